/*
 * Pairs a presenter that requests a monthly report for a year-month string with a view whose
 * setMonthReport must accept a null model.
 */
package org.telvemex.cxj.contact

import org.telvemex.library.model.IotCXJMonthReportModel
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class MonthReportContact {
    interface View : IBaseView {
        fun setMonthReport(model: IotCXJMonthReportModel?)
    }
    interface Presenter : IBasePresenter {
        fun cxjMonthReport(currentYearMonth: String)
    }
}
