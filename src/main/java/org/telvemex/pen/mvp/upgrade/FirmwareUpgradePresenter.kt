/*
 * Sends a device update for the device fixed at construction through the shared PenLoader
 * singleton. It subscribes with subLoaderScribe, passing the view and an empty success callback,
 * so nothing here reacts to the result.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.library.api.subLoaderScribe
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus
import org.telvemex.pen.contact.FirmwareUpgradeContact
import org.telvemex.pen.loader.PenLoader

class FirmwareUpgradePresenter : FirmwareUpgradeContact.Presenter {
    private val mView: FirmwareUpgradeContact.View
    private val device: YimuDevice
    private val rxBus: RxBus
    /**
     * Taken from the singleton rather than passed in, so every presenter uses the same loader.
     */
    private val loader: PenLoader = PenLoader.instance

    constructor(mView: FirmwareUpgradeContact.View, device: YimuDevice, rxBus: RxBus) {
        this.mView = mView
        this.device = device
        this.rxBus = rxBus
    }

    override fun updateDevice(softVersion: String) {
        // deviceId must be set or !! throws; only the soft version is sent.
        loader.updateDevice(device.deviceId!!, "", "", softVersion, "", "").subLoaderScribe(mView, {}, true)
    }
}
