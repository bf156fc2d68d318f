/*
 * Pairs a presenter whose requestMonitor takes no arguments with a view that receives an
 * IotDeviceDetail through setRecord.
 */
package org.telvemex.cxj.contact

import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class MonitorContact {
    interface View : IBaseView {
        fun setRecord(data: IotDeviceDetail)
    }

    interface Presenter : IBasePresenter {
        fun requestMonitor()
    }
}
