/*
 * Declares the contract for adding a pen: the presenter binds a device by MAC address and name,
 * and the view's bindSuccess receives the bound YimuDevice.
 */
package org.telvemex.pen.contact

import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class PenScanContact {

    interface View : IBaseView {

        fun bindSuccess(device: YimuDevice)
    }

    interface Presenter : IBasePresenter {

        fun bindDevice(mac: String, name: String)
    }

}
