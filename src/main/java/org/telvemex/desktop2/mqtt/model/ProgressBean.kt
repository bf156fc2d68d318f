/*
 * Carries a status code, progress value, start date, optional end date and a payload of any type
 * T.
 */
package org.telvemex.desktop2.mqtt.model

import java.util.Date

class ProgressBean<T>(val status: Int, val progress: Int, val start: Date, val end: Date?, val data: T)
