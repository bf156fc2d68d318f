/*
 * Builds acknowledgement messages with a method name, request id and failure flag; toHex and
 * createAckPackage return them as JSON text through JsonUtils.
 */
package org.telvemex.cxj.mqtt

import org.telvemex.library.comm.utils.JsonUtils

data class MqAckPackageEvent(
    val method: String,
    val requestId: String,
    var failed: Boolean = false
) {

    companion object {
        fun createAckPackage(
            method:String,
            requestId:String,
            failed:Boolean = false
        ) : String = MqAckPackageEvent(method,requestId,failed).toHex()
    }

    fun toHex(): String = JsonUtils.toJson(this)

}
