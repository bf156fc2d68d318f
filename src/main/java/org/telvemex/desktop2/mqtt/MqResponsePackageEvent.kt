/*
 * Wraps only a request id. createAckPackage builds the event and returns its JSON text from toHex.
 */
package org.telvemex.desktop2.mqtt

import org.telvemex.library.comm.utils.JsonUtils

data class MqResponsePackageEvent(val requestId: String) {
    fun toHex(): String {
        return JsonUtils.toJson(this)
    }

    companion object {
        fun createAckPackage(requestId: String): String {
            return MqResponsePackageEvent(requestId).toHex()
        }
    }

}
