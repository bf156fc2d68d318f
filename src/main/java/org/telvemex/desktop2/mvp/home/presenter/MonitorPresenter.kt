/*
 * Presenter that keeps its view, device detail and RxBus in constructor properties. init and
 * destroy call straight through to the Presenter interface's super implementations.
 */
package org.telvemex.desktop2.mvp.home.presenter

import org.telvemex.desktop2.contact.MonitorContact
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

class MonitorPresenter(private val mView: MonitorContact.View,private val device: IotDeviceDetail,private val rxBus: RxBus) : MonitorContact.Presenter {
    override fun requestMonitor() {



    }

    override fun init() {
        super.init()
    }

    override fun destroy() {
        super.destroy()
    }
}
