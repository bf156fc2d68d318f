/*
 * Pairs a presenter that requests counts for a year with a view given that year alongside a list
 * of Int counts.
 */
package org.telvemex.cxj.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class WaterStatisticsContact {
    interface Presenter : IBasePresenter {
        fun cxjYearRcCount(year: Int)
    }
    interface View : IBaseView {
        fun setYearRcCount(year: Int, result: List<Int>)
    }
}
