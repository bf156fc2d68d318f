/*
 * Runs one work step that connects to the BLE device named by the fragment's uuid and reports the
 * result through a WorkObserver. The same callback object is passed back to connect on each retry.
 * Each failure raises its retryCount and reconnects; the third failure resets the count and calls
 * the fragment's failure handler instead. On success the device is stored on the fragment, the
 * observer completes, and then the fragment is notified.
 */
package org.telvemex.cxj.mvp.add.fragment

import android.bluetooth.BluetoothGatt
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

//连接蓝牙设备，失败时最多重试3次
internal class BleConnectTask(private val fragment: DeviceAddConnectWifiFragment) : (WorkObserver) -> Unit {
    override fun invoke(it: WorkObserver) {
        fragment.bleManager.connect(fragment.uuid, object : BleGattCallback() {
            @Volatile
            var retryCount: Int = 0
            override fun onStartConnect() {
                LogUtil.info("cxj_ble", "开始连接")
                fragment.toast("开始连接")
                // Only the first attempt calls onConnectStart, so retries do not repeat the
                // fragment's start handling.
                if (retryCount == 0) {
                    fragment.onConnectStart()
                }
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                LogUtil.info("cxj_ble", "断开连接")
                fragment.toast("断开连接")
                fragment.bleDevice = null
                fragment.onDisconnect()
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
                LogUtil.info("cxj_ble", "连接成功")
                fragment.toast("连接成功")
                fragment.bleDevice = bleDevice
                it.onCompleted()
                fragment.onConnectSuccess()
                retryCount = 0
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                LogUtil.info("cxj_ble", "连接失败")
                fragment.toast("连接失败")
                retryCount++
                fragment.bleDevice = null
                // Example: the first and second failures give counts 1 and 2 and reconnect; the
                // third gives 3, resets the count to 0 and stops retrying.
                if (retryCount >= 3) {
                    retryCount = 0
                    fragment.onConnectFail()
                } else {
                    fragment.bleManager.connect(fragment.uuid, this)
                }
            }
        })
    }
}
