/*
 * Hosts the firmware upgrade screen by placing a FirmUpgradeFragment, built from the intent's
 * version and url, into the container, and closes at once if either extra is null or empty.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.pen.R
import org.telvemex.pen.mvp.base.BaseActivity

class FirmUpgradeActivity : BaseActivity<SimplePresenter>() {

    companion object {
        const val OTA_FEATURE_ENABLED = false
    }

    override fun attachLayoutRes(): Int = R.layout.activity_pen_upgrade

    override fun initInjector() {
    }

    override fun initViews() {
        registerRxbus()
        val version = intent.getStringExtra("version")
        val url = intent.getStringExtra("url")
        // isNullOrEmpty smart-casts both values to non-null, which lets them be passed to the
        // fragment below.
        if (version.isNullOrEmpty() || url.isNullOrEmpty()) {
            finish()
            return
        }
        addFragment(R.id.flContainer, FirmUpgradeFragment.instance(version, url), "FRAGMENT_FIRMWARE_UPGRADE")
    }
}
