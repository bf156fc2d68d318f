/*
 * Turns Bluetooth adapter state broadcasts into bus events. On becoming on it posts the open
 * event. On becoming off it posts the off event and shows a short toast. The turning-on and
 * turning-off states do nothing.
 */
package org.telvemex.pen.ble

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import org.telvemex.common.R
import org.telvemex.library.rxbus.BaseEvent
import org.telvemex.library.rxbus.RxBus

class BleStateChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // 获取蓝牙状态
        val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)

        when (state) {
            BluetoothAdapter.STATE_TURNING_ON -> {
            }
            BluetoothAdapter.STATE_ON -> {
                RxBus.get().post(EVENT_BLE_OPEN)
            }
            BluetoothAdapter.STATE_TURNING_OFF -> {
            }
            BluetoothAdapter.STATE_OFF -> {
                RxBus.get().post(EVENT_BLE_OFF)
                Toast.makeText(context, R.string.bluetooth_closed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Shared instances, so each post of one change carries the same object.
         */
        val EVENT_BLE_OPEN = BleSettingChangeEvent(1)
        val EVENT_BLE_OFF = BleSettingChangeEvent(2)
    }

    class BleSettingChangeEvent(type: Int) : BaseEvent(type)
}
