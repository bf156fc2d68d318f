/*
 * Unbinds the current device through IotLoader and, on success, broadcasts a device-change event
 * and tells the view the deletion worked.
 */
package org.telvemex.cxj.mvp.settings

import org.telvemex.cxj.Application
import org.telvemex.cxj.contact.SettingsContact
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.subEmptyLoaderScribe
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus

class SettingsPresenter(val mView: SettingsContact.View,rxBus:RxBus): IRxBusPresenter(mView,rxBus), SettingsContact.Presenter {
    override fun deleteDevice() {
        val device = Application.instance.device
        // Throws if deviceId is null; only the success lambda posts the event and reports true.
        IotLoader.instance.unbindDevice(device.deviceId!!,device.type)
                .subEmptyLoaderScribe(mView, {
                    rxBus.post(EventDeviceChange(16, null))
                    mView.setDeleteResult(true)
                })
    }

}
