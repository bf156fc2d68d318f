/*
 * Defines the MVP contract for naming and registering a device, pairing the view that shows the
 * device with the presenter that registers it.
 */
package org.telvemex.desktop2.contact

import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class AddNamingContact {

    interface View : IBaseView {
        fun setDevice(device: IotDeviceDetail)
    }

    interface Presenter : IBasePresenter {
        /**
         * lat and lon are nullable, so registration can go ahead without a position.
         */
        fun registerDevice(mac: String, name: String, lat: Double?, lon: Double?)
    }
}
