/*
 * Formats dates as Chinese text using the default Calendar and time zone. It also converts the
 * default zone's raw offset from UTC into units of 24 minutes.
 */
package org.telvemex.library.comm.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils {
    /**
     * 格式化时间格式
     */
    fun formatChineseMDZh(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val h = calendar[Calendar.HOUR_OF_DAY]
        var label = ""
        // The label is chosen from the hour of day. Hours 23, 0, 1 and 2 match none of the ranges
        // and get the final label.
        label = if (3 <= h && 5 >= h) {
            "凌晨"
        } else if (6 <= h && 7 >= h) {
            "早晨"
        } else if (8 <= h && 10 >= h) {
            "上午"
        } else if (11 <= h && 12 >= h) {
            "中午"
        } else if (13 <= h && 16 >= h) {
            "下午"
        } else if (17 <= h && 18 >= h) {
            "傍晚"
        } else if (19 <= h && 22 >= h) {
            "晚上"
        } else {
            "深夜"
        }
        // The period label is written into the pattern itself, so the output shows month and day,
        // then the label, then the HH:mm time.
        val dateFormat = SimpleDateFormat("MM月dd日 " + label + "HH:mm")
        return dateFormat.format(date)
    }

    /**
     * 格式化时间格式
     */
    fun formatChineseYMD(date: Date): String {
        val dateFormat = SimpleDateFormat("yyyy年MM月dd日")
        return dateFormat.format(date)
    }


    /**
     * 获取时区与格林威治时区的差，单位为24分钟
     */
    val bleTimeZone: Int
        get() {
            val timeZone = TimeZone.getDefault()
            // rawOffset is in milliseconds and leaves out daylight saving. Dividing by 1,440,000
            // ms truncates: UTC+8 is 28,800,000 / 1,440,000 = 20, while UTC+5:30 gives 13.
            return timeZone.rawOffset / (24 * 60 * 1000)
        }
}
