/*
 * Reads the hardware version characteristic from the connected device as one work step, giving the
 * WorkObserver to BleReadAdapter. The reply is decoded as ASCII into fragment.bleHardVersion, and
 * then device info is saved.
 */
package org.telvemex.pen.mvp.home

import org.telvemex.common.ble.BleService
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.BleReadAdapter

class BleHardwareVersionTask(private val fragment: HomeFragment) : (WorkObserver) -> Unit {
    override fun invoke(it: WorkObserver) {
        //读取硬件版本信息
        LogUtil.info("ble", "读固件硬件版本")
        fragment.read("00002a27-0000-1000-8000-00805f9b34fb", object : BleReadAdapter(it, true) {
            override fun onSuccess(msg: String) {
                super.onSuccess(msg)
                fragment.bleHardVersion = BleService.DataParser.parseAsciiValue(msg)
                // Runs after bleHardVersion is set, so the saved info already holds the new value.
                fragment.saveDeviceInfo()
                LogUtil.info("ble", "固件硬件版本为 ${fragment.bleHardVersion}")
            }
        }, "0000180a-0000-1000-8000-00805f9b34fb")
    }
}
