/*
 * Starts a connection to the fragment's device; each run builds a fresh callback, so its retry
 * count begins at zero.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.library.work.WorkObserver

class BleConnectTask(val fragment: FirmUpgradeFragment) : (WorkObserver)->Unit {

    override fun invoke(observer: WorkObserver) {
        fragment.bleManager.connect(fragment.device.uuid, BleConnectCallback(this,observer))
    }

}
