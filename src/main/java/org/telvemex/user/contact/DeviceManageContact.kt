/*
 * Declares the device-management contract, pairing each Presenter request with a View callback of
 * the same kind. The pen and desktop lookups report a YimuDevice and the fountain lookup a
 * SmartDevice.
 */
package org.telvemex.user.contact

import org.telvemex.library.model.IotDevice
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class DeviceManageContact {
    interface View: IBaseView {
        fun setDevices(devices: MutableList<out IotDevice>)
        fun onRenamed(device: IotDevice, position:Int)
        fun onDeleted(position: Int)
        fun onPenDevice(yimuDevice: YimuDevice)
        fun onDesktopDevice(yimuDevice: YimuDevice)
        fun onFountDevice(smartDevice: SmartDevice)
        /**
         * The code parameter defaults to -1 here and in getIotDeviceDetail. Kotlin applies these
         * defaults to calls made through the interface, and overriding methods cannot redeclare
         * them.
         */
        fun onIotDeviceDetail(iotDeviceDetail:IotDeviceDetail,code:Int = -1)
    }

    interface Presenter: IBasePresenter {
        fun requestDevices()
        fun renameDevice(device: IotDevice,name: String,position: Int)
        fun deleteDevice(device: IotDevice,position: Int)
        fun getPenDevice(device: IotDevice)
        fun getDesktopDevice(device: IotDevice)
        fun getFountDevice(device: IotDevice)
        fun getIotDeviceDetail(device: IotDevice,code:Int = -1)
    }
}
