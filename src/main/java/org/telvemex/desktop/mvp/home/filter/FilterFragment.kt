/*
 * Shows the remaining life of three filter cartridges and opens their detail page. initViews sets
 * up colors and listeners, then calls getFilterLife on the presenter. The data comes in through
 * setFilterLife, which stores it, animates three circular bars and posts a HomeEvent with the
 * warning state. Tapping a row starts FilterDetailActivity with the stored filter and that row's
 * position, but only after a filter has arrived.
 */
package org.telvemex.desktop.mvp.home.filter

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import org.telvemex.desktop.R
import org.telvemex.desktop.contact.DesktopFilterContact
import org.telvemex.desktop.injector.components.DaggerFilterComponent
import org.telvemex.desktop.injector.modules.FilterModule
import org.telvemex.desktop.model.DesktopFilter
import org.telvemex.desktop.mvp.base.BaseFragment
import org.telvemex.desktop.mvp.home.HomeEvent
import org.telvemex.desktop.mvp.home.dialog.FilterBuyDialog
import org.telvemex.desktop.mvp.home.presenter.FilterPresenter
import org.telvemex.desktop.view.DrawableCenterButton
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

class FilterFragment : BaseFragment<FilterPresenter>(), DesktopFilterContact.View, OnSafeClickListener {

    private lateinit var filterGoodColor: IntArray
    private lateinit var filterWarningColor: IntArray
    private var filter: DesktopFilter? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop_filter
    }

    /**
     * Builds the Dagger component from deskComponent with a FilterModule that receives this
     * fragment, then injects into this fragment.
     */
    override fun initInjector() {
        DaggerFilterComponent.builder()
                .desktopAppComponent(deskComponent)
                .filterModule(FilterModule(this)).build().inject(this)
    }

    override fun initViews() {
        val gColor = resources.getColor(R.color.major_text_accent_color)
        val wColor = resources.getColor(R.color.desktop_filter_warning)
        // Same two-entry arrays as the detail page, but here colors[0] also colors the bar's text,
        // so the first entry matters on its own.
        filterGoodColor = intArrayOf(gColor, gColor)
        filterWarningColor = intArrayOf(wColor, wColor)

        // A plain click listener, unlike the rows; the dialog is added to childFragmentManager
        // under the tag DIALOG_BUY.
        view!!.findViewById<DrawableCenterButton>(R.id.btnBuy).setOnClickListener {
            FilterBuyDialog().show(childFragmentManager, "DIALOG_BUY")
        }

        // The fragment itself is the listener for all three rows, and onSafeClick tells them apart
        // by view id.
        view!!.findViewById<LinearLayout>(R.id.llFilter1).setOnSafeClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.llFilter2).setOnSafeClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.llFilter3).setOnSafeClickListener(this)

        // mPresenter!! throws if no presenter is set at this point. Until setFilterLife runs,
        // filter stays null and row taps are ignored.
        mPresenter!!.getFilterLife()
    }

    /**
     * Keeps the latest filter so onSafeClick can pass it on. Each call replaces the previous value
     * and refills all three bars.
     */
    override fun setFilterLife(filter: DesktopFilter) {
        this.filter = filter

        setProgressAndColor(view!!.findViewById(R.id.pbFilter1), filter.life0)
        setProgressAndColor(view!!.findViewById(R.id.pbFilter2), filter.life1)
        setProgressAndColor(view!!.findViewById(R.id.pbFilter3), filter.life2)
        // The event carries filter.isWarning() as it is; the bar colors come from
        // setProgressAndColor's own below-10 check, not from this flag.
        postEvent(HomeEvent(3, filter.isWarning()))
    }

    override fun onSafeClick(v: View) {
        if (filter == null) return
        // Any other id gives -1, equal to SHOW_FILTER_DETAIL_INVALID, which FilterDetailFragment
        // treats as no selection.
        val position: Int = when (v.id) {
            R.id.llFilter1 -> FilterDetailFragment.SHOW_FILTER_DETAIL_POSITION_0
            R.id.llFilter2 -> FilterDetailFragment.SHOW_FILTER_DETAIL_POSITION_1
            R.id.llFilter3 -> FilterDetailFragment.SHOW_FILTER_DETAIL_POSITION_2
            else -> -1
        }
        // Uses the same keys, filter and position, that FilterDetailFragment keeps in its
        // arguments.
        ActivityUtils.startActivity(this, FilterDetailActivity::class.java, Bundle()
                .put("filter", filter!!)
                .put("position", position)
        )
    }

    /**
     * Unlike the detail page, this animates the bar over PROGRESS_ANIMATION_DURATION, 3000 ms, and
     * gives the text and unit text colors[0]. For example, progress 5 gets warning colors and 50
     * normal ones.
     */
    private fun setProgressAndColor(progressBar: CircleProgressBar, progress: Int) {
        val colors = if (progress < 10)
            filterWarningColor
        else
            filterGoodColor
        progressBar.setSweepColor(colors)
        progressBar.animToProgress(progress, PROGRESS_ANIMATION_DURATION)
        progressBar.setTextColor(colors[0])
        progressBar.setTextUnitColor(colors[0])
    }

    companion object {
        const val PROGRESS_ANIMATION_DURATION = 3000L
    }
}
