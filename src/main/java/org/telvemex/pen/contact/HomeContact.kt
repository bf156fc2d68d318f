/*
 * Declares the contract for the home screen: the presenter fetches device detail and the latest
 * firmware, saves tap water records, and posts calibration and device data, while the view gets a
 * detail refresh and a firmware that may be null.
 */
package org.telvemex.pen.contact

import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView
import org.telvemex.pen.model.Firmware
import org.telvemex.pen.model.YimuDeviceDetail

class HomeContact {

    interface View : IBaseView {
        fun setDeviceDetail()

        fun setLatestFirmware(firmware: Firmware?)
    }

    interface Presenter : IBasePresenter {
        fun getDeviceDetail()

        /**
         * Callback form of getDeviceDetail, which hands the detail to success or calls fail.
         */
        fun getDeviceDetail(success: (YimuDeviceDetail) -> Unit, fail: () -> Unit)

        fun requestLatestFirmware()

        fun saveRecord(records: ArrayList<TapWaterRecord>)

        fun postCalibrationInfo(bleParamList: List<String>, oldBleParamList: List<String>)

        /**
         * battery defaults to -1 when the caller leaves it out, and the versions and brand may be
         * null.
         */
        fun updateDevice(hardVersion: String?, softVersion: String?, params: List<String>, brand: String?,
                         battery: Int = -1)
    }

}
