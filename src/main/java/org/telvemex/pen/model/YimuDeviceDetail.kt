/*
 * Carries a device's details; Gson maps the JSON keys mcu_version, wifi_version and brand onto the
 * fields named differently here.
 */
package org.telvemex.pen.model

import com.google.gson.annotations.SerializedName

data class YimuDeviceDetail(
    val deviceId: String,
    @SerializedName("mcu_version") var softVersion: String,
    @SerializedName("wifi_version") val hardVersion: String,
    @SerializedName("brand") val brand: String,
    val factoryParam: String?,
    var privateData: Boolean
)
