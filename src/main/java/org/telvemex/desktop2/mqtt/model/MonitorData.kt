/*
 * Holds one timestamped reading of score, toc, tds and cod, compared by value.
 */
package org.telvemex.desktop2.mqtt.model

import java.util.Date

data class MonitorData(val score: Double, val toc: Double, val tds: Double, val cod: Double, val date: Date)
