/*
 * Declares the contract for the device settings screen: the presenter handles address visibility,
 * device detail and rename requests, and reports results back through the matching view setters.
 */
package org.telvemex.pen.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView
import org.telvemex.pen.model.YimuDeviceDetail

class DeviceSettingContact {

    interface View : IBaseView {
        fun setShowAddress(show: Boolean)

        fun setDeviceDetail(detail: YimuDeviceDetail)

        fun setNewName(name: String)

    }

    interface Presenter : IBasePresenter {
        fun requestShowAddress(show: Boolean)

        fun requestDeviceDetail()

        fun rename(name: String)
    }

}
