/*
 * Top-level hex helpers: a whole-string hex-digit check and fixed-width hex formatting of an Int.
 */
package org.telvemex.cxj.mqtt

private var HEX_PATTERN = "^[A-Fa-f0-9]+\$".toPattern()

fun String.isHexString() : Boolean = HEX_PATTERN.matcher(this).find()

fun toHex(value: Int,length:Int) : String {
    var temp = Integer.toHexString(value)
    if (temp.length > length) {
        // Keeps the lowest digits, so toHex(0x12345, 4) gives "2345" and toHex(255, 4) gives
        // "00ff".
        temp = temp.substring(temp.length - length)
    } else {
        temp = "0".repeat(length - temp.length) + temp
    }
    return temp
}
