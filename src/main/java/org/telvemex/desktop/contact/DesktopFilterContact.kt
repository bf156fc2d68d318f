/*
 * Contract for filter life. getFilterLife returns Unit, so setFilterLife is the view's only way to
 * receive a DesktopFilter.
 */
package org.telvemex.desktop.contact

import org.telvemex.desktop.model.DesktopFilter
import org.telvemex.library.mvp.base.presenter.IBasePresenter
import org.telvemex.library.mvp.base.view.IBaseView

public class DesktopFilterContact {
    interface View : IBaseView {
        fun setFilterLife(filter: DesktopFilter)
    }

    interface Presenter : IBasePresenter {
        fun getFilterLife()
    }
}
