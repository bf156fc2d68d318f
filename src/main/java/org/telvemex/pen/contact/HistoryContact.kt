/*
 * Declares the contract for the history screen: the presenter loads one day's records a page at a
 * time into setHistoryList and reports which days have records as a string-to-double map.
 */
package org.telvemex.pen.contact

import org.telvemex.library.model.Page
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class HistoryContact {

    interface View : IBaseView {
        fun setHistoryList(page: Page<TapWaterRecord>)

        fun setDayHasRecord(map: Map<String, Double>)

    }

    interface Presenter : IBasePresenter {
        fun getHistoryByDay(year: Int, month: Int, day: Int, page: Int, pageSize: Int)

        fun getDayHasRecord()
    }

}
