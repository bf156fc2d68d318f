/*
 * Binds a pen by mac and name through PenLoader. On success, it adds the returned device to the
 * current user's list, posts a device-change event on the bus and passes the device to the view.
 */
package org.telvemex.pen.mvp.add

import org.telvemex.library.api.subLoaderScribe
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.rxbus.RxBus
import org.telvemex.pen.PenApplication
import org.telvemex.pen.contact.PenScanContact
import org.telvemex.pen.loader.PenLoader

class PenScanPresenter(
    private val mView: PenScanContact.View,
    val rxBus: RxBus
) : PenScanContact.Presenter {
    override fun bindDevice(mac: String, name: String) {
        PenLoader.instance.bind(mac, name)
            .subLoaderScribe(mView, { penDevice ->
                PenApplication.instance.user.yimuDevices.add(penDevice!!)
                rxBus.post(EventDeviceChange(21, penDevice))
                mView.bindSuccess(penDevice)
            })
    }
}
