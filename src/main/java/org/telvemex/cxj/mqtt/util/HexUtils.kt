package org.telvemex.cxj.mqtt.util

import java.nio.charset.Charset

object HexUtils {

    /**
     * 字符串转换unicode
     */
    fun toUnicode(str: String): String {
        val buffer = StringBuffer()
        val cs = str.toCharArray()
        for (i in cs.indices) {
            buffer.append("\\u" + Integer.toHexString(cs[i].toInt()))
        }
        return buffer.toString()
    }

    /**
     * unicode 转字符串
     */
    fun toString(unicode: String): String {
        val buffer = StringBuffer()
        val arrStr = unicode.split("\\\\u".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in 1 until arrStr.size) {
            val hex = arrStr[i]
            buffer.append(hex.toInt(16).toChar())
        }
        return buffer.toString()
    }

    fun toHex(s: String): String {
        var str = ""
        for (i in 0 until s.length) {
            val ch = s[i].toInt()
            val s4 = Integer.toHexString(ch)
            str = str + s4
        }
        return str
    }

    fun hexToString(s: String): String {
        var hexString = s
        hexString = hexString.replace(" ", "")
        // Two hex digits make one byte, so an odd trailing digit is dropped.
        val baKeyword = ByteArray(hexString.length / 2)
        for (i in baKeyword.indices) {
            try {
                baKeyword[i] =
                    (0xff and hexString.substring(i * 2, i * 2 + 2).toInt(16)).toByte()
            } catch (e: Exception) {
                // A pair that is not hex is logged, and its byte stays 0.
                e.printStackTrace()
            }
        }
        try {
            hexString = String(baKeyword, Charset.forName("UTF-8"))
            String()
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        return hexString
    }

}
