/*
 * Fetches the OTA version of the device held in Application.instance.device and hands it to
 * DeviceOtaContact.View. On success the IotOtaVersion is passed on. Both onError overloads, the
 * ResponseThrowable one and the plain Throwable one, send null with true instead, so every failure
 * reaches the view through the same setIotOtaVersion call.
 */
package org.telvemex.desktop2.mvp.home.presenter

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.contact.DeviceOtaContact
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.IotOtaVersion
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus

class DeviceOtaPresenter(val mView: DeviceOtaContact.View,rxBus: RxBus) : IRxBusPresenter(mView,rxBus),DeviceOtaContact.Presenter {

    override fun getIotOtaVersion() {
        // deviceId!! throws a NullPointerException before any request is made if the current
        // device has no id.
        IotLoader.instance.otaVersion(Application.instance.device.deviceId!!).subscribe(object :LoaderSubscriber<IotOtaVersion>(mView,true,false){
            override fun onSuccess(detail: IotOtaVersion) {
                mView.setIotOtaVersion(detail)
            }

            override fun onError(e: ExceptionHandler.ResponseThrowable) {
                mView.setIotOtaVersion(null,true)
            }

            override fun onError(e: Throwable) {
                mView.setIotOtaVersion(null,true)
            }
        })

    }


}
