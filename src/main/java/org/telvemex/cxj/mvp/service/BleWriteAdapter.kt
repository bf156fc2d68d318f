/*
 * Forwards a FastBle write's outcome to a WorkObserver; a failure is logged and runs the fail
 * lambda, which does nothing by default.
 */
package org.telvemex.cxj.mvp.service

import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException

import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

open class BleWriteAdapter(private val observer: WorkObserver,private val next:Boolean,var fail:()->Unit = {}):BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        LogUtil.debug("cxj_ble","发送成功")
        // With 20 byte packets, a 50 byte write reports current 1, 2, then 3 of 3, so onNext runs
        // once; it completes the observer only when next is true.
        if (current >= total) {
            onNext()
        }
    }

    override fun onWriteFailure(exception: BleException?) {
        LogUtil.error("cxj_ble","发送数据失败:"+exception?.description)
        fail()
        
    }

    open fun onNext(){
        observer?.let {
            if(next){
                observer.onCompleted()
            }
        }
    }
}
