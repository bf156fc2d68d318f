/*
 * Contract for fresh settings. The presenter updates the fresh time or switches auto fresh, and
 * the view receives the set time or the auto state.
 */
package org.telvemex.desktop.contact

import java.util.Date

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class RemoteFreshContact {
    interface View : IBaseView {
        fun setFreshTimeSetSuccess(time: Date)
        fun autoFresh(open: Boolean)
    }

    interface Presenter : IBasePresenter {
        fun requestCloseAutoFresh(open: Boolean)
        fun requestUpdateFresh(time: Date)
    }
}
