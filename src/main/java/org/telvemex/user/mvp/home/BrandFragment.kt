/*
 * Hosts a two-tab pager for adding a device. initViews builds a ViewPagerAdapter on the child
 * fragment manager, connects it to the ViewPager and the gradient tab layout, then fills it with
 * two titles and two fragments. It also registers on the rx bus, so a DeviceManageEvent whose type
 * is 301 closes it.
 */
package org.telvemex.user.mvp.home

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.rxbus.event.DeviceManageEvent
import org.telvemex.library.widget.GradientTabLayout
import org.telvemex.user.R
import org.telvemex.user.mvp.home.manage.BrandChooseFragment

class BrandFragment : BaseFragment<SimplePresenter>() {
    /**
     * Assigned in initViews. Being lateinit, reading it before that call throws.
     */
    lateinit var pagerAdapter: ViewPagerAdapter

    override fun attachLayoutRes(): Int = R.layout.fragment_brand_choose

    override fun initViews() {
        initToolBar(R.string.device_add)

        // Using childFragmentManager makes the tab fragments children of this fragment rather than
        // of the activity.
        pagerAdapter = ViewPagerAdapter(childFragmentManager)

        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        requireView().findViewById<GradientTabLayout>(R.id.gTabLayout)
            .setTabTextColorsId(R.color.major_text_color)
        requireView().findViewById<GradientTabLayout>(R.id.gTabLayout)
            .setupWithViewPager(requireView().findViewById(R.id.viewPager))
        val px14 = resources.getDimension(R.dimen.content_margin_middle).toInt()
        requireView().findViewById<GradientTabLayout>(R.id.gTabLayout)
            .setIndicatorPadding(px14, 0, px14, 0)

        // Titles and fragments pair by index: the first tab shows BrandChooseFragment and the
        // second a plain Fragment.
        pagerAdapter.setList(
            mutableListOf(
                getString(R.string.tab_add_handle), getString(R.string.tab_add_nearby)
            ),
            mutableListOf(BrandChooseFragment(), Fragment())
        )
        // onEvent receives DeviceManageEvent only after this registration.
        registerRxbus()
    }

    override fun initInjector() {
    }

    @Subscribe
    fun onEvent(event: DeviceManageEvent) {
        if (event.type == 301) {
            finish()
        }
    }
}
