/*
 * Passes FastBle indicate callbacks on to subclasses: each changed characteristic value is parsed
 * into a string by BleService.DataParser and handed to onIndicate, and a successful subscription
 * tells the WorkObserver to complete so the work chain can go on.
 */
package org.telvemex.cxj.mvp.service

import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.exception.BleException
import org.telvemex.common.ble.BleService
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

abstract class OpenIndicateAdapter(private val observer: WorkObserver, private val next: Boolean = true) : BleIndicateCallback() {
    override fun onCharacteristicChanged(data: ByteArray) {
        onIndicate(BleService.DataParser.parseData(data))
    }

    override fun onIndicateSuccess() {
        LogUtil.debug("cxj_ble", "打开通知成功")
        // With next false, success only logs, and failure below also only logs without signalling
        // the observer.
        if (next) {
            observer.onCompleted()
        }
    }

    override fun onIndicateFailure(exception: BleException?) {
        LogUtil.error("cxj_ble", "打开通知失败:${exception?.description}")

    }

    abstract fun onIndicate(message: String)
    abstract fun clear()
}
