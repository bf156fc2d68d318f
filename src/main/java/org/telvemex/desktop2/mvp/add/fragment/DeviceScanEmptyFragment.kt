/*
 * Shows the fragment_desktop2_scan_empty layout with the desktop2_add_scan_empty toolbar title and
 * does no injection or other view setup.
 */
package org.telvemex.desktop2.mvp.add.fragment

import org.telvemex.desktop2.R
import org.telvemex.desktop2.mvp.base.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class DeviceScanEmptyFragment : BaseFragment<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_scan_empty
    }

    override fun initViews() {
        initToolBar(R.string.desktop2_add_scan_empty)
    }

    override fun initInjector() {
    }
}
