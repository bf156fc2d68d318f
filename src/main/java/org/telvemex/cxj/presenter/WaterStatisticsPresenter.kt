/*
 * Requests a year's rc counts for the held device through IotLoader and gives them to the view,
 * keyed by the year asked for. On failure, after the base subscriber handles the error, the view
 * gets an empty list rather than null. The history and month report presenters pass null instead.
 */
package org.telvemex.cxj.presenter

import org.telvemex.cxj.contact.WaterStatisticsContact
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

class WaterStatisticsPresenter(internal val mView: WaterStatisticsContact.View,
                               private val device: IotDeviceDetail,
                               private val mRxBus: RxBus)
    : WaterStatisticsContact.Presenter {
    /**
     * The year is passed back to setYearRcCount with the list, so the view can tell which request
     * each reply belongs to.
     */
    override fun cxjYearRcCount(year: Int) {
        IotLoader.instance
                .cxjYearRcCount(device.deviceId!!, year)
                .subscribe(object : LoaderSubscriber<List<Int>>(mView, false, false) {
                    override fun onSuccess(detail: List<Int>) {
                        mView.setYearRcCount(year, detail)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.setYearRcCount(year, arrayListOf())
                    }
                })
    }
}
