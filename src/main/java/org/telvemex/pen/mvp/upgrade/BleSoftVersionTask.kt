/*
 * Reads through fragment.read, passing a second UUID as well, and hands the result and this
 * observer to BleSoftVersionReader.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.library.work.WorkObserver

class BleSoftVersionTask(val fragment: FirmUpgradeFragment) : (WorkObserver)->Unit{

    override fun invoke(observer: WorkObserver) {
        fragment.read("00002a28-0000-1000-8000-00805f9b34fb",BleSoftVersionReader(this,observer,observer,true),"0000180a-0000-1000-8000-00805f9b34fb")

    }
}
