/*
 * Hosts the home screen for one device, which arrives as the "device" intent extra, with a
 * navigation drawer, a three-page tab pager and a container for detail fragments. The device is
 * read and Dagger injection runs in initInjector, and initViews then uses both, so initInjector
 * has to run first. Pages and this screen talk through HomeEvent objects: menu actions post them,
 * and onEvent reacts to them by number. An MqttService is started when the views are built and
 * stopped in onDestroy.
 */
package org.telvemex.desktop.mvp.home

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.tbruyelle.rxpermissions2.RxPermissions

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_desktop_home.*

import org.telvemex.desktop.Application
import org.telvemex.desktop.R
import org.telvemex.desktop.contact.DesktopHomeContact
import org.telvemex.desktop.injector.components.DaggerHomeComponent
import org.telvemex.desktop.injector.modules.HomeModule
import org.telvemex.desktop.model.DesktopDetail
import org.telvemex.desktop.model.Firmware
import org.telvemex.desktop.mvp.base.BaseActivity
import org.telvemex.desktop.mvp.home.filter.FilterFragment
import org.telvemex.desktop.mvp.home.main.MainFragment
import org.telvemex.desktop.mvp.home.main.TargetDetailFragment
import org.telvemex.desktop.mvp.home.presenter.MainPresenter
import org.telvemex.desktop.mvp.home.remote.RemoteOperationFragment
import org.telvemex.desktop.mvp.mqtt.MqttService
import org.telvemex.desktop.mvp.settings.SettingsActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

class MainActivity : BaseActivity<MainPresenter>(), DesktopHomeContact.View, OnSafeClickListener {
    @Inject
    lateinit var pagerAdapter: ViewPagerAdapter

    lateinit var device: YimuDevice

    override fun attachLayoutRes(): Int = R.layout.activity_desktop_home

    override fun initInjector() {
        // The cast throws if the extra is missing or holds another type, so callers must always
        // pass a YimuDevice under "device".
        device = intent.getParcelableExtra<Parcelable>("device") as YimuDevice
        Application.instance.inject(device)

        DaggerHomeComponent.builder()
            .desktopAppComponent(deskComponent)
            .homeModule(HomeModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        // Throws if the device has no name, because the toolbar title needs a non-null string.
        initToolBar(device.name!!)
        //设置监听，让工具栏的导航按钮打开抽屉
        val mDrawerListener = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.open,
            R.string.close)
        // The toggle listens to the drawer and also makes the toolbar's navigation button open and
        // close it.
        drawerLayout.addDrawerListener(mDrawerListener)
        //同步状态，让打开抽屉的按钮和抽屉的状态同步
        mDrawerListener.syncState()

        // The pager is set up before the bus is registered, because onEvent changes viewPager as
        // soon as events arrive.
        addViewPager()

        fbAdd.setOnSafeClickListener {
            finish()
        }

        initNav()

        registerRxbus()
        startMqtt()
    }

    private fun initNav() {
        tvDeviceName.text = device.name
        tvFilterLife.setOnSafeClickListener(this)
        tvHistoryRecord.setOnSafeClickListener(this)
        tvMap.setOnSafeClickListener(this)
        tvSettings.setOnSafeClickListener(this)
    }

    private fun addViewPager() {
        viewPager.adapter = pagerAdapter

        val titles = arrayOf(
            getString(R.string.tab_home_filter_life),
            getString(R.string.tab_home_monitor),
            getString(R.string.tab_home_remote_operation)
        )
        // Titles and fragments pair by index, so the filter page is 0, the monitor page is 1 and
        // the remote page is 2. These match the PAGER_POSITION constants.
        pagerAdapter.setList(
            mutableListOf(*titles),
            mutableListOf<Fragment>(FilterFragment(), MainFragment(), RemoteOperationFragment())
        )

        tvTab1.text = getString(R.string.tab_home_filter_life)

        tabLayout.tabTextColors = ContextCompat.getColorStateList(this, R.color.tab_text)
        tabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.desktop_home_tab_indicator))
        tabLayout.setupWithViewPager(viewPager)

        // With three pages the limit is 3 - 1 = 2, so all pages stay alive and none is rebuilt
        // when switching tabs.
        viewPager.offscreenPageLimit = pagerAdapter.count - 1
        viewPager.currentItem = PAGER_POSITION_MONITOR
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_desktop_home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Refresh posts event type 1, the same type onEvent handles by jumping to the monitor
        // page. Unknown items return false so the default handling can run.
        when(item.itemId) {
            R.id.menuRefresh -> postEvent(HomeEvent(1))
            R.id.menuShare -> share()
            else -> return false
        }
        return true
    }

    override fun onSafeClick(v: View) {
        // The drawer is closed for every click before the chosen action runs.
        drawerLayout.closeDrawer(Gravity.LEFT)
        when(v.id) {
            R.id.tvFilterLife -> {
                viewPager.currentItem = PAGER_POSITION_FILTER
            }
            R.id.tvHistoryRecord -> {
                ActivityUtils.startActivity(
                    "/fount/history",
                    Bundle().put("type", 3).put("device", device),
                    context = this
                )
            }
            R.id.tvMap -> {
                ActivityUtils.startActivity("/user/map", Bundle().put("dark_mode", true))
            }
            R.id.tvSettings -> {
                // "detail" is added only when the presenter returns a non-null detail, so
                // SettingsActivity can get a bundle without it.
                ActivityUtils.startActivity(this, SettingsActivity::class.java, Bundle().apply {
                    mPresenter!!.getDeviceDetail(false)?.let {
                        put("detail", it)
                    }
                })
            }
        }
    }

    override fun setDeviceDetail(detail: DesktopDetail) {

    }

    override fun setLatestFirmware(firmware: Firmware?) {

    }

    /**
     * A successful delete closes this screen; a failed one leaves it open.
     */
    override fun setDeleteResult(success: Boolean) {
        if (success) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping here pairs with startMqtt, so the service lasts only as long as this activity.
        stopService(Intent(this, MqttService::class.java))
    }

    private fun startMqtt() {
        startService(Intent(this, MqttService::class.java))
    }

    private fun showFilterWarning(show: Boolean) {
        // INVISIBLE hides the indicator but keeps its space, so the tab layout does not shift.
        vIndicator1.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Type 3 carries a Boolean in params[0]. Types 11, 12 and 13 carry a TapWaterRecord and open
     * TargetDetailFragment with kind 1, 2 or 3 and the record's toc, tds or cod. For example, type
     * 12 with tds 85 calls instance(2, 85.0f). Other types are ignored.
     */
    @Subscribe
    fun onEvent(event: HomeEvent) {
        when(event.type) {
            1 -> {
                viewPager.currentItem = PAGER_POSITION_MONITOR
            }
            3 -> {
                // A null params list makes the cast throw instead of hiding the indicator.
                showFilterWarning( event.params?.get(0) as Boolean)
            }
            12 -> {
                addFragment(R.id.flContainer, TargetDetailFragment.instance(2, ((event.params!![0] as TapWaterRecord).tds).toFloat()), "FRAGMENT_TARGET_DETAIL")
            }
            11 -> {
                addFragment(R.id.flContainer, TargetDetailFragment.instance(1, ((event.params!![0] as TapWaterRecord).toc).toFloat()), "FRAGMENT_TARGET_DETAIL")
            }
            13 -> {
                addFragment(R.id.flContainer, TargetDetailFragment.instance(3, ((event.params!![0] as TapWaterRecord).cod).toFloat()), "FRAGMENT_TARGET_DETAIL")
            }
        }
    }

    private fun share() {
        val rxPermissions = RxPermissions(this)
        // The storage permissions are asked for together and give one combined result. A grant
        // posts event type 2, and a refusal shows a toast instead.
        rxPermissions.requestEachCombined(*PermissionConstants.READ_WRITE_STORAGE).subscribe {
            if (it.granted) {
                postEvent(HomeEvent(2))
            } else {
                ToastUtil.showToast(R.string.share_fail_permission)
            }
        }
    }

    /**
     * These are page indexes in the pager, fixed by the order in which addViewPager adds the
     * fragments.
     */
    companion object {
        const val PAGER_POSITION_FILTER = 0
        const val PAGER_POSITION_MONITOR = 1
        const val PAGER_POSITION_REMOTE = 2
    }
}
