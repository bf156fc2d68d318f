/*
 * Callback that ignores its arguments, shows a calibration-timeout toast, then writes a log line.
 */
package org.telvemex.pen.mvp.home

import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.ToastUtil

internal object CalibrationTimeoutLambda : (Array<out Any>?) -> Unit {
    override fun invoke(p1: Array<out Any>?) {
        ToastUtil.showToast("校准超时")
        LogUtil.info("ble", "超时啦")
    }

}
