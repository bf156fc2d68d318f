/*
 * Pairs a presenter that registers a device from sn, a name and nullable latitude and longitude
 * with a view that receives an IotDeviceDetail through setDevice.
 */
package org.telvemex.cxj.contact

import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class AddNamingContact {
    interface View : IBaseView {
        fun setDevice(data: IotDeviceDetail)
    }

    interface Presenter : IBasePresenter {
        fun registerDevice(sn: String,
                           deviceName: String,
                           latitude: Double?,
                           longitude: Double?)
    }
}
