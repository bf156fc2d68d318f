/*
 * Parses JSON text into a method name and its Params through packageResponse. The companion's
 * constants hold the method-name strings that the method field can carry.
 */
package org.telvemex.desktop2.mqtt

import org.telvemex.library.comm.utils.JsonUtils

data class MqResultPackageEvent(val method: String, val params: Params) {

    companion object {
        const val uvC = "uvC"
        const val xhC = "xhC"
        const val xh1Pg = "xhPg"
        const val xh2Pg = "xhPg"
        const val otaAll = "otaAll"
        const val ota = "ota"
        const val fc = "fc"
        const val monPg = "monPg"
        const val filterA = "filterA"
        const val normalError = "normalError"

        fun packageResponse(json: String): MqResultPackageEvent {
            return JsonUtils.fromJson(json, MqResultPackageEvent::class.java)
        }
    }
}
