/*
 * Generic progress snapshot: status and progress numbers, start time, and optional end time and
 * payload.
 */
package org.telvemex.cxj.mqtt.model

import java.util.Date

class ProgressBean<T> (
    /** 状态 */
    val status : Int,
    val progress : Int,
    val start : Date,
    val end    : Date?,
    val data   : T?
)
