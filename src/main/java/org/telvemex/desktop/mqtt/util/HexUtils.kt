/*
 * Converts text to and from two encoded forms. toUnicode and toString handle backslash-u escape
 * sequences, while toHex and hexToString handle plain hex digits. The methods share no state.
 */
package org.telvemex.desktop.mqtt.util

import java.nio.charset.Charset

object HexUtils {

    /**
     * 字符串转换成Unicode转义字符串
     * @param str 待转换的字符串
     * @return String 每个字符写成 \u 加十六进制码
     */
    fun toUnicode(str: String): String {

        val buffer = StringBuffer()
        val cs = str.toCharArray()
        for (i in cs.indices) {

            // Codes are not zero-padded, so 'A' becomes backslash-u followed by 41, and toString
            // reads that back as A.
            buffer.append("\\u" + Integer.toHexString(cs[i].toInt()))
        }
        return buffer.toString()
    }

    /**
     * Unicode转义字符串转换回字符串
     * @param unicode 由 \u 加十六进制码组成的字符串
     * @return String 对应的字符串
     */
    fun toString(unicode: String): String {

        val buffer = StringBuffer()
        // Splitting on the escape marker gives a leading segment, then one hex code per segment:
        // two escapes 41 and 42 give segments empty, 41 and 42, which decode to AB.
        val hexArray = unicode.split(Regex("\\\\u")).dropLastWhile { it.isEmpty() }.toTypedArray()
        // 第一段是首个 \u 之前的内容，跳过
        for (i in 1 until hexArray.size) {
            val hexStr = hexArray[i]
            val letter = Integer.parseInt(hexStr, 16)
            buffer.append(letter.toChar())
        }

        return buffer.toString()
    }

    /**
     * 字符串转换成十六进制字符串
     * @param s 待转换的字符串
     * @return String 每个字符的十六进制码依次相连
     */
    fun toHex(s: String): String {
        var hexString = ""
        for (i in 0 until s.length) {
            var ch = s[i]
            // No padding here either: 'A' gives 41, but a newline gives the single digit a.
            var s4 = Integer.toHexString(ch.toInt())
            hexString = "$hexString$s4"
        }
        return hexString
    }

    /**
     * 十六进制转换字符串（按UTF-8解码）
     * @param s 待转换的16进制字符串
     * @return String 字符串
     */
    fun hexToString(s: String): String {
        var str = s
        str = str.replace(" ", "")
        // Two hex digits make one byte: "48 69" loses its space, becomes bytes 0x48 and 0x69, and
        // decodes as Hi.
        val baKeyword = ByteArray(str.length / 2)
        for (i in baKeyword.indices) {
            try {
                var ss = str.substring(i * 2, i * 2 + 2)
                baKeyword[i] = (0xff and Integer.parseInt(ss, 16)).toByte()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        try {
            str = String(baKeyword, Charset.forName("UTF-8"))
            String()
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        // If UTF-8 decoding throws, the space-stripped hex text is returned instead.
        return str
    }
}
