package org.telvemex.desktop2.mqtt

import java.util.regex.Pattern

private var HEX_PATTERN = Pattern.compile("^[A-Fa-f0-9]+\$")
fun String.isHexString(): Boolean {
    // The ^ and $ anchors make find() match the whole string; empty fails.
    return HEX_PATTERN.matcher(this).find()
}

// Truncates or left-pads with zeros to exactly `length` hex characters
fun toHex(value: Int, length: Int): String {
    var str: String = Integer.toHexString(value)
    if (str.length > length) {
        // Keeps the trailing digits: toHex(0x12345, 4) gives "2345".
        str = str.substring(str.length - length)
    } else if (str.length < length) {
        for (i in length - str.length downTo 1) {
            str = "0$str"
        }
    }
    return str
}
