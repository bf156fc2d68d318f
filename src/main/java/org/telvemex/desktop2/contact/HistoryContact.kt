/*
 * Defines the MVP contract for water history, split into lookups by date and by start and end
 * time, each paged.
 */
package org.telvemex.desktop2.contact

import org.telvemex.library.model.IotWaterHistoryModel
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class HistoryContact {

    interface View : IBaseView {
        /**
         * result defaults to null, so callers may pass only the date.
         */
        fun setWaterHistory(
            date: String,
            result: List<IotWaterHistoryModel>? = null
        )

        fun setWaterHourHistory(
            startTime: String,
            endTime: String,
            result: List<IotWaterHistoryModel>? = null
        )
    }

    interface Presenter : IBasePresenter {
        /**
         * page is passed through for paged fetching. The view receives results without the page
         * number.
         */
        fun getWaterHistory(date: String, page: Int)
        fun getWaterHourHistory(startTime: String, endTime: String, page: Int)
    }
}
