/*
 * Holds the detail of the application's current device for the home view. Construction starts a
 * detail request at once. Each success caches the result, hands it to the view and posts a
 * DesktopDetailChangeEvent tagged with the view's class name. Detail changes posted by other
 * senders update the same cache, which getDeviceDetail reads. Deletion and firmware lookup report
 * straight to the view.
 */
package org.telvemex.desktop.mvp.home.presenter

import org.telvemex.desktop.Application
import org.telvemex.desktop.contact.DesktopHomeContact
import org.telvemex.desktop.loader.DesktopLoader
import org.telvemex.desktop.model.DesktopDetail
import org.telvemex.desktop.mvp.base.DesktopDetailChangeEvent
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.api.subEmptyLoaderScribe
import org.telvemex.library.api.subLoaderScribe
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe

class MainPresenter(val mView: DesktopHomeContact.View, rxBus : RxBus) : IRxBusPresenter(mView, rxBus), DesktopHomeContact.Presenter {

    init {
        requestDeviceDetail()
    }

    override fun deleteDevice() {
        val device = Application.instance.device
        DesktopLoader.instance
                .deleteYimuDevice(device.deviceId!!)
                .subEmptyLoaderScribe(mView, {
                    // Other listeners learn of the deletion before the view shows its result.
                    rxBus.post(EventDeviceChange(12, device))
                    mView.setDeleteResult(true)
                })

    }

    private fun requestDeviceDetail() {
        DesktopLoader.instance
                .getDeviceDetail(Application.instance.device.deviceId!!)
                .subscribe(object : LoaderSubscriber<DesktopDetail>(mView, true, false) {
                    override fun onSuccess(detail: DesktopDetail) {
                        this@MainPresenter.detail = detail
                        mView.setDeviceDetail(detail)
                        rxBus.post(DesktopDetailChangeEvent(detail, mView.javaClass.name))
                    }
                })
    }

    /**
     * Declared after the init block, so this null initializer runs after the constructor's first
     * requestDeviceDetail call has been made.
     */
    private var detail: DesktopDetail? = null

    @Subscribe
    fun onDetailChange(event: DesktopDetailChangeEvent) {
        // Only events tagged with the view's class name, as this presenter posts them, are skipped;
        // any other sender replaces the cached detail.
        if (event.from != mView.javaClass.name) {
            detail = event.detail
        }
    }

    /**
     * Returns the cache as it stands at the moment of the call. A request started here changes it
     * only when its onSuccess runs, so the first call can return null.
     */
    override fun getDeviceDetail(refresh: Boolean): DesktopDetail? {
        if (refresh || detail == null) {
            requestDeviceDetail()
        }
        return detail
    }

    override fun requestLatestFirmware() {
        // On failure the view is given null, so it gets an answer either way.
        DesktopLoader.instance
                .getLatestFirmware(Application.instance.device.deviceId!!)
                .subLoaderScribe(mView, { firmware -> mView.setLatestFirmware(firmware!!) }, true, false, error = { mView.setLatestFirmware(null) })
    }
}
