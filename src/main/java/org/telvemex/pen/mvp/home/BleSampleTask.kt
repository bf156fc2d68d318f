/*
 * Starts a quality measurement by writing the quality command to the device. In the same step it
 * starts a 30-second countdown, and when that countdown completes it reports a sample timeout to
 * the fragment.
 */
package org.telvemex.pen.mvp.home

import org.telvemex.common.ble.BleConstants
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.BleWriteAdapter

class BleSampleTask(private val fragment: HomeFragment) : (WorkObserver) ->Unit {
    override fun invoke(it: WorkObserver) {
        LogUtil.info("ble", "开始检测")
        fragment.write(BleConstants.GET_QUALITY_COMMAND, BleWriteAdapter(it, false))
        // Report a timeout if no sample result arrives within 30 seconds
        fragment.sampleDispose = RxUtils.countDown(30, fragment)?.subscribe({ }, { }, {
            fragment.onSampleTimeout()
        })
    }
}
