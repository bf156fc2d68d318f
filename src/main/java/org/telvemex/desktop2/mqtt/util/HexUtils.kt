/*
 * Converts strings to and from backslash-u escape sequences, and to and from hex text of their
 * UTF-8 bytes. Each pair of functions is independent and nothing is shared between calls.
 */
package org.telvemex.desktop2.mqtt.util

import java.nio.charset.Charset

object HexUtils {

    //字符串转unicode转义序列
    fun toUnicode(str: String): String {
        val buffer = StringBuffer()
        val cs = str.toCharArray()
        for (c in cs) {
            buffer.append("\\u" + Integer.toHexString(c.toInt()))
        }
        return buffer.toString()
    }

    fun toString(unicode: String): String {
        val buffer = StringBuffer()
        // Element 0 is the text before the first marker, so the loop starts at 1 and that prefix
        // is dropped. A chunk with non-hex characters throws NumberFormatException, which is not
        // caught here.
        val ss = unicode.split("\\\\u".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in 1 until ss.size) {
            buffer.append(Integer.parseInt(ss[i], 16).toChar())
        }
        return buffer.toString()
    }

    //中文字符串转16进制
    fun toHex(s: String): String {
        var str = ""
        val bytes = s.toByteArray(Charset.forName("UTF-8"))
        for (i in 0 until bytes.size) {
            // Masking turns a signed byte such as -28 into 228, which is written as "e4".
            str = str + String.format("%02x", bytes[i].toInt() and 0xff)
        }
        return str
    }

    //16进制转中文字符串
    fun hexToString(s: String): String {
        var str = s.replace(" ", "")
        // Integer division drops a trailing odd digit. For example, "e4b" yields one byte.
        val baKeyword = ByteArray(str.length / 2)
        for (i in baKeyword.indices) {
            try {
                // A pair that does not parse leaves that byte as zero, and the loop goes on to the
                // next pair.
                baKeyword[i] = (0xff and Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16)).toByte()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        try {
            str = String(baKeyword, Charset.forName("UTF-8"))
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

        return str
    }

}
