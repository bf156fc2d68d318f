/*
 * Works on the device held in Application.instance, unbinding it or fetching its detail through
 * IotLoader. Both methods read that device when called, so it must be set with a non-null deviceId
 * first. Fetched detail goes to the view and is posted on the RxBus tagged with this class name.
 * onDetailChange takes such events and shows only details from other sources, so this presenter's
 * own post is not applied to the view a second time.
 */
package org.telvemex.cxj.presenter

import org.telvemex.cxj.Application
import org.telvemex.cxj.contact.HomeContact
import org.telvemex.cxj.mvp.base.IotDeviceDetailChangeEvent
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.api.subEmptyLoaderScribe
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe

class MainPresenter(val mView: HomeContact.View,
                    rxBus: RxBus)
    : IRxBusPresenter(mView, rxBus), HomeContact.Presenter {


    override fun deleteDevice() {
        val device = Application.instance.device
        IotLoader.instance
                .unbindDevice(device.deviceId!!, device.type)
                .subEmptyLoaderScribe(mView, {
                    // Other subscribers are told of the change with EventDeviceChange(16, null)
                    // before the view gets its result; on failure neither happens here.
                    rxBus.post(EventDeviceChange(16, null))
                    mView.setDeleteResult(true)
                })
    }

    override fun requestDeviceDetail() {
        IotLoader.instance
                .getIotDeviceDetail(Application.instance.device.deviceId!!)
                .subscribe(object : LoaderSubscriber<IotDeviceDetail>(mView, true, false) {
                    override fun onSuccess(detail: IotDeviceDetail) {
                        mView.setDeviceDetail(detail)
                        // Other subscribers get the detail tagged with this presenter's class name as
                        // its source.
                        rxBus.post(IotDeviceDetailChangeEvent(detail, MainPresenter::class.java.name))
                    }
                })
    }

    @Subscribe
    fun onDetailChange(event: IotDeviceDetailChangeEvent) {
        if (event.from != MainPresenter::class.java.name)
            mView.setDeviceDetail(event.detail)
    }

}
