/*
 * Reads the model number characteristic under the same service UUID as the version reads, as one
 * work step. The ASCII-decoded reply is stored in fragment.bleBrand, and the WorkObserver is
 * handed to BleReadAdapter together with the flag true.
 */
package org.telvemex.pen.mvp.home

import org.telvemex.common.ble.BleService
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.BleReadAdapter

class BleModelNumberTask(private val fragment: HomeFragment) : (WorkObserver) -> Unit {
    override fun invoke(it: WorkObserver) {
        //读设备型号
        LogUtil.info("ble", "获取设备型号")
        fragment.read("00002a24-0000-1000-8000-00805f9b34fb", object : BleReadAdapter(it, true) {
            override fun onSuccess(msg: String) {
                super.onSuccess(msg)
                fragment.bleBrand = BleService.DataParser.parseAsciiValue(msg)
                LogUtil.info("ble", "设备型号为 ${fragment.bleBrand}")
            }
        }, "0000180a-0000-1000-8000-00805f9b34fb")
    }
}
