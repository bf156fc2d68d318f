/*
 * Bus event for the add-device wizard: its type selects a step, and its optional params array
 * carries that step's positional data.
 */
package org.telvemex.cxj.mvp.add

import org.telvemex.library.rxbus.BaseEvent

class DeviceAddEvent(eventType: Int) : BaseEvent(eventType) {

    companion object {

        const val SHOW_STEP_SHOW_TIP = 1

        const val SHOW_STEP_SHOW_WIFI_INPUT = 2

        //蓝牙扫描并配置
        const val SHOW_STEP_SHOW_BLUETOOTH_SCAN = 3

        //蓝牙扫描无数据
        const val SHOW_STEP_SHOW_BLUETOOTH_SCAN_NO_DATA = 4

        //连接WIFI
        const val SHOW_STEP_SHOW_CONNECT_WIFI = 5

        //设备命名
        const val SHOW_STEP_SHOW_NAMING = 6

        const val SHOW_HOME = 7

        const val SHOW_NEXT = -1
    }

    /**
     * Stores the step's positional data in the base class params field.
     */
    constructor(eventType: Int, params: Array<Any>) : this(eventType) {
        this.params = params
    }

    override fun toString(): String {
        // Gives only the params count, or "null" when params is null.
        return "${params?.size}"
    }
}
