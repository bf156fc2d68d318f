/*
 * Base read callback for BLE reads: a successful read is parsed by BleService.DataParser and
 * handed to onSuccess, and a failed read is logged and runs the fail lambda.
 */
package org.telvemex.desktop2.mvp.service

import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.exception.BleException
import org.telvemex.common.ble.BleService
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

abstract class BleReadAdapter(private val observer: WorkObserver? = null,private val next:Boolean = true,
                              var fail:()->Unit = {}) : BleReadCallback() {
    override fun onReadSuccess(data: ByteArray) {
        LogUtil.debug("desktop_ble", "读取数据成功")
        onSuccess(BleService.DataParser.parseData(data));
    }

    override fun onReadFailure(exception: BleException?) {
        LogUtil.error("desktop_ble", "读取数据失败:${exception?.description}")
        fail();
    }

    // By default completes the observer only when next is true; with no observer it does nothing.
    open fun onSuccess(message: String){
        observer?.let {
            if(next){
                it.onCompleted()
            }
        }
    }
}
