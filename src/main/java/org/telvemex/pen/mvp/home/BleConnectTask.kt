/*
 * Connects to the fragment's saved device through its BLE manager as one step of a work chain, and
 * completes that step through the WorkObserver only when a connection succeeds. The same callback
 * object is reused for every attempt. A failure clears fragment.bleDevice and connects again with
 * that same callback until three failures in a row, then reports the failure to the fragment.
 * Success and disconnect events update fragment.bleDevice and notify the fragment.
 */
package org.telvemex.pen.mvp.home

import android.bluetooth.BluetoothGatt
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

class BleConnectTask(private val fragment: HomeFragment) : (WorkObserver)-> Unit{
    override fun invoke(it: WorkObserver) {
        fragment.bleManager.connect(fragment.device.uuid, object : BleGattCallback() {
            @Volatile
            var retryCount = 0

            override fun onStartConnect() {
                LogUtil.info("ble", "开始连接")
                // Only the first attempt calls onConnectStart, so retries after a failure don't
                // call it again.
                if (retryCount == 0) {
                    fragment.onConnectStart()
                }
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                LogUtil.info("ble", "连接失败")

                retryCount++
                fragment.bleDevice = null
                // Failures one and two connect again, while the third resets the count to 0 and
                // gives up, so a later connect starts counting afresh.
                if (retryCount >= 3) {
                    retryCount = 0
                    fragment.onConnectFail()
                } else {
                    fragment.bleManager.connect(fragment.device.uuid, this)
                }
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                LogUtil.info("ble", "连接成功")
                fragment.bleDevice = bleDevice
                it.onCompleted()
                fragment.onConnectSuccess()
                retryCount = 0
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                LogUtil.info("ble", "断开连接")

                fragment.bleDevice = null
                fragment.onDisconnect()
            }
        })
    }

}
