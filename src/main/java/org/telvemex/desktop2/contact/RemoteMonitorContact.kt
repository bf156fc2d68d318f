/*
 * Defines the MVP contract for starting remote monitoring, which reports either a start or a busy
 * device.
 */
package org.telvemex.desktop2.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class RemoteMonitorContact {

    interface View : IBaseView {
        fun monitorBegin()
        fun deviceBusy()
    }

    interface Presenter : IBasePresenter {
        fun requestMonitor()
    }
}
