/*
 * Passes FastBle notify callbacks on to subclasses: changed values are parsed into strings for
 * onNotify, and a successful subscription completes the WorkObserver so the following work can
 * run.
 */
package org.telvemex.cxj.mvp.service

import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException
import org.telvemex.common.ble.BleService
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

abstract class OpenNotifyAdapter(private val observer: WorkObserver, private val next: Boolean = true) : BleNotifyCallback() {
    override fun onCharacteristicChanged(data: ByteArray) {
        onNotify(BleService.DataParser.parseData(data))
    }

    override fun onNotifySuccess() {
        LogUtil.debug("cxj_ble", "打开通知成功")
        // Only success with next true reports completion; the failure path just logs the exception
        // description.
        if (next)
            observer.onCompleted()
    }

    override fun onNotifyFailure(exception: BleException?) {
        LogUtil.error("cxj_ble", "打开通知失败:${exception?.description}")

    }

    abstract fun onNotify(message: String)
    abstract fun clear()
}
