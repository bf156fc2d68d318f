/*
 * Registers a device through IotLoader, passing the MAC upper-cased along with the name, a fixed 5
 * and optional coordinates, then hands the returned IotDeviceDetail to the view through setDevice.
 */
package org.telvemex.cxj.mvp.add.fragment

import org.telvemex.cxj.contact.AddNamingContact
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.IotDeviceDetail

class DeviceAddNamingPresenter(val mView: AddNamingContact.View): AddNamingContact.Presenter {
    override fun init() {

    }

    override fun destroy() {
        super.destroy()
    }

    override fun registerDevice(mac: String, name: String,lat:Double?,lon:Double?) {
        IotLoader.instance.registerDevice(mac.toUpperCase(), name, 5, lat, lon).subscribe(object:LoaderSubscriber<IotDeviceDetail>(mView){
            override fun onSuccess(t: IotDeviceDetail) {
               mView.setDevice(t)
            }

        })
    }


}
