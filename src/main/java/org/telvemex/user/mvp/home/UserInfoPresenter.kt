/*
 * Presents the user info screen: logging out, relaying a chosen avatar and device changes to the
 * view, and updating the nickname. logOut clears the stored user data, sets the app user to null
 * and then posts a bare Int on the bus. Nickname changes reach the view and the cached user only
 * after the server call succeeds.
 */
package org.telvemex.user.mvp.home

import org.telvemex.library.App
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.user.Application
import org.telvemex.user.R
import org.telvemex.user.api.UserLoader
import org.telvemex.user.contact.UserContact
import org.telvemex.user.contact.UserInfoContact

class UserInfoPresenter(private val mView: UserInfoContact.View, rxBus: RxBus) :
    IRxBusPresenter(mView, rxBus), UserInfoContact.Presenter {

    override fun logOut() {
        UserContact.Presenter.clearUserInfo()
        App.getInstance().user = null
        // A plain Int 5 is posted, not an event object, so only subscribers to Int values receive
        // it.
        rxBus.post(5)
    }

    @Subscribe
    fun onEvent(event: ChoosePhotoDialog.AvatarEvent) {
        mView.setPAvatar(event.path)
    }

    @Subscribe
    fun onDeviceEvent(event: EventDeviceChange) {
        // Every EventDeviceChange refreshes the view, including the type 0 event posted after each
        // device fetch.
        mView.refreshDevice()
    }

    override fun updateNickname(name: String) {
        UserLoader().updateNick(name)
            .subscribe(object : LoaderSubscriber<EmptyModel>(mView, true, true) {
                override fun onSuccess(model: EmptyModel) {
                    // These updates happen only in onSuccess, so a failed request leaves the shown
                    // and cached nickname unchanged.
                    mView.setNickName(name)
                    Application.instance.user.nickname = name
                    ToastUtil.showToast(R.string.nick_modify_success)
                }
            })
    }
}
