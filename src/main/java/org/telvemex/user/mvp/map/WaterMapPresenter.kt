/*
 * Map presenter that fetches POI quality points through UserLoader and resolves an address by
 * starting a DecodeLocation task. Both results go back to the same MapContact.View.
 */
package org.telvemex.user.mvp.map

import java.lang.ref.WeakReference
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.user.api.UserLoader
import org.telvemex.user.contact.MapContact
import org.telvemex.user.module.PoiQuality

/**
 * description: 地图
 */
class WaterMapPresenter(private val mView: MapContact.View): MapContact.Presenter {
    /**
     * 申请poi点
     */
    override fun requestPoi(lat: Double, lon: Double) {
        UserLoader().getPoi(lat, lon)
                .subscribe(object : LoaderSubscriber<MutableList<PoiQuality>>(mView, true, false){

                    // The list is forwarded unchanged to setPoi.
                    override fun onSuccess(poiList: MutableList<PoiQuality>) {
                        mView.setPoi(poiList)
                    }
                })
    }

    override fun init() {

    }

    /**
     * 申请解码地址
     */
    override fun requestAddress(lat: Double, lon: Double) {
        // Each call starts a new AsyncTask with latitude then longitude, and the view is wrapped
        // weakly so the task does not keep it alive.
        DecodeLocation(WeakReference(mView)).execute(lat, lon)
    }
}
