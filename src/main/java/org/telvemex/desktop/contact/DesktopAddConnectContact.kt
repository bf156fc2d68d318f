/*
 * Contract for the device-connect step. The presenter covers sending Wi-Fi, connecting and
 * finishing, and the view is given either a success result or a failure.
 */
package org.telvemex.desktop.contact

import org.telvemex.desktop.deploy.ISkylabtouchResult
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class DesktopAddConnectContact {
    interface View : IBaseView {
        fun showConnectSuccess(result: ISkylabtouchResult)
        fun showConnectFail()
    }

    interface Presenter : IBasePresenter {
        fun deviceConnectWorkingWifi()
        fun sendWorkingWifi()
        fun connectDevice()
        fun finishSetting()
    }
}
