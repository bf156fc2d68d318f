/*
 * Hosts FilterDetailFragment in the shared container layout and hands it the filter and position
 * read from the launching intent. Back press finishes the activity directly.
 */
package org.telvemex.desktop.mvp.home.filter

import org.telvemex.desktop.R
import org.telvemex.desktop.model.DesktopFilter
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class FilterDetailActivity : BaseActivity<SimplePresenter>() {

    override fun initInjector() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_desktop_common
    }

    override fun initViews() {
        initToolBar(R.string.desktop_filter_detail)

        addFragment(
            R.id.flContainer,
            FilterDetailFragment.newInstance(
                intent.extras!!.getParcelable<DesktopFilter>(EXTRA_FILTER)!!,
                intent.extras!!.getInt(EXTRA_FILTER_POSITION)
            ),
            "FRAGMENT_FILTER_DETAIL"
        )
    }

    override fun onBackPressed() {
        finish()
    }

    companion object {
        const val EXTRA_FILTER = "filter"
        const val EXTRA_FILTER_POSITION = "position"
    }
}
