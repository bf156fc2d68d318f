/*
 * Presenter for the naming step. postDevice sends the device's MAC, name, Wi-Fi credentials and
 * location to DesktopLoader's bind call, then passes the YimuDevice it gets back to the view.
 */
package org.telvemex.desktop.mvp.add

import org.telvemex.desktop.contact.DesktopAddNamingContact
import org.telvemex.desktop.loader.DesktopLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.YimuDevice

class DesktopAddNamingPresenter(val mView: DesktopAddNamingContact.View) : DesktopAddNamingContact.Presenter {
    override fun init() {

    }

    override fun postDevice(mac: String, name: String, wifi: String, wifiPassword: String, lat: Double?, lon: Double?) {
        // The MAC is upper-cased before binding, so "ab:cd" is sent as "AB:CD".
        DesktopLoader.instance.bind(mac = mac.toUpperCase(), name = name, wifi = wifi, password = wifiPassword, lat = lat, lon = lon)
                .subscribe(object : LoaderSubscriber<YimuDevice>(mView) {
                    override fun onSuccess(t: YimuDevice) {
                        // Only the success path is handled here; the view receives the bound
                        // device.
                        mView.setDevice(t)
                    }
                })
    }
}
