/*
 * Formats dates for display with patterns that contain Chinese characters, and turns the default
 * zone's raw offset into a device time-zone number; all of it uses the JVM default time zone and
 * locale.
 */
package org.telvemex.pen.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils {
    fun getBleTimeZone():Int{
        val zone = TimeZone.getDefault();
        // Integer division of the offset in milliseconds, ignoring daylight saving: for UTC+8 this
        // is 28800000 / 1440000 = 20.
        return zone.rawOffset / 1440000
    }

    @SuppressLint("SimpleDateFormat")
    fun formatChineseMDZh(date: Date):String{
        val calendar = Calendar.getInstance().apply {
            time = date
        }
        // Hours 23 and 0 to 2 fall to the last branch; for 14:05 on June 3 the result is "06月03日
        // 下午14:05".
        val period = when(calendar.get(Calendar.HOUR_OF_DAY)){
            in 3..5 -> "凌晨"
            in 6..7 -> "早晨"
            in 8..10 -> "上午"
            in 11..12 -> "中午"
            in 13..16 -> "下午"
            in 17..18 -> "傍晚"
            in 19..22 -> "晚上"
            else -> "深夜"
        }
        return SimpleDateFormat("MM月dd日 ${period}HH:mm").format(date)
    }

    @SuppressLint("SimpleDateFormat")
    fun formatChineseYMD(date: Date):String{
        return SimpleDateFormat("yyyy年MM月dd日").format(date)
    }
}
