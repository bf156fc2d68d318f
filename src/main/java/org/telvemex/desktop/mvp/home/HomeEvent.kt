/*
 * Bus event for home-page clicks. Its type takes one of the companion constants, and params passes
 * unchanged to BaseEvent. Values 11 to 13 do not follow the order of the names.
 */
package org.telvemex.desktop.mvp.home

import org.telvemex.library.rxbus.BaseEvent

class HomeEvent(type: Int, vararg params: Any) :
        BaseEvent(type, *params) {

    companion object {
        //首页点击实时监测
        const val MONITOR = 1
        //首页点击分享
        const val SHARE = 2
        //筛芯提示页点击了筛芯相关
        const val FILTER_WARNING = 3
        //首页点击滤芯详情
        const val SHOW_FILTER = 4
        //首页点击TDS项
        const val TARGET_DETAIL_TDS = 12
        //首页点击TOC项
        const val TARGET_DETAIL_TOC = 11
        //首页点击COD项
        const val TARGET_DETAIL_COD = 13
    }
}
