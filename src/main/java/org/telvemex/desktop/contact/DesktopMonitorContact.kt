/*
 * Contract for water records. The presenter asks for a new or a previous record, or cancels the
 * request, and the view is given a record, a timeout or an error.
 */
package org.telvemex.desktop.contact

import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

public class DesktopMonitorContact {
    interface View : IBaseView {
        fun setRequestRecordTimeout()
        fun requestRecordError(cancel: Boolean)
        fun setRecord(record: TapWaterRecord, history: Boolean)
    }

    interface Presenter : IBasePresenter {
        fun requestNewRecord()
        fun requestPreRecord()
        fun cancelRequestRecord()
    }
}
