/*
 * Bus event pairing an integer type with a Bluetooth device; constants name bind-success and
 * delete-current types.
 */
package org.telvemex.fount.ui.activity

import android.bluetooth.BluetoothDevice
import org.telvemex.library.rxbus.BaseEvent

class EventDevice(type: Int, val device: BluetoothDevice) : BaseEvent(type) {
    companion object {
        const val BIND_SUCCESS = 1
        const val DELETE_CURRENT = 3
    }
}
