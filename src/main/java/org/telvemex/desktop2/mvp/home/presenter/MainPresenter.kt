/*
 * Drives the home screen's device actions against the device currently in
 * Application.instance.device: a monitor RPC, unbinding, loading details, checking the OTA version
 * and starting an OTA. Each call goes through IotLoader and reports back to HomeContact.View
 * through a LoaderSubscriber. Loaded details are also broadcast on the RxBus as
 * IotDeviceDetailChangeEvent, tagged with the view's class name, and onDetailChange applies detail
 * events from other senders. The two RPC methods share one error rule: an HttpException with code
 * 5002 posts an MqAckPackageEvent on the app-wide bus and skips the base error handling.
 */
package org.telvemex.desktop2.mvp.home.presenter

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.contact.HomeContact
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.desktop2.mvp.base.IotDeviceDetailChangeEvent
import org.telvemex.library.App
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.api.subEmptyLoaderScribe
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.IotOtaVersion
import org.telvemex.library.model.IotRpcResultModel
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe

class MainPresenter(val mView: HomeContact.View, rxBus: RxBus) : IRxBusPresenter(mView,rxBus), HomeContact.Presenter {

    override fun requestMonitor() {
        val device = Application.instance.device

        // Sends the "mon" command as a two-way RPC. The device's boolean reply decides between
        // starting the monitor and reporting the device as busy.
        IotLoader.instance.rpcTwoWay(device.deviceId!!,"mon").subscribe(object :LoaderSubscriber<IotRpcResultModel>(mView,false,true){
            override fun onSuccess(iotRpcResultModel: IotRpcResultModel) {
                if(iotRpcResultModel.result){
                    mView.monitorBegin()
                }else{
                    mView.deviceBusy()
                }
            }

            override fun onError(e: Throwable) {
                if(e is ExceptionHandler.HttpException){
                    // Code 5002 is routed to the MQ ack event instead of super.onError, so the
                    // base handler never sees it. Every other error, HTTP or not, falls through to
                    // super.
                    if(e.code==5002){
                        App.appComponent.rxBus.post(MqAckPackageEvent("normalError", "",true))
                        return
                    }
                }

                super.onError(e)
            }
        })

    }
    override fun deleteDevice() {
        val device = Application.instance.device
        // The lambda runs on success. The view is told first, and then EventDeviceChange is posted
        // on the presenter's own bus.
        IotLoader.instance.unbindDevice(device.deviceId!!,device.type).subEmptyLoaderScribe(mView, {
            mView.setDeleteResult(true)
            rxBus.post(EventDeviceChange(14,null))
        })


    }

    override fun requestDeviceDetail(method: String) {
        IotLoader.instance.getIotDeviceDetail(Application.instance.device.deviceId!!).subscribe(object : LoaderSubscriber<IotDeviceDetail>(mView,true,false){
            override fun onSuccess(detail: IotDeviceDetail) {
                mView.setDeviceDetail(detail)
                // Posted after the view is updated. The sender's class name lets onDetailChange
                // drop the echo, and method is the caller's label carried along unchanged.
                rxBus.post(IotDeviceDetailChangeEvent(detail,mView.javaClass.name,method))
            }
        })
    }

    @Subscribe
    fun onDetailChange(event: IotDeviceDetailChangeEvent){
        // Only events whose from differs from the view's class name are applied, which keeps
        // an event from being applied back to its sender.
        if(event.from!=mView.javaClass.name){
            mView.setDeviceDetail(event.detail)
        }
    }

    /**
     * fromBtnClick plays no part in the request and is only passed through to setIotOtaVersion.
     */
    override fun getIotOtaVersion(fromBtnClick: Boolean) {
        IotLoader.instance.otaVersion(Application.instance.device.deviceId!!).subscribe(object :LoaderSubscriber<IotOtaVersion>(mView,true,false){
            override fun onSuccess(detail: IotOtaVersion) {
                mView.setIotOtaVersion(detail,fromBtnClick)
            }
        })
    }

    override fun doOta() {
        // Uses the same reply and error handling as requestMonitor, but calls otaBegin on a true
        // result.
        IotLoader.instance.doOta(Application.instance.device.deviceId!!).subscribe(object :LoaderSubscriber<IotRpcResultModel>(mView,false,true){
            override fun onSuccess(iotRpcResultModel: IotRpcResultModel) {
                if(iotRpcResultModel.result){
                    mView.otaBegin()
                }else{
                    mView.deviceBusy()
                }
            }

            override fun onError(e: Throwable) {
                if(e is ExceptionHandler.HttpException){
                    if(e.code==5002){
                        App.appComponent.rxBus.post(MqAckPackageEvent("normalError", "",true))
                        return
                    }
                }

                super.onError(e)
            }

        })
    }
}
