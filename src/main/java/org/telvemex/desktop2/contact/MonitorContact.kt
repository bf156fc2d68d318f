/*
 * Defines the MVP contract for monitoring. The presenter requests a record and the view receives
 * the device detail that carries it.
 */
package org.telvemex.desktop2.contact

import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class MonitorContact {

    interface View : IBaseView {
        fun setRecord(deviceDetail: IotDeviceDetail)
    }

    interface Presenter : IBasePresenter {
        fun requestMonitor()
    }
}
