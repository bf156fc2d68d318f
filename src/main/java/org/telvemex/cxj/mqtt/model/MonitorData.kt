package org.telvemex.cxj.mqtt.model

import java.util.Date

/**
 * One monitoring record; date is when the measurement finished.
 */
data class MonitorData(
    val score : Double,// 水质评分
    val toc : Double,// 消毒剂投加量
    val tds : Double, // tds
    val cod :Double,// cod
    val date : Date // 完成时间
)
