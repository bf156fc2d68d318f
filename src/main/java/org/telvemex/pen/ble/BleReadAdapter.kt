/*
 * Base read callback: a successful read is parsed to a string and passed to onSuccess, while a
 * failure is logged and runs fail.
 */
package org.telvemex.pen.ble

import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.exception.BleException
import org.telvemex.common.ble.BleService
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

abstract class BleReadAdapter(private val observer: WorkObserver? = null, private val next: Boolean = true, var fail: () -> Unit = {}) : BleReadCallback() {

    override fun onReadSuccess(data: ByteArray) {
        LogUtil.debug("ble", "读取数据成功")
        onSuccess(BleService.DataParser.parseData(data))
    }

    override fun onReadFailure(exception: BleException?) {
        LogUtil.error("ble", "读取数据失败:${exception?.description}")
        fail()
    }

    // Subclasses that override this must call super to complete the observer, which happens only
    // when one was given and next is true.
    open fun onSuccess(message: String) {
        if (observer != null && next) {
            observer.onCompleted()
        }
    }
}
