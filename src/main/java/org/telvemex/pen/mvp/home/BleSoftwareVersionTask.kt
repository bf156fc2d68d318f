/*
 * Reads the software version characteristic under the same service UUID as the other reads, as one
 * work step. The ASCII-decoded reply is stored in fragment.bleSoftVersion and logged.
 */
package org.telvemex.pen.mvp.home

import org.telvemex.common.ble.BleService
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.BleReadAdapter

class BleSoftwareVersionTask(private val fragment: HomeFragment) : (WorkObserver) -> Unit {
    override fun invoke(it: WorkObserver) {
        //读软件版本
        LogUtil.info("ble", "读固件软件版本")
        fragment.read("00002a28-0000-1000-8000-00805f9b34fb", object : BleReadAdapter(it, true) {
            override fun onSuccess(msg: String) {
                super.onSuccess(msg)
                fragment.bleSoftVersion = BleService.DataParser.parseAsciiValue(msg)
                LogUtil.info("ble", "软件版本为 ${fragment.bleSoftVersion}")
            }
        }, "0000180a-0000-1000-8000-00805f9b34fb")
    }
}
