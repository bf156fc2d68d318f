/*
 * Home-screen bus event: an integer type taken from the companion constants, with optional extra
 * parameters spread into the BaseEvent constructor.
 */
package org.telvemex.cxj.mvp.home

import org.telvemex.library.rxbus.BaseEvent

class Home2Event constructor(type: Int, params: Array<out Any> = arrayOf()) : BaseEvent(type, *params) {

    companion object {
        const val MONITOR = 1
        const val SHARE = 2
        const val FILTER_WARNING = 3
        const val SHOW_FILTER = 4
        const val TARGET_DETAIL_TOC = 11
        const val TARGET_DETAIL_TDS = 12
        const val TARGET_DETAIL_COD = 13
        const val TARGET_DETAIL_TDS2 = 14
    }

}
