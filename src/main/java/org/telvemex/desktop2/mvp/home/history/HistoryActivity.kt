/*
 * Hosts a HistoryFragment built from the launching intent's "device" parcelable and "type" int,
 * both of which must be present.
 */
package org.telvemex.desktop2.mvp.home.history

import org.telvemex.desktop2.R
import org.telvemex.desktop2.mvp.base.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter

/**
 * 出水记录Activity
 */
class HistoryActivity : BaseActivity<SimplePresenter>() {

    override fun attachLayoutRes(): Int = R.layout.activity_desktop2_history

    override fun initInjector() {

    }

    override fun initViews() {
        initToolBar(R.string.desktop2_menu_device_record_history)
        setHomeAsUpIndicator(R.mipmap.ic_desktop2_home_back)
        with(intent.extras!!) {
            replaceFragment(R.id.flContainer,
                HistoryFragment.getInstance(getParcelable("device")!!, getInt("type")),
                "FRAGMENT_MONITOR")
        }
    }

    override fun onBackPressed() {
        // With one or no back-stack entry the activity finishes instead of popping, so the last
        // fragment is never removed to leave an empty container.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
