/*
 * Hosts the firmware upgrade screen by placing a single fragment in the container under a toolbar
 * with a custom back icon.
 */
package org.telvemex.desktop2.mvp.ota

import org.telvemex.desktop2.R
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class DeviceOtaActivity : BaseActivity<SimplePresenter>() {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_desktop2_ota
    }

    override fun initViews() {
        initToolBar(R.string.desktop2_menu_firmware_upgrade)
        setHomeAsUpIndicator(R.mipmap.ic_desktop2_home_back)
        addFragment(R.id.flContainer, DeviceOtaFragment(), "FIRMWARE")
    }

    override fun initInjector() {
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        // With one or no back-stack entries the activity finishes rather than letting the default
        // handler pop the remaining entry.
        if (fm.backStackEntryCount <= 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
