/*
 * Hosts the desktop settings screen by supplying its layout resource, with empty injection and
 * view setup.
 */
package org.telvemex.desktop.mvp.settings

import org.telvemex.desktop.R
import org.telvemex.desktop.mvp.base.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class SettingsActivity : BaseActivity<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_desktop_settings
    }

    override fun initInjector() {
    }

    override fun initViews() {
    }
}
