/*
 * Pairs a presenter whose deleteDevice takes no arguments with a view that receives a Boolean
 * deletion result.
 */
package org.telvemex.cxj.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class SettingsContact {
    interface View : IBaseView {
        fun setDeleteResult(result: Boolean)
    }
    interface Presenter : IBasePresenter {
        fun deleteDevice()
    }
}
