/*
 * Fetches a device's history records for one day, page by page, and the days that have any
 * records, from the shared PenLoader, and hands each result to the view.
 */
package org.telvemex.pen.mvp.history

import org.telvemex.library.api.subLoaderScribe
import org.telvemex.library.model.YimuDevice
import org.telvemex.pen.contact.HistoryContact
import org.telvemex.pen.loader.PenLoader

class HistoryPresenter ( private val mView: HistoryContact.View,private val device: YimuDevice) : HistoryContact.Presenter {

    private val loader= PenLoader.instance

    override fun getHistoryByDay(year: Int, month: Int, day: Int,page:Int,pageSize:Int) {
        // A null deviceId or a null result throws here instead of reaching the view.
        loader.getRecordByDay(device.deviceId!!, year, month, day,page,pageSize).subLoaderScribe(mView, {
            mView.setHistoryList(it!!)
        }, true)
    }

    override fun getDayHasRecord() {
        loader.getDayHasRecord(device.deviceId!!).subLoaderScribe(mView,  {
            mView.setDayHasRecord(it!!)
        }, true)
    }


}
