/*
 * Holds a view, device detail and RxBus for MonitorContact.Presenter; requestMonitor returns
 * without sending anything.
 */
package org.telvemex.cxj.presenter

import org.telvemex.cxj.contact.MonitorContact
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

class MonitorPresenter(private val mView: MonitorContact.View,
                       private val device: IotDeviceDetail,
                       private val rxBus: RxBus)
    : MonitorContact.Presenter {

    override fun requestMonitor() {
    }

}
