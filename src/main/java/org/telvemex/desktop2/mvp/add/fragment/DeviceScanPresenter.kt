package org.telvemex.desktop2.mvp.add.fragment

import org.telvemex.desktop2.contact.ScanContact
import org.telvemex.library.rxbus.RxBus

/**
 * Holds the scan view and an RxBus, while init and destroy only call the ScanContact.Presenter
 * default implementations.
 */
class DeviceScanPresenter(private val mView: ScanContact.View, val rxBus: RxBus) : ScanContact.Presenter {
    override fun init() {
        super.init()
    }

    override fun destroy() {
        super.destroy()
    }

}
