/*
 * Defines the MVP contract for the remote operation summary, which shows the last dates and an
 * immediate refresh.
 */
package org.telvemex.desktop2.contact

import java.util.Date
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class RemoteOperationContact {

    interface View : IBaseView {
        /**
         * Each date is nullable, so the view must handle a missing value.
         */
        fun setLastUvDate(date: Date?)
        fun setLastRecordDate(date: Date?)
        fun setLastFreshDate(date: Date?)
        fun refreshBegin()
        fun deviceBusy()
    }

    interface Presenter : IBasePresenter {
        /**
         * The presenter exposes the device it operates on.
         */
        val device: IotDeviceDetail
        fun refreshNow(deviceId: String)
    }
}
