/*
 * Loads one page of water history for the held device through IotLoader and passes it to the view.
 * Every reply, success or failure, goes to setWaterHistory tagged with the date that was asked
 * for, so the view can match replies to requests.
 */
package org.telvemex.cxj.presenter

import org.telvemex.cxj.contact.HistoryContact
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.IotWaterHistoryModel
import org.telvemex.library.rxbus.RxBus

class HistoryPresenter(internal val mView: HistoryContact.View,
                       private val device: IotDeviceDetail,
                       private val mRxBus: RxBus)
    : HistoryContact.Presenter {

    override fun getWaterHistory(date: String, page: Int) {
        // The page size is fixed at 20, and deviceId!! throws before any request if the device has
        // no id.
        IotLoader.instance
                .cxjWaterHistory(device.deviceId!!, date, page, 20)
                .subscribe(object : LoaderSubscriber<List<IotWaterHistoryModel>>(mView, false, false) {
                    override fun onSuccess(result: List<IotWaterHistoryModel>) {
                        mView.setWaterHistory(date, result)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // After the base subscriber has handled the error, the view still gets the
                        // date, with a null list.
                        mView.setWaterHistory(date, null)
                    }
                })

    }
}
