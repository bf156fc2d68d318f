/*
 * Pairs a view with a presenter for the home screen. The view exposes its FragmentManager and
 * accepts device details and a deletion outcome. The presenter's request and delete methods take
 * no arguments.
 */
package org.telvemex.cxj.contact

import androidx.fragment.app.FragmentManager
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class HomeContact {
    interface View : IBaseView {
        fun getSupportFragmentManager(): FragmentManager
        fun setDeviceDetail(data: IotDeviceDetail)
        fun setDeleteResult(res: Boolean)
    }

    interface Presenter : IBasePresenter {
        fun requestDeviceDetail()
        fun deleteDevice()
    }
}
