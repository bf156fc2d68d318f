/*
 * Whole-string digit check used for each firmware version part.
 */
package org.telvemex.desktop2.model

val NUMBER_REGEX = Regex("[0-9]+")
fun String.isDigit(): Boolean {
    return NUMBER_REGEX.matches(this)
}
