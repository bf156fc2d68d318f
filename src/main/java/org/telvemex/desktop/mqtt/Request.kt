/*
 * Request body that holds the command as lowercase hex text, e.g. MONITOR 6 becomes "6".
 * MqPackage.createRequest serializes it into payload.
 */
package org.telvemex.desktop.mqtt

import org.telvemex.desktop.mqtt.MqConstants.DesktopRequestEvent
import org.telvemex.library.comm.utils.JsonUtils

internal data class Request private constructor(val type: String) {

    fun toHex(): String = JsonUtils.toJson(this)

    companion object {
        const val LENGTH_COMMAND = 2

        fun create(requestEvent: DesktopRequestEvent): Request = Request(Integer.toHexString(requestEvent.command))

    }
}
