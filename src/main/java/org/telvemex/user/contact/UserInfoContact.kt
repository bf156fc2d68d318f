/*
 * Declares the user-info contract: the presenter updates the nickname or logs out, and the view
 * shows an avatar path and a nickname and refreshes devices.
 */
package org.telvemex.user.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class UserInfoContact {
    interface View: IBaseView {
        fun setPAvatar(path:String)
        fun setNickName(name:String)
        fun refreshDevice()
    }

    interface Presenter: IBasePresenter {
        fun updateNickname(name:String)
        fun logOut()
    }
}
