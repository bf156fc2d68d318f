/*
 * Handles the version read by parsing the reply as hex into fragment.bleVersion: 24 completes the
 * observer, 255 re-reads, and any other value disconnects.
 */
package org.telvemex.pen.mvp.home

import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.BleReadAdapter

/**
 * 数据读取回调
 */
class BleVersionReadAdapter(
    private val fragment: HomeFragment,
    private val observer: WorkObserver
) : BleReadAdapter() {
    private var retryCount = 0
    override fun onSuccess(message: String) {
        LogUtil.info("ble", "解析版本为: $message")
        fragment.bleVersion = message.toInt(16)
        if (fragment.bleVersion == 24) {
            retryCount = 0
            observer.onCompleted()
        } else if (fragment.bleVersion == 255) {
            // The count survives re-reads because this same adapter is passed back to read, so
            // three 255 replies in a row reach the disconnect branch.
            retryCount++
            if (retryCount < 3) {
                fragment.bleManager.read(
                    fragment.bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                    "400b6a46-51bb-434a-95b1-0d5c9caa7380", this
                )
            } else {
                fragment.onDisconnect()
                LogUtil.info("ble", "解析版本读取失败")
            }
        } else {
            fragment.onDisconnect()
            LogUtil.info("ble", "解析版本读取失败")
        }
    }
}
