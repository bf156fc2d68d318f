/*
 * Manages a device's remote favorites and keeps the favorites view in step with device detail
 * changes on the bus. init registers the presenter with the view's lifecycle, and destroy
 * unregisters it. Setting a default answers the view directly with true. An update answers only
 * through the bus: the DesktopDetailChangeEvent it posts comes back to onDetailEvent, which
 * refreshes the view with false.
 */
package org.telvemex.desktop.mvp.home.presenter

import org.telvemex.desktop.contact.RemoteFavoriteContact
import org.telvemex.desktop.loader.DesktopLoader
import org.telvemex.desktop.model.DesktopDetail
import org.telvemex.desktop.model.Favorite
import org.telvemex.desktop.mvp.base.DesktopDetailChangeEvent
import org.telvemex.desktop.mvp.home.remote.RemoteActivity
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe

class RemoteFavoritePresenter(val mView: RemoteFavoriteContact.View,
                              private val mDevice: YimuDevice,
                              private val mRxBus: RxBus) : RemoteFavoriteContact.Presenter {
    override fun init() {
        mRxBus.register(this, mView.lifecycleProvider)
    }

    override fun destroy() {
        mRxBus.unRegister(this)
    }

    @Subscribe
    fun onDetailEvent(event: DesktopDetailChangeEvent) {
        // There is no sender check, so every detail change reaches the view, including this
        // presenter's own.
        mView.setFavoriteResult(false, event.detail.favoriteData)
    }

    override fun postDefaultFavourite(favorite: Favorite) {
        DesktopLoader.instance.setFavouriteDefault(mDevice.deviceId!!, favorite.id)
                .subscribe(object : LoaderSubscriber<DesktopDetail>(mView, false) {
                    override fun onSuccess(t: DesktopDetail) {
                        mRxBus.post(RemoteActivity.TemperatureEvent(2, t))
                        mView.setFavoriteResult(true, t.favoriteData)
                    }
                })
    }

    override fun updateFavourite(favorite: Favorite) {
        DesktopLoader.instance.updateFavourite(mDevice.deviceId!!, favorite)
                .subscribe(object : LoaderSubscriber<DesktopDetail>(mView, false) {
                    override fun onSuccess(t: DesktopDetail) {
                        // The tag joins the presenter and view class names, so a listener that
                        // skips only events tagged with its own view's class name treats this
                        // event as foreign.
                        mRxBus.post(DesktopDetailChangeEvent(t, "${RemoteFavoritePresenter::class.java.name}_${mView.javaClass.name}"))
                    }
                })
    }
}
