/*
 * Shows a fixed screen for a scan that found nothing. It only sets the toolbar title and injects
 * nothing.
 */
package org.telvemex.cxj.mvp.add.fragment

import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.base.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class DeviceScanEmptyFragment : BaseFragment<SimplePresenter>() {

    override fun attachLayoutRes(): Int = R.layout.fragment_cxj_scan_empty

    override fun initViews() {
        initToolBar(R.string.cxj_add_scan_empty)
    }

    override fun initInjector() {
    }
}
