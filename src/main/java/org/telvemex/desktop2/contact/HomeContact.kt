/*
 * Defines the MVP contract for a device's home screen. The presenter handles monitoring, detail
 * refresh, OTA checks, deletion and the OTA start, and the view gets each result through its
 * matching callback.
 */
package org.telvemex.desktop2.contact

import androidx.fragment.app.FragmentManager
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.IotOtaVersion
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class HomeContact {

    interface View : IBaseView {
        /**
         * Lets the presenter reach the view's FragmentManager.
         */
        fun getSupportFragmentManager(): FragmentManager
        fun setDeviceDetail(detail: IotDeviceDetail)
        fun setDeleteResult(success: Boolean)
        /**
         * fromBtnClick echoes the flag given to getIotOtaVersion.
         */
        fun setIotOtaVersion(iotOtaVersion: IotOtaVersion?, fromBtnClick: Boolean)
        fun deviceBusy()
        fun monitorBegin()
        fun otaBegin()
    }

    interface Presenter : IBasePresenter {
        fun requestMonitor()
        fun requestDeviceDetail(method: String)
        fun getIotOtaVersion(fromBtnClick: Boolean)
        fun deleteDevice()
        fun doOta()
    }
}
