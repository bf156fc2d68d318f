/*
 * Callback that ignores its arguments and logs and toasts a calibration-success message.
 */
package org.telvemex.pen.mvp.home

import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.ToastUtil

internal object CalibrateSuccessLambda : (Array<out Any>?) -> Unit {
    override fun invoke(p1: Array<out Any>?) {
        LogUtil.info("ble", "校准成功")
        ToastUtil.showToast("校准成功")
    }
}
