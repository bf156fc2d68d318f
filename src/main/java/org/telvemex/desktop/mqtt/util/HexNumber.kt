package org.telvemex.desktop.mqtt.util

import org.telvemex.desktop.mqtt.isHexString

/**
 * True when the whole non-empty string is hex digits, e.g. "0f"; the package's own test
 * (Package.kt) under the name Decoder imports.
 */
fun String.isHexNumber(): Boolean = isHexString()
