/*
 * Shows the fragment_cxj_readme layout with the cxj_readme string as its toolbar title; it loads
 * no data and injects nothing.
 */
package org.telvemex.cxj.mvp.questions

import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.base.BaseFragment
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class ReadmeFragment : BaseFragment<SimplePresenter>() {
    lateinit var device: IotDeviceDetail

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_cxj_readme
    }

    override fun initInjector() {
    }

    override fun initViews() {
        initToolBar(R.string.cxj_readme)
    }
}
