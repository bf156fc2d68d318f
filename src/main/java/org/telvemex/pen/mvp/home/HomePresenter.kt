/*
 * Sends one pen device's requests to the shared PenLoader, keyed by that device's id, and passes
 * each reply back to the view. Both detail fetches store their result in
 * PenApplication.instance.deviceDetail before notifying anyone. A successful device update posts
 * an update event on the bus and then fetches the detail again.
 */
package org.telvemex.pen.mvp.home

import org.telvemex.library.api.subEmptyLoaderScribe
import org.telvemex.library.api.subLoaderScribe
import org.telvemex.library.comm.utils.JsonUtils
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.event.DeviceManageEvent
import org.telvemex.pen.PenApplication
import org.telvemex.pen.contact.HomeContact
import org.telvemex.pen.loader.PenLoader
import org.telvemex.pen.model.YimuDeviceDetail

class HomePresenter(private val mView: HomeContact.View, private val device: YimuDevice, private val rxBus: RxBus) :
        HomeContact.Presenter {
    private val loader: PenLoader = PenLoader.instance


    override fun saveRecord(records: ArrayList<TapWaterRecord>) {
        // Each method asserts deviceId is non-null, so a device without an id throws before any
        // request is made.
        loader.upload(device.deviceId!!, records).subEmptyLoaderScribe(mView, {}, true)
    }

    override fun getDeviceDetail(
        success: (YimuDeviceDetail) -> Unit,
        fail: () -> Unit
    ) {
        loader.getDeviceDetail(device.deviceId!!).subLoaderScribe(mView, {
            // The global detail is set before the callback runs, so code in success already sees
            // the new value.
            PenApplication.instance.deviceDetail = it
            success.invoke(it!!)
        }, true, false, {
            fail.invoke()
        })
    }

    override fun getDeviceDetail() {
        loader.getDeviceDetail(device.deviceId!!).subLoaderScribe(mView, {
            PenApplication.instance.deviceDetail = it
            mView.setDeviceDetail()
        })
    }

    override fun updateDevice(hardVersion: String?, softVersion: String?, params: List<String>, brand: String?, battery: Int) {
        loader.updateDevice(
            deviceId = device.deviceId!!,
            hardVersion = hardVersion ?: "",
            softVersion = softVersion ?: "",
            params = JsonUtils.toJson(params).toUpperCase(),
            brand = brand ?: "",
            battery = battery
        ).subLoaderScribe(mView, {
            // The event is posted before the detail is fetched again, so bus listeners may still
            // see the old stored detail.
            rxBus.post(DeviceManageEvent(DeviceManageEvent.UPDATE_EVENT))
            // the detail now holds the versions just read from the pen
            getDeviceDetail()
        }, true, false)
    }

    override fun postCalibrationInfo(bleParamList: List<String>, oldBleParamList: List<String>) {
        loader.postCalibrationInfo(this.device.deviceId!!, bleParamList, oldBleParamList).subEmptyLoaderScribe(mView, {}, true, false)
    }

    override fun requestLatestFirmware() {
        loader.getLatestFirmware(device.deviceId!!).subLoaderScribe(mView, {
            mView.setLatestFirmware(it!!)
        }, true, false, error = {
            mView.setLatestFirmware(null)
        })
    }
}
