/*
 * Defines the bus event that moves DeviceAddActivity between steps. The type picks the step, and
 * params carries that step's arguments.
 */
package org.telvemex.desktop2.mvp.add

import org.telvemex.library.rxbus.BaseEvent

class DeviceAddEvent : BaseEvent {

    override fun toString(): String {
        // Reports only the params count, or "null" when no params were set.
        return params?.size.toString()
    }

    constructor(eventType: Int) : super(eventType)

    /**
     * The vararg values are stored as one array, in call order.
     */
    constructor(eventType: Int, vararg params: Any) : this(eventType) {
        this.params = params
    }

    companion object {
        const val SHOW_STEP_SHOW_TIP = 1
        const val SHOW_STEP_SHOW_WIFI_INPUT = 2
        const val SHOW_STEP_SHOW_BLUETOOTH_SCAN = 3
        const val SHOW_STEP_SHOW_BLUETOOTH_SCAN_NO_DATA = 4//蓝牙扫描没有数据
        const val SHOW_STEP_SHOW_CONNECT_WIFI = 5
        const val SHOW_STEP_SHOW_NAMING = 6//设备命名页面
        const val SHOW_HOME = 7
        const val SHOW_NEXT = -1
    }
}
