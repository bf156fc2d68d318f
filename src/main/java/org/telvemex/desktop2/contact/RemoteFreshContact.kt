/*
 * Defines the MVP contract for remote fresh control, covering an immediate refresh, an auto-fresh
 * toggle, a scheduled time and a yearly count.
 */
package org.telvemex.desktop2.contact

import java.util.Date
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class RemoteFreshContact {

    interface View : IBaseView {
        fun setFreshTimeSetSuccess(time: Date)
        fun refreshBegin()
        fun deviceBusy()
        fun autoFresh(open: Boolean)
        /**
         * open carries the toggle state that failed.
         */
        fun autoFreshFailed(open: Boolean)
        fun setYearXhCount(year: Int, result: List<Int>)
    }

    interface Presenter : IBasePresenter {
        fun refreshNow()
        fun requestAutoFresh(open: Boolean)
        fun requestUpdateFresh(time: Date)
        /**
         * The view receives the same year back with its list of counts.
         */
        fun yearXhCount(year: Int)
    }
}
