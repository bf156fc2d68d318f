/*
 * Passes each notified characteristic value, parsed by BleService.DataParser, to the subclass's
 * onNotify as a string. A successful subscription completes the WorkObserver when next is true, so
 * the next queued step can run.
 */
package org.telvemex.desktop2.mvp.service

import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException

import org.telvemex.common.ble.BleService
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

abstract class OpenNotifyAdapter(private val observer: WorkObserver, private val next:Boolean=true) : BleNotifyCallback() {
    abstract fun onNotify(message: String)

    abstract fun clear()

    override fun onCharacteristicChanged(data: ByteArray) {
        // 开通通知成功后，您的设备就会发送该事件。
        onNotify(BleService.DataParser.parseData(data))
    }

    override fun onNotifySuccess() {
        LogUtil.debug("desktop_ble", "打开通知成功")
        if(next){
            observer.onCompleted()
        }
    }

    /**
     * Failure is only logged and the observer is left uncompleted.
     */
    override fun onNotifyFailure(exception: BleException?) {
        LogUtil.error("desktop_ble", "打开通知失败:" + exception?.description)
    }
}
