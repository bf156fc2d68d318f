/*
 * Sends remote commands for one device and reports each outcome to the view: setting a daily time,
 * switching an automatic mode on or off, triggering an immediate run, and fetching per-year
 * counts. Each command is an RPC through the shared IotLoader. On the command calls, the returned
 * result flag chooses between a success callback and deviceBusy on the view. On those same calls,
 * an HttpException with code 5002 skips the default LoaderSubscriber handling and is posted
 * instead as a "normalError" MqAckPackageEvent on the application-wide bus. The presenter keeps no
 * state between calls, so requests can be made in any order.
 */
package org.telvemex.desktop2.mvp.home.presenter

import java.text.SimpleDateFormat
import java.util.Date

import org.telvemex.desktop2.contact.RemoteFreshContact
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.library.App
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.IotRpcResultModel
import org.telvemex.library.rxbus.RxBus

class RemoteFreshPresenter(val mView: RemoteFreshContact.View, private val device: IotDeviceDetail, private val mRxBus: RxBus) : RemoteFreshContact.Presenter
{
    override fun requestUpdateFresh(time: Date)
    {
        // The time is sent as a four-digit 24-hour string in the JVM's default time zone, so 14:05
        // becomes "1405" and 9:30 becomes "0930". deviceId must be non-null, or the !! throws
        // before any request is sent.
        IotLoader.instance.rpcTwoWayString(device.deviceId!!, "xhSet", SimpleDateFormat("HHmm").format(time))
                .subscribe(object : LoaderSubscriber<IotRpcResultModel>(mView, false, true)
                {
                    override fun onSuccess(iotRpcResultModel: IotRpcResultModel)
                    {
                        // A false result means the device answered but did not apply the command,
                        // so the view shows it as busy rather than as an error.
                        if (iotRpcResultModel.result)
                        {
                            // The view gets back the original Date, not the formatted string sent
                            // to the device.
                            mView.setFreshTimeSetSuccess(time)
                        }
                        else
                        {
                            mView.deviceBusy()
                        }
                    }

                    override fun onError(e: Throwable)
                    {
                        // Only this exact case is diverted to the bus; every other error,
                        // including other HTTP codes, falls through to the default
                        // LoaderSubscriber handling.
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

    override fun requestAutoFresh(open: Boolean)
    {
        IotLoader.instance.rpcTwoWayBoolean(device.deviceId!!, "xhOF", open)
                .subscribe(object : LoaderSubscriber<IotRpcResultModel>(mView, false, true)
                {

                    override fun onSuccess(iotRpcResultModel: IotRpcResultModel)
                    {
                        if (iotRpcResultModel.result)
                        {
                            mView.autoFresh(open)
                        }
                        else
                        {
                            mView.deviceBusy()
                            // The view is told the opposite of the requested state so it can put
                            // its control back; for example, a declined request to open reports
                            // autoFreshFailed(false).
                            mView.autoFreshFailed(!open)
                        }
                    }

                    override fun onError(e: Throwable)
                    {
                        // This is called before the error-code check, so the control is reverted
                        // on every error, including code 5002.
                        mView.autoFreshFailed(!open)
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

    override fun refreshNow()
    {
        // RemoteOperationPresenter.refreshNow sends the same "xh2" command with identical result
        // handling, but takes the device id as a parameter.
        IotLoader.instance.rpcTwoWay(device.deviceId!!, "xh2")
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

    override fun yearXhCount(year: Int)
    {
        IotLoader.instance.yearXhCount(device.deviceId!!, year)
                .subscribe(object : LoaderSubscriber<List<Int>>(mView, true, true)
                {
                    override fun onSuccess(detail: List<Int>)
                    {
                        mView.setYearXhCount(year, detail)
                    }

                    override fun onError(e: Throwable)
                    {
                        super.onError(e)
                        // After the default error handling, the view still receives an empty list
                        // for the year. This means it gets one setYearXhCount call for that year
                        // whether the request succeeds or fails.
                        mView.setYearXhCount(year, ArrayList<Int>())
                    }
                })
    }
}
