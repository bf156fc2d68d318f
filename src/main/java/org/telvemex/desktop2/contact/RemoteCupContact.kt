/*
 * Defines the MVP contract for remotely setting a cup size. The view is told the type and size
 * that were set, or that the device is busy.
 */
package org.telvemex.desktop2.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class RemoteCupContact {

    interface View : IBaseView {
        fun deviceBusy()
        fun onCupSizeSet(type: String, size: Int)
    }

    interface Presenter : IBasePresenter {
        fun setCupSize(deviceId: String, type: String, size: Int)
    }

}
