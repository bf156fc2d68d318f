/*
 * Base indicate callback. On success it logs and, when next is true, completes the observer. Each
 * changed characteristic value is parsed to a string and handed to onIndicate.
 */
package org.telvemex.pen.ble

import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.exception.BleException
import org.telvemex.common.ble.BleService
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

abstract class OpenIndicateAdapter(private val observer: WorkObserver, private val next: Boolean = true) : BleIndicateCallback() {

    override fun onIndicateSuccess() {
        LogUtil.debug("ble", "打开通知成功")
        if (next) {
            observer.onCompleted()
        }
    }

    /**
     * Only logs; the observer is not completed here, so a waiting work step gets no signal.
     */
    override fun onIndicateFailure(exception: BleException?) {
        LogUtil.error("ble", "打开通知失败:${exception?.description}")
    }

    override fun onCharacteristicChanged(data: ByteArray) {
        onIndicate(BleService.DataParser.parseData(data))
    }

    abstract fun onIndicate(message: String)

    abstract fun clear()
}
