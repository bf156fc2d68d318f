/*
 * Formats numbers with one decimal or with none, using two DecimalFormat instances shared by all
 * calls. The OrHyphen variants show -- in place of zero.
 */
package org.telvemex.library.comm.utils

import java.text.DecimalFormat
import kotlin.jvm.JvmStatic

/**
 * 数字处理工具
 */
object NumberUtils {

    private val oneDecimalFormat = DecimalFormat("0.0")
    private val zeroDecimalFormat = DecimalFormat("0")

    @JvmStatic
    fun formatOneDecimal(number: Number): String = oneDecimalFormat.format(number)

    @JvmStatic
    fun formatZeroDecimal(number: Number): String = zeroDecimalFormat.format(number)

    /**
     * 保留一位小数点，如果是0 返回 --
     */
    @JvmStatic
    fun formatOneDecimalOrHyphen(number: Number): String {
        var format = oneDecimalFormat.format(number)
        // The check is made on the formatted text, so any value that rounds to 0.0, such as 0.04,
        // also becomes --.
        if ("0.0" == format) {
            format = "--"
        }
        return format
    }

    /**
     * 不保留小数点，如果是0 返回 --
     */
    @JvmStatic
    fun formatZeroDecimalOrHyphen(number: Number): String {
        var format = zeroDecimalFormat.format(number)
        // In the same way, 0.4 formats to 0 and becomes --.
        if ("0" == format) {
            format = "--"
        }
        return format
    }
}
