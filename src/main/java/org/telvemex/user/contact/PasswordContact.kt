/*
 * Declares the password contract: the presenter requests a reset code, resets with name, password
 * and code, or modifies with old and new passwords, and the view hears the outcomes.
 */
package org.telvemex.user.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class PasswordContact {
    interface Presenter : IBasePresenter {
        fun requestResetCode(phone: String)
        fun requestReset(name:String,password:String,code: String)
        fun requestModify(old:String,newPwd:String)
    }

    interface View : IBaseView {
        fun setVerifyCode()
        fun setVerifyCodeFail()
        fun setRequestResult()
    }
}
