/*
 * Presenter for a device's remote operations: it exposes the device it was built with and sends an
 * immediate "xh2" command for a given device id. init registers it on the injected RxBus together
 * with the view's lifecycle provider, and destroy removes it. MqResultPackageEvent deliveries to
 * onMqEvent can therefore only arrive between those two calls. The command result drives
 * refreshBegin or deviceBusy on the view, and error code 5002 is posted as a "normalError" ack
 * event on the application-wide bus.
 */
package org.telvemex.desktop2.mvp.home.presenter

import org.telvemex.desktop2.contact.RemoteOperationContact
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.desktop2.mqtt.MqResultPackageEvent
import org.telvemex.library.App
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.IotRpcResultModel
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe

class RemoteOperationPresenter constructor(
        private val mView: RemoteOperationContact.View,
        private val mDevice: IotDeviceDetail,
        private val mRxBus: RxBus
)
    : RemoteOperationContact.Presenter
{
    private val loader = IotLoader.instance

    override fun init()
    {
        // Registration happens here rather than in the constructor, so no bus event reaches the
        // presenter before init is called.
        mRxBus.register(this, mView.lifecycleProvider)
    }

    override fun destroy()
    {
        // After this call the presenter is off the bus; calling init again is needed before it can
        // receive events.
        mRxBus.unRegister(this)
    }

    @Subscribe
    fun onMqEvent(event: MqResultPackageEvent)
    {
        val method = event.method
    }


    override val device: IotDeviceDetail
        get() = mDevice

    override fun refreshNow(deviceId: String)
    {


        // The id comes from the caller rather than from mDevice, so it may target any device. It
        // is sent exactly as given, with no null or empty check in this method.
        IotLoader.instance.rpcTwoWay(deviceId, "xh2")
                .subscribe(object : LoaderSubscriber<IotRpcResultModel>(mView, false, true)
                {
                    override fun onSuccess(iotRpcResultModel: IotRpcResultModel)
                    {
                        if (iotRpcResultModel.result)
                        {
                            mView.refreshBegin()
                        }
                        else
                        {
                            mView.deviceBusy()
                        }
                    }

                    override fun onError(e: Throwable)
                    {
                        // Only code 5002 skips the default handling; for it the view receives no
                        // error callback from this subscriber.
                        if (e is ExceptionHandler.HttpException && e.code == 5002)
                        {
                            App.appComponent.rxBus
                                    .post(
                                            MqAckPackageEvent("normalError", "", true)
                                    )
                        }
                        else
                        {
                            super.onError(e)
                        }
                    }
                })
    }

}
