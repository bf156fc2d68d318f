/*
 * A write adapter that blocks the calling thread for 200 ms before each base onNext call.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.BleWriteAdapter

class WriteDelayAdapter(private val observer: WorkObserver, adapterObserver: WorkObserver, sendTaskObservable: Boolean) : BleWriteAdapter(adapterObserver,sendTaskObservable){

    override fun onNext() {
        Thread.sleep(200L)
        super.onNext()
    }

}
