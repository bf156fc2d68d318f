/*
 * Implements FilterContact.Presenter by handing its view and RxBus to IRxBusPresenter and keeping
 * the given device detail; its class body declares nothing.
 */
package org.telvemex.cxj.presenter

import org.telvemex.cxj.contact.FilterContact
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus

class FilterPresenter(private val mView: FilterContact.View,
                      private val device: IotDeviceDetail,
                      rxBus: RxBus)
    : IRxBusPresenter(mView, rxBus), FilterContact.Presenter {

}
