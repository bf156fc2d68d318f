/*
 * Declares the map contract: the presenter takes a latitude and longitude to request points of
 * interest or an address, and the view receives the PoiQuality list or the address string.
 */
package org.telvemex.user.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView
import org.telvemex.user.module.PoiQuality

class MapContact {
    interface View: IBaseView{
        fun setPoi(poiList:List<PoiQuality>)
        fun setAddress(address: String)
    }

    interface Presenter: IBasePresenter{
        fun requestPoi(lat:Double,lon:Double)
        fun requestAddress(lat:Double,lon:Double)
    }
}
