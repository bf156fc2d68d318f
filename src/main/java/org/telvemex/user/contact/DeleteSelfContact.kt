/*
 * Declares the account-deletion contract: the presenter requests a code for a phone or email and
 * deletes with a nullable code, and the view learns of success.
 */
package org.telvemex.user.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class DeleteSelfContact {
    interface View : IBaseView {
        fun deleteSelfSuccess()
    }

    interface Presenter : IBasePresenter {
        fun requestDeleteCode(phoneOrEmail:String)
        fun deleteSelf(code:String?)
    }
}
