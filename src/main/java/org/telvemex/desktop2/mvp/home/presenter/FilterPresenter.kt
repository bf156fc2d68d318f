/*
 * Presenter that keeps its view, a device detail and the RxBus, handing the view and bus to
 * IRxBusPresenter, and declares no members of its own.
 */
package org.telvemex.desktop2.mvp.home.presenter

import org.telvemex.desktop2.contact.FilterContact
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus

class FilterPresenter(private val mView: FilterContact.View, private val device: IotDeviceDetail, rxBus: RxBus) : IRxBusPresenter(mView,rxBus), FilterContact.Presenter
