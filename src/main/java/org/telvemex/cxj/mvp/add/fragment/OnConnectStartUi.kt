package org.telvemex.cxj.mvp.add.fragment

import org.telvemex.library.comm.utils.LogUtil

/**
 * Connecting shows nothing beyond the running animation.
 */
internal object OnConnectStartUi : (Array<out Any>?) -> Unit {
    override fun invoke(p: Array<out Any>?) {
        LogUtil.debug("cxj_ble", "connect start")
    }
}
