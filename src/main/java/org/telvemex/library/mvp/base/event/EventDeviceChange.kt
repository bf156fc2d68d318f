/*
 * Bus event for a device change. It carries an integer code from the constants below and the
 * affected YimuDevice, which may be null. Any extra parameters go to BaseEvent, which keeps them
 * as params.
 */
package org.telvemex.library.mvp.base.event

import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.BaseEvent

class EventDeviceChange(type:Int,val device: YimuDevice?,vararg params:Any):BaseEvent(type,*params){


    /**
     * Each device kind has its own number range, so a subscriber can switch on type alone.
     */
    companion object {
    //刷新
        const val REFRESH=0

        const val FOUNT_ADD_SUCCESS=1
        const val FOUNT_DELETE=2
        const val FOUNT_FILTER_RESET=3
        const val FOUNT_UPDATE_SUCCESS=4

    //桌面刻字机
        const val DESKTOP_ADD_SUCCESS=11
        const val DESKTOP_DELETE=12
    //台式打标机
        const val DESKTOP2_ADD_SUCCESS=13
        const val DESKTOP2_DELETE=14
    //sos刻字机
        const val CXJ_ADD_SUCCESS=15
        const val CXJ_DELETE=16

    //手写笔
        const val PEN_ADD_SUCCESS=21
        const val PEN_DELETE=22
        const val PEN_UPDATE_SUCCESS=24
        const val PEN_DETAIL=25


    //一目
        const val YIMU_DELETE=32
        const val YIMU_RENAME=33

    }
}
