/*
 * Contract for naming a device. The view is handed a device, and the presenter posts its mac, name
 * and Wi-Fi details along with coordinates that may be null.
 */
package org.telvemex.desktop.contact

import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class DesktopAddNamingContact {
    interface View : IBaseView {
        fun setDevice(device: YimuDevice)
    }

    interface Presenter : IBasePresenter {
        fun postDevice(mac: String, name: String, wifi: String, wifiPassword: String, lat: Double?, lon: Double?)
    }
}
