/*
 * Loads a device's water history for the history view, either by day through getWaterHistory or
 * over a time range through getWaterHourHistory. Both use the deviceId of the device given to the
 * constructor and ask IotLoader for pages of 20. Results go back to the view tagged with the
 * request's own arguments.
 */
package org.telvemex.desktop2.mvp.home.presenter

import org.telvemex.desktop2.contact.HistoryContact
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.IotWaterHistoryModel
import org.telvemex.library.rxbus.RxBus

class HistoryPresenter(private val mView: HistoryContact.View, private val device: IotDeviceDetail, private val mRxBus: RxBus) : HistoryContact.Presenter {

    override fun init() {
        super.init()
    }

    override fun destroy() {
        super.destroy()
    }

    override fun getWaterHistory(date: String, page: Int) {
        // The 20 is the page size. The date is passed back with the result so each response stays
        // paired with the day it was asked for.
        IotLoader.instance.waterHistory(device.deviceId!!,date,page,20).subscribe(object :LoaderSubscriber<List<IotWaterHistoryModel>>(mView,true,true){
            override fun onSuccess(result: List<IotWaterHistoryModel>) {
               mView.setWaterHistory(date,result)
            }

            override fun onError(e: Throwable) {
                // super.onError runs first, and then the view gets null rather than a list, which
                // keeps a failed load apart from an empty page.
                super.onError(e)
                mView.setWaterHistory(date,null)
            }
        })
    }

    override fun getWaterHourHistory(startTime: String, endTime: String, page: Int) {
        IotLoader.instance.waterHistoryHour(device.deviceId!!,startTime,endTime,page,20).subscribe(object :LoaderSubscriber<List<IotWaterHistoryModel>>(mView,true,false){
            override fun onSuccess(result: List<IotWaterHistoryModel>) {
                mView.setWaterHourHistory(startTime,endTime,result)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.setWaterHourHistory(startTime,endTime,null)
            }
        })
    }
}
