package org.telvemex.desktop.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * 新风机的事件
 */
data class DesktopEvent(

    val deviceId: String,
    /**
     * 事件开始的时间
     */
    @SerializedName("start_time")
    val date: Date,
    /**
     * 事件类型
     */
    val eventType: Int
)
