/*
 * Keeps a filter-life view current for one device from two sources. getFilterLife pulls a
 * DesktopFilter from DesktopLoader on demand, and onMqEvent takes one from a bus event of type 2.
 * Both paths end in the same setFilterLife call, so the view shows whichever result arrived last.
 */
package org.telvemex.desktop.mvp.home.presenter

import org.telvemex.desktop.contact.DesktopFilterContact
import org.telvemex.desktop.loader.DesktopLoader
import org.telvemex.desktop.model.DesktopFilter
import org.telvemex.desktop.mqtt.MqConstants
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe

class FilterPresenter(private val mView: DesktopFilterContact.View,
                      private val device: YimuDevice,
                      rxBus: RxBus) : IRxBusPresenter(mView, rxBus), DesktopFilterContact.Presenter {

    /**
     * Throws a NullPointerException before any request if the device has no id.
     */
    override fun getFilterLife() {
        DesktopLoader.instance
                .requestFilterInfo(device.deviceId!!)
                .subscribe(object : LoaderSubscriber<DesktopFilter>(mView, true) {
                    override fun onSuccess(t: DesktopFilter) {
                        mView.setFilterLife(t)
                    }
                })
    }

    @Subscribe
    fun onMqEvent(event: MqConstants.DesktopMqEvent) {
        when (event.type) {
            2 -> {
                // Expects a type-2 event to carry a DesktopFilter as its first parameter; other
                // event types are ignored.
                val filter = event.params!![0] as DesktopFilter
                mView.setFilterLife(filter)
            }
        }
    }

}
