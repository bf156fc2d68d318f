/*
 * String.isDigit is true only when the whole string is ASCII digits.
 */
@file:JvmName("FirmwareKt")

package org.telvemex.cxj.model

import kotlin.text.Regex

val NUMBER_REGEX = "[0-9]+".toRegex()

fun String.isDigit(): Boolean = NUMBER_REGEX.matches(this)
