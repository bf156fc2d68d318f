package org.telvemex.desktop2.mvp.service

import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException

import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

/**
 * When next is true, the write of the last piece completes the observer. A failure only runs fail,
 * and the observer is left open.
 */
open class BleWriteAdapter(private val observer: WorkObserver, private val next: Boolean, var fail: () -> Unit = {}) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        LogUtil.debug("desktop_ble", "发送成功")
        if (current == total) {
            onNext()
        }
    }

    override fun onWriteFailure(exception: BleException?) {
        LogUtil.error("desktop_ble", "发送数据失败:${exception?.description}")
        fail()
    }

    open fun onNext() {
        if (observer != null && next) {
            observer.onCompleted()
        }
    }

}
