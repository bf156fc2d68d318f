/*
 * Stores a new OtaNotifyAdapter on fragment.notifyAdapter, then opens the OTA control notification
 * with that stored adapter.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.library.work.WorkObserver

class OtaNotifyTask(val fragment: FirmUpgradeFragment) : (WorkObserver)->Unit {
    override fun invoke(observer: WorkObserver) {
        fragment.notifyAdapter = OtaNotifyAdapter(this,observer,observer,true)
        fragment.openOTAControlNotify(fragment.notifyAdapter!!)
    }
}
