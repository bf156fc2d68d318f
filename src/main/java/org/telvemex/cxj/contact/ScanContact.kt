/*
 * Declares view and presenter interfaces that add nothing beyond IBaseView and IBasePresenter.
 */
package org.telvemex.cxj.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class ScanContact {
    interface View : IBaseView

    interface Presenter : IBasePresenter
}
