package org.telvemex.cxj.mvp.add.fragment

import org.telvemex.library.comm.utils.LogUtil

/**
 * A failed write is told by the step that made it; this only logs.
 */
internal object OnBleWriteFailUi : (Array<out Any>?) -> Unit {
    override fun invoke(p: Array<out Any>?) {
        LogUtil.debug("cxj_ble", "write failed")
    }
}
