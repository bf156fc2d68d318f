/*
 * Models an incoming result message with a method name and Params, parsed from JSON text by
 * packageResponse; the constants are strings sharing the r_ prefix.
 */
package org.telvemex.cxj.mqtt

import org.telvemex.library.comm.utils.JsonUtils

data class MqResultPackageEvent(
    val method: String,
    val params:  Params
) {

    companion object {

        /** 处理结果 */
        const val fc = "r_c"
        /** 过滤柱体A运行时间   */
        const val filterA = "r_filterA"
        /** 过滤柱体B运行时间 */
        const val filterB = "r_filterB"
        /** 监测页面数据 */
        const val monPg = "r_monPg"

        fun packageResponse(json:String): MqResultPackageEvent = JsonUtils.fromJson(json,MqResultPackageEvent::class.java)
    }
}
