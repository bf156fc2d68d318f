/*
 * Declares the presenter and view contract for the main screen: the presenter uploads
 * water-quality records, either one or a list, and saves the device's version, battery, brand,
 * filter life and filter reset state; the view adds nothing to IBaseView.
 */
package org.telvemex.fount.contact

import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class MainContact {
    interface Presenter : IBasePresenter {

        fun uploadWaterQualityData(tapWaterRecord: TapWaterRecord)
        fun uploadWaterQualityDataList(tapWaterRecordList: List<TapWaterRecord>)
        /**
         * 更新设备版本号，电量，硬件版本号，软件版本号，参数，品牌
         */
        fun updateVersionAndBattery(version: String, battery: Int, hardwareVersion: String?, softwareVersion: String?, params: String, brand: String)

        /**
         * 更新设备品牌
         */
        fun updateBrand(brand: String)

        /**
         * 保存滤芯寿命
         */
        fun saveFilterLife(deviceId: String, filterTimeUsed: Long, param: String)

        /**
         * 保存滤芯使用时间归零状态
         */
        fun saveFilterResetStatus(deviceId: String, send: Boolean)
    }

    interface View : IBaseView
}
