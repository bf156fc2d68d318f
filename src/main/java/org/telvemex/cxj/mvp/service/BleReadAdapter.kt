/*
 * Adapts FastBle's BleReadCallback. A successful read is parsed into a String by
 * BleService.DataParser.parseData and passed to onSuccess, and a failed read is logged and runs
 * the fail lambda.
 */
package org.telvemex.cxj.mvp.service

import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.exception.BleException
import org.telvemex.common.ble.BleService
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

abstract class BleReadAdapter(private val observer : WorkObserver?=null, private val next:Boolean = true, var fail:()->Unit={}) : BleReadCallback(){
    override fun onReadSuccess(data: ByteArray) {
        LogUtil.debug("cxj_ble", "读取数据成功")
        onSuccess(BleService.DataParser.parseData(data))
    }

    override fun onReadFailure(exception: BleException?) {
        LogUtil.error("cxj_ble", "读取数据失败:${exception?.description}")
        fail()
    }

    // Overrides must call super to keep the completion signal, which fires only when an observer
    // exists and next is true.
    open fun onSuccess(message: String){
        if (observer != null && next)
            observer.onCompleted()
    }
}
