/*
 * Pairs an empty view contract with a presenter that updates the device to a given software
 * version.
 */
package org.telvemex.pen.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class FirmwareUpgradeContact {

    interface View : IBaseView

    interface Presenter : IBasePresenter {
        fun updateDevice(softVersion: String)
    }

}
