/*
 * Fetches the monthly report for the held device and a yearMonth string through IotLoader and
 * gives it to the view. The view gets the model on success, or null once the base subscriber has
 * handled an error. This matches the history presenter's null-on-failure handling.
 */
package org.telvemex.cxj.presenter

import org.telvemex.cxj.contact.MonthReportContact
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.IotCXJMonthReportModel
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

class MonthReportPresenter(private val mView: MonthReportContact.View,
                           private val device: IotDeviceDetail,
                           private val mRxBus: RxBus)
    : MonthReportContact.Presenter {

    override fun cxjMonthReport(yearMonth: String) {
        // yearMonth is passed on unchanged, and deviceId!! throws before the request if the id is
        // null.
        IotLoader.instance
                .cxjMonthReport(device.deviceId!!, yearMonth)
                .subscribe(object : LoaderSubscriber<IotCXJMonthReportModel>(mView, false, false) {
                    override fun onSuccess(iotCXJMonthReportModel: IotCXJMonthReportModel) {
                        mView.setMonthReport(iotCXJMonthReportModel)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.setMonthReport(null)
                    }
                })
    }

}
