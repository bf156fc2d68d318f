/*
 * Changes a device's fresh time and auto-fresh switch through DesktopLoader. Each success posts
 * the returned DesktopDetail as a DesktopDetailChangeEvent tagged with the view's class name, then
 * tells the view. This way bus listeners see the new detail as well. The presenter only posts
 * events and does not register itself on the bus.
 */
package org.telvemex.desktop.mvp.home.presenter

import java.util.Date

import org.telvemex.desktop.contact.RemoteFreshContact
import org.telvemex.desktop.loader.DesktopLoader
import org.telvemex.desktop.model.DesktopDetail
import org.telvemex.desktop.mvp.base.DesktopDetailChangeEvent
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus

class RemoteFreshPresenter(internal val mView: RemoteFreshContact.View,
                           private val device: YimuDevice,
                           internal val mRxBus: RxBus) : RemoteFreshContact.Presenter {
    override fun requestUpdateFresh(time: Date) {
        DesktopLoader.instance
                .updateFreshTime(device.deviceId!!, time, true)
                .subscribe(object : LoaderSubscriber<DesktopDetail>(mView) {
                    override fun onSuccess(t: DesktopDetail) {
                        mRxBus.post(DesktopDetailChangeEvent(t, mView.javaClass.name))
                        mView.setFreshTimeSetSuccess(time)
                    }
                })
    }

    override fun requestCloseAutoFresh(open: Boolean) {
        DesktopLoader.instance
                .updateFreshTime(device.deviceId!!, null, open)
                .subscribe(object : LoaderSubscriber<DesktopDetail>(mView, true) {
                    override fun onSuccess(t: DesktopDetail) {
                        mRxBus.post(DesktopDetailChangeEvent(t, mView.javaClass.name))
                        mView.autoFresh(open)
                    }

                    override fun onError(e: ExceptionHandler.ResponseThrowable) {
                        super.onError(e)
                        // Reverts the view's switch after the default error handling. For example,
                        // with open true, a failed request leaves the view at autoFresh(false).
                        mView.autoFresh(!open)
                    }
                })
    }

}
