/*
 * Carries a method name, a request id and a failure flag. toHex turns the event into JSON text,
 * and createAckPackage builds and serializes one in a single call.
 */
package org.telvemex.desktop2.mqtt

import org.telvemex.library.comm.utils.JsonUtils

data class MqAckPackageEvent(val method: String, val requestId: String, var failed: Boolean = false) {
    fun toHex(): String {
        return JsonUtils.toJson(this)
    }

    companion object {
        fun createAckPackage(method: String, requestId: String, failed: Boolean = false): String {
            return MqAckPackageEvent(method, requestId, failed).toHex()
        }
    }

}
