/*
 * Immutable water-quality reading: score, toc, tds and cod values with their timestamp.
 */
package org.telvemex.desktop.mqtt.model

import java.util.Date

data class MonitorData(
        val score: Double,
        val toc: Double,
        val tds: Double,
        val cod: Double,
        val date: Date
)
