/*
 * Sets cup sizes on a device through a two-way RPC that carries an integer, and reports the
 * outcome to RemoteCupContact.View. setCupSize targets its deviceId argument rather than the
 * device held by the presenter, and sends type and size as given.
 */
package org.telvemex.desktop2.mvp.home.presenter

import org.telvemex.desktop2.contact.RemoteCupContact
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.library.App
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.IotLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.IotRpcResultModel
import org.telvemex.library.rxbus.RxBus

class RemoteCupPresenter (private val mView: RemoteCupContact.View, private val device: IotDeviceDetail, private val mRxBus: RxBus) : RemoteCupContact.Presenter {

    override fun init() {
        super.init()

    }


    override fun setCupSize(deviceId: String,type:String,size: Int) {
        IotLoader.instance.rpcTwoWayInt(deviceId,type,size).subscribe(object :LoaderSubscriber<IotRpcResultModel>(mView,false,true){
            override fun onSuccess(iotRpcResultModel: IotRpcResultModel) {
                // A true reply echoes type and size back through onCupSizeSet. A false reply is
                // reported as the device being busy.
                if(iotRpcResultModel.result){
                    mView.onCupSizeSet(type,size)
                }else{
                    mView.deviceBusy()
                }


            }

            override fun onError(e: Throwable) {
                if(e is ExceptionHandler.HttpException){
                    // As in MainPresenter, code 5002 posts an MqAckPackageEvent on the app bus and
                    // returns without calling super.onError.
                    if(e.code==5002){
                        App.appComponent.rxBus.post(MqAckPackageEvent("normalError", "",true))
                        return
                    }
                }
                super.onError(e)
            }

        })

    }

    override fun destroy() {
        super.destroy()
    }

}
