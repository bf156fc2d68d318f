/*
 * Parses the hex string read from the device into fragment.bleVersion and decides whether the flow
 * may go on: 0x18 completes the observer, 0xFF reads again, and any other value disconnects.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.BleReadAdapter

class BleVersionReader(private val task: BleVersionTask, private val observer: WorkObserver) : BleReadAdapter(){

    private var retryCount = 0

    override fun onSuccess(value: String) {
        LogUtil.info("upgrade","解析版本为: $value")
        // Radix 16 turns "18" into 24, which is 0x18; a string that isn't hex throws
        // NumberFormatException.
        task.fragment.bleVersion = Integer.parseInt(value, 16)
        when(task.fragment.bleVersion){
            0x18 -> {
                retryCount = 0
                observer.onCompleted()
            }
            0xFF -> {
                val path = "b8510e22-7500-4608-bafe-6b72c2531e14"
                // The count is raised before the test, so the first and second 0xFF each trigger
                // another read with this reader, and the third disconnects.
                if (++retryCount < 3) {
                    task.fragment.bleManager.read(task.fragment.bleDevice, path,
                            "400b6a46-51bb-434a-95b1-0d5c9caa7380", this)
                } else {
                    task.fragment.onDisconnect()
                    LogUtil.info("upgrade","解析版本读取失败")
                }
            }

            else -> {
                task.fragment.onDisconnect()
                LogUtil.info("upgrade","解析版本读取失败")
            }
        }
    }

}
