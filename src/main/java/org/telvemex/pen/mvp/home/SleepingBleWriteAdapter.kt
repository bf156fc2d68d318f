package org.telvemex.pen.mvp.home

import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.BleWriteAdapter

class SleepingBleWriteAdapter(
    private val observer: WorkObserver,
    callback: WorkObserver,
    flag: Boolean
) : BleWriteAdapter(callback, flag) {
    override fun onNext() {
        // short pause before moving on to the next step
        Thread.sleep(200L)
        super.onNext()
    }
}
