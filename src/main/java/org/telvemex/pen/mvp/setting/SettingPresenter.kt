/*
 * Backs the device settings screen for the one device it was built with, sending each request
 * through the shared PenLoader and updating the view on success. Results also go into the device
 * detail cached on PenApplication, so other code reads current values. Every request needs
 * device.deviceId to be non-null.
 */
package org.telvemex.pen.mvp.setting

import org.telvemex.library.api.ERROR
import org.telvemex.library.api.subEmptyLoaderScribe
import org.telvemex.library.api.subLoaderScribe
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.rxbus.RxBus
import org.telvemex.pen.PenApplication
import org.telvemex.pen.contact.DeviceSettingContact
import org.telvemex.pen.loader.PenLoader

class SettingPresenter(
    private val mView: DeviceSettingContact.View,
    private val device: YimuDevice,
    private val rxBus: RxBus
) : DeviceSettingContact.Presenter {

    private val loader = PenLoader.instance

    override fun requestDeviceDetail() {
        loader.getDeviceDetail(device.deviceId!!)
                .subLoaderScribe(mView,{deviceDetail->
                    PenApplication.instance.deviceDetail = deviceDetail
                    // The cache is set before the view so that a later address toggle finds a
                    // detail to update.
                    mView.setDeviceDetail(deviceDetail!!)
                }, true, false, ERROR, true)
    }

    override fun requestShowAddress(show:Boolean) {
        // the loader's flag is "hidden": the opposite of show
        loader.updateDeviceAddressShowing(device.deviceId!!,!show)
                .subEmptyLoaderScribe(mView,{
                    // privateData holds the hidden flag, so it gets !show, the same value sent to
                    // the loader; if no detail was ever loaded this does nothing.
                    PenApplication.instance.deviceDetail?.privateData = !show

                    mView.setShowAddress(show)
                },error = {
                    // revert the switch when the request fails
                    mView.setShowAddress(!show)
                })
    }

    override fun init() {
        super.init()
    }

    override fun rename(name: String) {
        loader.updateDevice(device.deviceId!!,name)
                .subLoaderScribe(mView,{
                    // Shows the name returned by the server rather than the argument.
                    mView.setNewName(it!!.name!!)
                    // Lets other bus subscribers know this device changed.
                    rxBus.post(EventDeviceChange(24,device))
                })
    }

    override fun destroy() {
        super.destroy()
    }
}
