/*
 * Sends tap-device data and settings to the server through FountLoader and handles the replies.
 * Each call builds a request and subscribes a LoaderSubscriber tied to mView. Most replies are
 * ignored. Water-quality uploads that fail are saved to the local DAO session instead. Brand and
 * version updates take the device id from mSmartDevice and replace the application's stored device
 * with the one the server returns.
 */
package org.telvemex.fount.ui.presenter

import org.telvemex.fount.TapApplication
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.net.FountLoader
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.JsonUtils
import org.telvemex.library.model.BasicNameValuePair
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.tap.TapWaterRecord

class MainPresenter(val mView: MainContact.View, var mSmartDevice: SmartDevice) : MainContact.Presenter{

    /**
     * One instance is shared by the filter-life and filter-reset calls, whose replies carry
     * nothing to act on.
     */
    private val emptySubscriber = object : LoaderSubscriber<EmptyModel>(mView, true, false) {
        override fun onSuccess(model: EmptyModel) {
        }

    }

    override fun destroy() {
        super.destroy()
    }

    override fun init() {
        super.init()
    }

    override fun uploadWaterQualityData(tapWaterRecord: TapWaterRecord) {
        FountLoader.instance.uploadWaterQualityData(JsonUtils.toJson(tapWaterRecord))
                .subscribe(object: LoaderSubscriber<BasicNameValuePair>(mView, true, false){


                    override fun onSuccess(pair: BasicNameValuePair) {
                        // The returned pair's value becomes the record's dataId; if the upload
                        // fails, dataId is left unchanged.
                        tapWaterRecord.dataId = pair.value
                    }

                    override fun onError(e: ExceptionHandler.ResponseThrowable) {
                        // A failed upload keeps the record by inserting it into the local database
                        // rather than dropping it.
                        TapApplication.instance.daoSession.insert(tapWaterRecord)
                    }
                })

    }

    override fun uploadWaterQualityDataList(tapWaterRecordList: List<TapWaterRecord>) {
        FountLoader.instance.uploadWaterQualityDataList(JsonUtils.toJson(tapWaterRecordList))
                .subscribe(object: LoaderSubscriber<List<BasicNameValuePair>>(mView, true, false){
                    override fun onSuccess(pair: List<BasicNameValuePair>) {
                    }

                    override fun onError(e: ExceptionHandler.ResponseThrowable) {
                        // On failure the whole list is inserted in one transaction; on success
                        // nothing is stored locally.
                        TapApplication.instance.daoSession.tapWaterRecordDao.insertInTx(tapWaterRecordList)
                    }
                })

    }

    override fun saveFilterLife(deviceId: String, filterTimeUsed: Long, param: String) {
        FountLoader.instance.saveDeviceFilterUsed(deviceId, filterTimeUsed, param).subscribe(emptySubscriber)
    }

    override fun saveFilterResetStatus(deviceId: String, send: Boolean) {
        FountLoader.instance.saveFilterStatus(deviceId, send).subscribe(emptySubscriber)
    }

    override fun updateBrand(brand: String) {
        // deviceId!! throws before any request is sent if the current device has no id.
        FountLoader.instance.updateBrand(mSmartDevice.deviceId!!, brand)
                .subscribe(object: LoaderSubscriber<SmartDevice>(mView, true, false){
                    override fun onSuccess(smartDevice: SmartDevice) {
                        // replaceDevice receives both the held device and the server's copy;
                        // mSmartDevice itself is not reassigned here, so later calls still read
                        // the id from the old object.
                        TapApplication.instance.replaceDevice(mSmartDevice, smartDevice)
                    }
                })
    }

    override fun updateVersionAndBattery(version: String, battery: Int, hardwareVersion: String?,softwareVersion: String?,params: String, brand: String) {
        FountLoader.instance.updateDevice(mSmartDevice.deviceId!!, "", battery, version, hardwareVersion, softwareVersion,params, brand, -1)
                .subscribe(object: LoaderSubscriber<SmartDevice>(mView, true, false){
                    override fun onSuccess(device: SmartDevice) {
                        TapApplication.instance.replaceDevice(mSmartDevice, device)
                    }

                })
    }

}
