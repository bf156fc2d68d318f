/*
 * Defines an empty MVP view and presenter pair for filtering.
 */
package org.telvemex.desktop2.contact

import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

class FilterContact {

    interface View : IBaseView

    interface Presenter : IBasePresenter
}
