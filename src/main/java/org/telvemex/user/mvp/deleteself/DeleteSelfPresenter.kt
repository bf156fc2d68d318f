/*
 * Sends the delete-account and delete-code requests through UserLoader and reports back to the
 * view. After a successful deletion it posts a bus event and clears the stored user before the
 * view navigates away.
 */
package org.telvemex.user.mvp.deleteself

import org.telvemex.library.App
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.mvp.base.presenter.IRxBusPresenter
import org.telvemex.library.rxbus.RxBus
import org.telvemex.user.api.UserLoader
import org.telvemex.user.contact.DeleteSelfContact
import org.telvemex.user.contact.UserContact
import org.telvemex.user.mvp.EventBusSign

class DeleteSelfPresenter(private val mView: DeleteSelfContact.View, rxBus: RxBus) :
    IRxBusPresenter(mView, rxBus), DeleteSelfContact.Presenter {

    override fun init() {
    }

    override fun deleteSelf(code: String?) {
        UserLoader().deleteSelf(code)
            .subscribe(object : LoaderSubscriber<EmptyModel>(mView, false, true) {
                // The bus post and user clearing run before deleteSelfSuccess, so
                // App.instance.user is already null when login starts.
                override fun onSuccess(model: EmptyModel) {
                    rxBus.post(EventBusSign(6))
                    UserContact.Presenter.clearUserInfo()
                    App.instance.user = null
                    mView.deleteSelfSuccess()
                }
            })
    }

    override fun requestDeleteCode(phoneOrEmail: String) {
        UserLoader().sendDeleteSelfCode(phoneOrEmail)
            .subscribe(object : LoaderSubscriber<EmptyModel>(mView, true, true) {
                // Nothing is done on success. The fragment's countdown runs regardless of this
                // result.
                override fun onSuccess(model: EmptyModel) {

                }
            })
    }
}
