/*
 * Opens a detail screen for one water-quality target and hosts a single TargetDetailFragment in
 * flContainer. The int extra under EXTRA_TYPE picks the fragment type and which reading and
 * warning limits of Application.instance.device it gets. Any other value closes the screen. Back
 * closes the activity while the back stack holds at most one entry.
 */
package org.telvemex.desktop2.mvp.home.main

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.R
import org.telvemex.desktop2.mvp.base.BaseActivity
import org.telvemex.library.comm.utils.getInt
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class TargetDetailActivity : BaseActivity<SimplePresenter>() {

    companion object {
        const val EXTRA_TYPE = "etra_type"
    }

    override fun attachLayoutRes() = R.layout.activity_desktop2_target_detail

    override fun initInjector() {
    }

    override fun initViews() {
        initToolBar(Application.instance.device.name!!)
        setHomeAsUpIndicator(R.mipmap.ic_desktop2_home_back)

        val device = Application.instance.device

        // A missing extra defaults to 11, so the TOC view opens. Each branch passes the device's
        // reading and that target's yellow and red limits.
        when (intent.getInt(EXTRA_TYPE, 11)) {
            11 -> addFragment(
                R.id.flContainer,
                TargetDetailFragment.instance(
                    TargetDetailFragment.TYPE_TOC,
                    device.ftoc,
                    device.tocWarn,
                    device.tocRed
                ),
                "FRAGMENT_TARGET_DETAIL"
            )
            12 -> addFragment(
                R.id.flContainer,
                TargetDetailFragment.instance(
                    TargetDetailFragment.TYPE_TDS,
                    device.ftds,
                    device.tdsWarn,
                    device.tdsRed
                ),
                "FRAGMENT_TARGET_DETAIL"
            )
            13 -> addFragment(
                R.id.flContainer,
                TargetDetailFragment.instance(
                    TargetDetailFragment.TYPE_COD,
                    device.fcod,
                    device.codWarn,
                    device.codRed
                ),
                "FRAGMENT_TARGET_DETAIL"
            )
            // Type 14 shows the device's tds field rather than ftds, but reuses the TDS warning
            // and red limits.
            14 -> addFragment(
                R.id.flContainer,
                TargetDetailFragment.instance(
                    TargetDetailFragment.TYPE_ORI_TDS,
                    device.tds,
                    device.tdsWarn,
                    device.tdsRed
                ),
                "FRAGMENT_TARGET_DETAIL"
            )
            else -> finish()
        }
    }

    /**
     * With zero or one back-stack entry, popping would leave an empty container, so the activity
     * finishes instead.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount <= 1) finish() else super.onBackPressed()
    }

}
