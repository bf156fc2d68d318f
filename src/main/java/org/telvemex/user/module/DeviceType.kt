/*
 * Mutable holder pairing a numeric device type with its name and image value.
 */
package org.telvemex.user.module

data class DeviceType(var type: Int, var name: String, var image: Int)
