/*
 * Hosts the settings screen. It shows the desktop2 settings layout with a back-arrow home
 * indicator and needs no injection, since it only uses a SimplePresenter.
 */
package org.telvemex.desktop2.mvp.settings

import org.telvemex.desktop2.R
import org.telvemex.desktop2.mvp.base.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class SettingsActivity : BaseActivity<SimplePresenter>() {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_desktop2_settings
    }

    override fun initViews() {
        setHomeAsUpIndicator(R.mipmap.ic_desktop2_home_back)
    }

    override fun initInjector() {
    }
}
