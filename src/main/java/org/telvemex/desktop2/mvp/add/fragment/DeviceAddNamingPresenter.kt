/*
 * Registers a device through IotLoader and hands the returned IotDeviceDetail to its view.
 */
package org.telvemex.desktop2.mvp.add.fragment

import org.telvemex.desktop2.contact.AddNamingContact
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.IotDeviceDetail

class DeviceAddNamingPresenter(val mView: AddNamingContact.View) : AddNamingContact.Presenter {

    override fun init() {

    }

    override fun registerDevice(mac: String, name: String, lat: Double?, lon: Double?) {
        // The MAC is sent in upper case, for example a1:b2 becomes A1:B2. lat and lon are passed
        // on as they are, nulls included.
        IotLoader.instance.registerDevice(mac.toUpperCase(),
                name,
                6,
                lat,
                lon)
                .subscribe(object : LoaderSubscriber<IotDeviceDetail>(mView) {
                    // Only success is handled here; the subscriber also receives mView for any
                    // other outcome.
                    override fun onSuccess(t: IotDeviceDetail) {
                        mView.setDevice(t)
                    }
                })
    }

    override fun destroy() {
        super.destroy()
    }
}
