/*
 * Matches strings made only of digits 0-9; an empty string fails.
 */
@file:JvmName("FirmwareKt")

package org.telvemex.pen.model

val NUMBER_REGEX = "[0-9]+".toRegex()


fun String.isDigit(): Boolean {
    return this.matches(NUMBER_REGEX)
}
