/*
 * Shows the activity_cxj_settings layout with a custom up indicator; initInjector does nothing,
 * since the activity is typed on the plain SimplePresenter.
 */
package org.telvemex.cxj.mvp.settings

import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.base.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class SettingsActivity:BaseActivity<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_cxj_settings
    }

    override fun initViews() {
        setHomeAsUpIndicator(R.mipmap.ic_cxj_home_back)
    }

    override fun initInjector() {

    }
}
