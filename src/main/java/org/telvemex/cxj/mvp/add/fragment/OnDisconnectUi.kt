package org.telvemex.cxj.mvp.add.fragment

import org.telvemex.library.comm.utils.LogUtil

/**
 * A dropped link shows nothing by itself: a step still waiting for the device ends in its own
 * timeout, and success disconnects on purpose.
 */
internal object OnDisconnectUi : (Array<out Any>?) -> Unit {
    override fun invoke(p: Array<out Any>?) {
        LogUtil.debug("cxj_ble", "disconnected")
    }
}
