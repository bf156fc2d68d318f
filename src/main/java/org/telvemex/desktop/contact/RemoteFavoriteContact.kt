/*
 * Contract for favorites. The presenter posts a default favorite or updates one, and the view gets
 * back FavoriteData together with a finish flag.
 */
package org.telvemex.desktop.contact

import org.telvemex.desktop.model.Favorite
import org.telvemex.desktop.model.FavoriteData
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class RemoteFavoriteContact {
    interface View : IBaseView {
        fun setFavoriteResult(finish: Boolean, favoriteData: FavoriteData)
    }

    interface Presenter : IBasePresenter {
        fun postDefaultFavourite(favorite: Favorite)
        fun updateFavourite(favorite: Favorite)
    }
}
