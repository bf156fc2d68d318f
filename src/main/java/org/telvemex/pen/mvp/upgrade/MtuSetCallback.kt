/*
 * Ends the MTU step: success and failure both set bleMtuSet and complete the observer, so the flow
 * continues whatever the MTU result. Each path first blocks the calling thread for 200 ms.
 */
package org.telvemex.pen.mvp.upgrade

import com.clj.fastble.exception.BleException
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.MtuChangedCallback

class MtuSetCallback(private val task: BleMtuTask, private val observer: WorkObserver, observer1: WorkObserver, task1: Boolean) : MtuChangedCallback(observer1,task1){
    override fun onSetMTUFailure(exception: BleException?) {
        task.fragment.bleMtuSet = true
        Thread.sleep(200L)
        observer.onCompleted()
    }

    override fun onMtuChanged(mtu: Int) {
        task.fragment.bleMtuSet = true
        LogUtil.info("upgrade","mut: $mtu")
        Thread.sleep(200L)
        observer.onCompleted()
    }
}
