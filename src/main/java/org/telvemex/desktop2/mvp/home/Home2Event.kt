/*
 * Home-screen RxBus event: a type code from the companion constants, plus any number of untyped
 * params passed through to BaseEvent.
 */
package org.telvemex.desktop2.mvp.home

import org.telvemex.library.rxbus.BaseEvent

class Home2Event(type: Int, vararg params: Any) :
    BaseEvent(type, *params) {
    companion object {
        /**
         * 查看
         */
        const val MONITOR = 1
        /**
         * 有滤芯耗尽提醒
         */
        const val FILTER_WARNING = 3
        /**
         * 显示滤芯warning
         */
        const val SHOW_FILTER = 4
        /**
         * 启动监测UI（详情查看上下滑动）
         */
        const val SWITCH_TO_MONITOR_UI = 5
        const val SHOW_MONITOR_DIALOG = 6
        const val SHARE = 2

        /**
         * The detail target codes use 11 to 14, kept apart from the action codes 1 to 6.
         */
        const val TARGET_DETAIL_TDS = 12
        const val TARGET_DETAIL_TOC  = 11
        const val TARGET_DETAIL_TDS2 = 14
        const val TARGET_DETAIL_COD = 13
    }
}
