/*
 * Requests the fragment's MTU on fragment.bleDevice, so it must run after the connect step has
 * stored that device; MtuSetCallback completes the observer.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

class BleMtuTask(val fragment: FirmUpgradeFragment) : (WorkObserver)->Unit{

    override fun invoke(observer: WorkObserver) {
        LogUtil.info("upgrade","设置MTU")
        fragment.bleManager.setMtu(fragment.bleDevice, fragment.MTU, MtuSetCallback(this,observer,observer,true))
    }
}
