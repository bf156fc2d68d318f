/*
 * Contract for the remote operation screen. The presenter fetches device detail and the last
 * record, UV and fresh dates, posts favourite temperatures and picks the default favourite. The
 * view receives an optional temperature and three optional dates.
 */
package org.telvemex.desktop.contact

import java.util.Date

import org.telvemex.desktop.model.DesktopDetail
import org.telvemex.desktop.model.Favorite
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class RemoteOperationContact {
    interface View : IBaseView {
        fun setDefaultFavouriteTemperature(temperature: Int?)
        fun setLastRecordDate(date: Date?)
        fun setLastUvDate(date: Date?)
        fun setLastFreshDate(date: Date?)
    }

    interface Presenter : IBasePresenter {
        fun requestDeviceDetail()
        /**
         * Nullable, so callers must handle the case where there is no detail.
         */
        val deviceDetail: DesktopDetail?
        fun postCurrentFavouriteTemperature(favorite: Favorite)
        fun setDefaultFavourite(id: String)
        fun requestLastRecord()
        fun postDefaultFavouriteTemperature(temperature: Int)
        fun requestLastUv()
        fun requestLastRefresh()
        /**
         * Non-null, unlike deviceDetail.
         */
        val device: YimuDevice
    }
}
