/*
 * Mirrors FastBle connection events onto the upgrade fragment's bleDevice and UI hooks. A
 * successful connect stores the device, completes the work observer so the flow moves on, and
 * resets the retry count. A failed connect reconnects with this same callback.
 */
package org.telvemex.pen.mvp.upgrade

import android.bluetooth.BluetoothGatt
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

class BleConnectCallback(private val task: BleConnectTask, private val observer: WorkObserver) : BleGattCallback() {

    @Volatile
    var retryCount = 0

    override fun onStartConnect() {
        LogUtil.info("upgrade","开始连接")
        // Only the first attempt reports a start, so reconnects after a failure don't fire the
        // start hook again.
        if(retryCount == 0){
            task.fragment.onConnectStart()
        }
    }

    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        LogUtil.info("upgrade","断开连接")
        task.fragment.bleDevice = null
        task.fragment.onDisconnect()
    }

    override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
        LogUtil.info("upgrade","连接成功")
        task.fragment.bleDevice = bleDevice
        observer.onCompleted()
        task.fragment.onConnectSuccess()
        retryCount = 0
    }

    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
        LogUtil.info("upgrade","连接失败")
        retryCount++
        task.fragment.bleDevice = null
        // Failures one and two reconnect at once; the third resets the count and reports failure,
        // so there are three attempts in all.
        if(retryCount >= 3){
            retryCount = 0
            task.fragment.onConnectFail()
        } else{
            task.fragment.bleManager.connect(task.fragment.device.uuid, this)
        }
    }


}
