/*
 * Envelope for messages in both directions. createRequest puts a serialized Request into payload,
 * stamps the current Date and an empty message, then serializes the whole envelope.
 * packageResponse reads received text back, and Decoder then parses payload as JSON and uses
 * message as toast text.
 */
package org.telvemex.desktop.mqtt

import com.google.gson.annotations.SerializedName
import java.util.Date
import org.telvemex.library.comm.utils.JsonUtils

internal data class MqPackage(
    val version: Int,
    val date: Date,
    @SerializedName("device_type")
    val deviceType: Int,
    val device: String,
    val user: String,
    var payload: String,
    val message: String
) {

    /**
     * Returns the JsonUtils.toJson text of the whole envelope.
     */
    fun toHex(): String = JsonUtils.toJson(this)

    companion object {
        fun createRequest(
            version: Int,
            deviceType: Int,
            device: String,
            user: String,
            request: Request
        ): String = MqPackage(
            version,
            Date(),
            deviceType,
            device,
            user,
            request.toHex(),
            ""
        ).toHex()

        fun packageResponse(json: String): MqPackage = JsonUtils.fromJson(json, MqPackage::class.java)
    }
}
