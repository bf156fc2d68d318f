/*
 * Scan presenter that keeps the view and rx bus, while init and destroy only call the interface
 * defaults.
 */
package org.telvemex.cxj.mvp.add.fragment

import org.telvemex.cxj.contact.ScanContact
import org.telvemex.library.rxbus.RxBus

class DeviceScanPresenter(private val mView: ScanContact.View, val rxBus: RxBus):ScanContact.Presenter {

    override fun destroy() {
        super.destroy()
    }

    override fun init() {
        super.init()
    }
}
