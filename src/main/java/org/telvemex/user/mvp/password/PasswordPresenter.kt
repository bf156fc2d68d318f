/*
 * Serves as the presenter for both the password-change activity and the reset fragment. Each
 * request method calls UserLoader and subscribes with a LoaderSubscriber tied to the view. On
 * success it reports back through the matching view callback. Only the code request overrides
 * error handling, so the view can restore its code button. Apart from the loader, it keeps no
 * state.
 */
package org.telvemex.user.mvp.password

import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.EmptyModel
import org.telvemex.user.api.UserLoader
import org.telvemex.user.contact.PasswordContact
import org.telvemex.user.contact.UserContact

class PasswordPresenter(private val mView: PasswordContact.View) : PasswordContact.Presenter {

    private val loader = UserLoader()

    override fun requestReset(name: String, password: String, code: String) {
        // The password arrives already encoded by the caller; it is passed through unchanged.
        loader.forgetPassword(name, password, code)
                .subscribe(object : LoaderSubscriber<EmptyModel>(mView) {
                    override fun onSuccess(t: EmptyModel) {
                        mView.setRequestResult()
                    }
                })
    }

    override fun requestResetCode(phone: String) {
        loader.sendResetCode(phone)
                .subscribe(object : LoaderSubscriber<EmptyModel>(mView) {
                    override fun onSuccess(t: EmptyModel) {
                        mView.setVerifyCode()
                    }

                    // super.onError keeps the subscriber's standard error handling, and only then
                    // is the view told to cancel its countdown.
                    override fun onError(e: ExceptionHandler.ResponseThrowable) {
                        super.onError(e)
                        mView.setVerifyCodeFail()
                    }
                })
    }

    override fun requestModify(old: String, new: String) {
        loader.modifyPassword(old, new)
                .subscribe(object : LoaderSubscriber<EmptyModel>(mView) {
                    override fun onSuccess(t: EmptyModel) {
                        // The view is notified first, then saveResetPwd receives the encoded
                        // password that the caller passed in.
                        mView.setRequestResult()
                        UserContact.Presenter.saveResetPwd(new)
                    }
                })
    }

    override fun init() {
    }
}
