/*
 * Home screen for one water device, which arrives as the "device" intent extra. The screen builds
 * a drawer, a three-tab pager and a menu, and it starts MqttService, which is stopped again in
 * onDestroy. MQTT result events patch fields of the shared Application device, and the updated
 * detail is then rebroadcast as IotDeviceDetailChangeEvent. Home2Event messages either toggle the
 * filter warning dot or ask the presenter for a fresh detail. When that fresh detail arrives
 * through setDeviceDetail, it replaces both the local and the shared copy.
 */
package org.telvemex.cxj.mvp.home

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.RxPermissions
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_cxj_home.*
import org.telvemex.cxj.Application
import org.telvemex.cxj.R
import org.telvemex.cxj.contact.HomeContact
import org.telvemex.cxj.injector.components.DaggerHomeComponent
import org.telvemex.cxj.injector.modules.HomeModule
import org.telvemex.cxj.mqtt.MqResultPackageEvent
import org.telvemex.cxj.mvp.base.BaseActivity
import org.telvemex.cxj.mvp.base.IotDeviceDetailChangeEvent
import org.telvemex.cxj.mvp.home.filter.FilterFragment
import org.telvemex.cxj.mvp.home.history.HistoryActivity
import org.telvemex.cxj.mvp.home.main.MainFragment
import org.telvemex.cxj.mvp.home.main.WaterQualityDesFragment
import org.telvemex.cxj.mvp.mqtt.MqttService
import org.telvemex.cxj.mvp.questions.QuestionsActivity
import org.telvemex.cxj.mvp.settings.SettingsActivity
import org.telvemex.cxj.mvp.waterstatistics.WaterStatisticsActivity
import org.telvemex.cxj.presenter.MainPresenter
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

class MainActivity : BaseActivity<MainPresenter>(), HomeContact.View, OnSafeClickListener {

    @Inject
    lateinit var pagerAdapter: ViewPagerAdapter

    /**
     * Set in initInjector and replaced by setDeviceDetail and onMqEvent; initViews reads it, so it
     * must be set before initViews runs.
     */
    lateinit var device: IotDeviceDetail

    override fun attachLayoutRes(): Int {
        return R.layout.activity_cxj_home
    }

    override fun initInjector() {
        // The launching intent must carry a "device" parcelable; otherwise this non-null cast
        // fails.
        device = intent.getParcelableExtra("device") as IotDeviceDetail
        Application.instance.inject(device)

        DaggerHomeComponent.builder()
            .appComponent(deskComponent)
            .homeModule(HomeModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        // The device detail must have a non-null name.
        initToolBar(device.name!!)
        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.open,
            R.string.close
        )
        // With the drawer indicator off, the toggle shows the custom home icon, and taps go to the
        // navigation click listener below instead of opening the drawer itself.
        toggle.isDrawerIndicatorEnabled = false
        toggle.setHomeAsUpIndicator(R.mipmap.ic_cxj_home)

        toggle.setToolbarNavigationClickListener {
            drawerLayout.openDrawer(GravityCompat.START)
        }

        drawerLayout.addDrawerListener(toggle)
        // Syncs the indicator with the drawer's current open or closed state after the listener is
        // attached.
        toggle.syncState()

        viewPager.adapter = pagerAdapter

        val titles = arrayOf(
            getString(R.string.cxj_tab_home_filter_life),
            getString(R.string.cxj_tab_home_monitor),
            getString(R.string.cxj_tab_home_water_quality)
        )

        // The fragment order must match the titles order: filter life, monitor, water quality.
        val fragments = mutableListOf<Fragment>(FilterFragment(), MainFragment(), WaterQualityDesFragment())
        pagerAdapter.setList(titles.toMutableList(), fragments)

        tvTab1.text = getString(R.string.cxj_tab_home_filter_life)

        tabLayout.setTabTextColors(ContextCompat.getColorStateList(this, R.color.tab_text))
        tabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.cxj_home_tab_indicator))
        tabLayout.setupWithViewPager(viewPager)

        // With three pages this gives a limit of 2, so every page stays alive while the user
        // swipes.
        viewPager.offscreenPageLimit = pagerAdapter.count - 1
        // Opens on the monitor page, index 1, rather than the first tab.
        viewPager.currentItem = 1

        fbAdd.setOnSafeClickListener {
            finish()
        }

        initNav()

        registerRxbus()

        startMqtt()


    }

    private fun initNav() {
        tvDeviceName.text = device.name

        flQuestions.setOnSafeClickListener(this)
        flHistoryRecord.setOnSafeClickListener(this)
        flWaterStatistics.setOnSafeClickListener(this)
        flSettings.setOnSafeClickListener(this)
        ivHeader.setOnSafeClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_cxj_home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Refresh is sent as a MONITOR event; onEvent maps MONITOR to requestDeviceDetail.
            R.id.menuRefresh -> postEvent(Home2Event(Home2Event.MONITOR))
            R.id.menuShare -> share()
            else -> return false
        }

        return true
    }

    override fun onSafeClick(v: View) {
        // The drawer is closed before any navigation, so it is already shut when the user comes
        // back.
        drawerLayout.closeDrawer(Gravity.LEFT)
        when (v.id) {
            R.id.flWaterStatistics -> ActivityUtils.startActivity(this, WaterStatisticsActivity::class.java)
            // History receives the device under the key "device", while settings receives it under
            // "detail".
            R.id.flHistoryRecord -> ActivityUtils.startActivity(this, HistoryActivity::class.java, Bundle().apply { put("device", device) })
            R.id.flQuestions -> ActivityUtils.startActivity(this, QuestionsActivity::class.java)
            R.id.flSettings -> ActivityUtils.startActivity(this, SettingsActivity::class.java, Bundle().apply { put("detail", device) })
            R.id.ivHeader -> finish()
        }
    }

    override fun setDeleteResult(success: Boolean) {
        if (success) {
            finish()
        }
    }

    override fun setDeviceDetail(detail: IotDeviceDetail) {
        device = detail
        // Also updates the shared copy, so later MQTT patches in onMqEvent apply to the fresh
        // detail.
        Application.instance.device = detail
    }

    override fun onDestroy() {
        super.onDestroy()

        stopService(Intent(this, MqttService::class.java))
    }

    private fun startMqtt() {
        startService(Intent(this, MqttService::class.java))
    }

    private fun showFilterWarning(show: Boolean) {
        // INVISIBLE keeps the indicator's layout space, so the tab does not shift when it toggles.
        vIndicator1.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    @Subscribe
    fun onMqEvent(event: MqResultPackageEvent) {
        // Only the r_c and r_filter cases keep this true and trigger the rebroadcast below.
        var show = true
        when (event.method) {
            "r_monPg" -> {
                // A progress value at or above 100 means a fresh detail is requested. For example,
                // 100 triggers requestDeviceDetail while 42 does nothing, and neither value is
                // rebroadcast.
                if (event.params.value.toInt() >= 100) {
                    mPresenter!!.requestDeviceDetail()
                }
                show = false
            }
            "r_c" -> {
                val r_c = event.params.value.toInt()
                // Writes into the shared Application device, not the local field; the local field
                // is resynced below.
                Application.instance.device.rC = r_c
            }
            "r_filterA" -> {
                val r_filterA = event.params.value.toInt()
                Application.instance.device.rFilterA = r_filterA
            }
            "r_filterB" -> {
                val r_filterB = event.params.value.toInt()
                Application.instance.device.rFilterB = r_filterB
            }
            else -> show = false
        }

        if (show) {
            device = Application.instance.device
            // The event is tagged with this class's name as its source.
            Application.instance.rxBus.post(IotDeviceDetailChangeEvent(Application.instance.device, javaClass.name))
        }
    }

    @Subscribe
    fun onEvent(event: Home2Event) {
        when (event.type) {
            // The sender must put a Boolean as the first parameter; other event types not listed
            // here are ignored.
            Home2Event.FILTER_WARNING -> showFilterWarning(event.params?.get(0) as Boolean)
            Home2Event.MONITOR -> mPresenter!!.requestDeviceDetail()
        }
    }

    private fun share() {
        // requestEachCombined emits one result for all storage permissions, and that result is
        // granted only if every permission was granted.
        RxPermissions(this)
            .requestEachCombined(*PermissionConstants.READ_WRITE_STORAGE)
            .subscribe { permission ->
                if (permission.granted) {
                    postEvent(Home2Event(Home2Event.SHARE))
                } else {
                    ToastUtil.showToast(R.string.share_fail_permission)
                }
            }
    }

    /**
     * Pager indices; index 1 matches the monitor tab that initViews selects.
     */
    companion object {
        const val PAGER_POSITION_FILTER = 0
        const val PAGER_POSITION_MONITOR = 1
        const val PAGER_POSITION_REMOTE = 2
    }

}
