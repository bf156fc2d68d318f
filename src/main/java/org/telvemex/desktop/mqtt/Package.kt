package org.telvemex.desktop.mqtt

import java.util.regex.Pattern

/**
 * Anchored and needs at least one digit, so find() succeeds only if the entire non-empty string is
 * hex.
 */
private var HEX_PATTERN = Pattern.compile("^[A-Fa-f0-9]+$")

internal fun String.isHexString(): Boolean  {
    val m = HEX_PATTERN.matcher(this)
    return m.find()
}

/**
 * Pads with leading zeros or keeps the rightmost digits, e.g. toHex(11, 2) = "0b" and toHex(0x1ff,
 * 2) = "ff".
 */
internal fun toHex(value: Int, length: Int): String = Integer.toHexString(value).let {
    when {
        it.length > length -> it.substring(it.length - length)
        it.length < length -> {
            var str = it
            (length - it.length downTo 1).forEach { _ -> str = """0$str""" }
            str
        }
        else -> it
    }
}
