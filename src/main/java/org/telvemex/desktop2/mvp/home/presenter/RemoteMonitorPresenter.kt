/*
 * Asks a device to start its "mon" command and reports the outcome to the view: monitorBegin when
 * the device accepts, deviceBusy when it declines. Error code 5002 becomes a "normalError" ack
 * event on the application-wide bus. Any other error goes to the default LoaderSubscriber
 * handling.
 */
package org.telvemex.desktop2.mvp.home.presenter

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.contact.RemoteMonitorContact
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.library.App
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.IotRpcResultModel
import org.telvemex.library.rxbus.RxBus

class RemoteMonitorPresenter(private val mView: RemoteMonitorContact.View, private val device: IotDeviceDetail, private val mRxBus: RxBus) : RemoteMonitorContact.Presenter
{
    override fun requestMonitor()
    {
        // The target comes from the Application singleton, not from the constructor's device,
        // which this local shadows inside the method. Both the device and its deviceId must be
        // non-null, or the !! throws before any request is sent.
        val device = Application.instance.device!!
        IotLoader.instance.rpcTwoWay(device.deviceId!!, "mon")
                .subscribe(object : LoaderSubscriber<IotRpcResultModel>(mView, false, true)
                {
                    override fun onSuccess(iotRpcResultModel: IotRpcResultModel)
                    {
                        if (iotRpcResultModel.result)
                        {
                            mView.monitorBegin()

                        }
                        else
                        {
                            mView.deviceBusy()
                        }
                    }

                    override fun onError(e: Throwable)
                    {
                        // For this code the subscriber's own onError is never called, so the view
                        // gets no error callback here and only bus listeners see the event.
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


    override fun init()
    {
        super.init()
    }

    override fun destroy()
    {
        super.destroy()
    }
}
