/*
 * Pairs a presenter that requests water history for a date and page with a view given that date
 * and an optional list. The list defaults to null.
 */
package org.telvemex.cxj.contact

import org.telvemex.library.model.IotWaterHistoryModel
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class HistoryContact {
    interface View : IBaseView {
        fun setWaterHistory(date: String, result: List<IotWaterHistoryModel>? = null)
    }

    interface Presenter : IBasePresenter {
        fun getWaterHistory(date: String, page: Int)
    }
}
