/*
 * Declares the device screen contract: requestDevices takes a tag that defaults to an empty
 * string, and the view receives an AppVersionInfo.
 */
package org.telvemex.user.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView
import org.telvemex.user.module.AppVersionInfo

class DeviceContact {
    interface View: IBaseView {
        fun setNewAppVersion(version:AppVersionInfo)
    }
    interface Presenter: IBasePresenter {
        fun requestDevices(tag:String = "")
    }
}
