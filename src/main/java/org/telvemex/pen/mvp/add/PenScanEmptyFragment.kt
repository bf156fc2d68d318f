/*
 * Screen that PenAddActivity shows for an empty-type AddEvent. It inflates its layout and sets the
 * scan-empty toolbar title.
 */
package org.telvemex.pen.mvp.add

import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.pen.R
import org.telvemex.pen.mvp.base.BaseFragment

class PenScanEmptyFragment : BaseFragment<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pen_scan_empty
    }

    override fun initInjector() {

    }

    override fun initViews() {
        initToolBar(R.string.pen_add_scan_empty)
    }

}
