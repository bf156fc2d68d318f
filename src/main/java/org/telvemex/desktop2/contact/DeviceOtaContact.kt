/*
 * Defines the MVP contract for over-the-air version lookup. The presenter fetches the version and
 * hands the result to the view.
 */
package org.telvemex.desktop2.contact

import org.telvemex.library.model.IotOtaVersion
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class DeviceOtaContact {

    interface View : IBaseView {
        /**
         * error defaults to false, so only failure paths need to pass it.
         */
        fun setIotOtaVersion(iotOtaVersion: IotOtaVersion?, error: Boolean = false)
    }

    interface Presenter : IBasePresenter {
        fun getIotOtaVersion()
    }
}
