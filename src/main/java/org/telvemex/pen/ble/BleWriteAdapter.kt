package org.telvemex.pen.ble

import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

/**
 * A failed write only logs and calls fail. onNext runs once, when the last packet (current == total)
 * has been written.
 */
open class BleWriteAdapter(private val observer: WorkObserver, private val next: Boolean, var fail: () -> Unit = {}) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        // 发送数据到设备成功
        LogUtil.debug("ble", "发送成功")
        if (current == total) {
            onNext()
        }
    }

    override fun onWriteFailure(exception: BleException?) {
        // 发送数据到设备失败
        LogUtil.error("ble", "发送数据失败:${exception?.description}")
        fail()
    }

    open fun onNext() {
        if (next) {
            observer.onCompleted()
        }
    }
}
