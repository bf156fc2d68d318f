/*
 * Shows one device's home screen: a three-tab pager (filter life, monitor, remote operation), a
 * side drawer for upgrade, history, map and settings, and dialogs for monitoring, firmware and
 * offline state. initInjector must run before initViews, because it reads the "device" extra that
 * the toolbar, drawer header and filter indicator use. MQTT ack and result events arrive through
 * rx-bus subscribers. Result values are written into the shared Application.instance.device,
 * copied into the local device field and rebroadcast as IotDeviceDetailChangeEvent. Home2Event
 * messages posted from the menu or elsewhere move tabs, toggle the filter indicator or call the
 * presenter.
 */
package org.telvemex.desktop2.mvp.home

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat

import com.allenliu.badgeview.BadgeFactory
import com.allenliu.badgeview.BadgeView
import com.tbruyelle.rxpermissions2.RxPermissions

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_desktop2_home.*

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.R
import org.telvemex.desktop2.contact.HomeContact
import org.telvemex.desktop2.injector.components.DaggerHomeComponent
import org.telvemex.desktop2.injector.modules.HomeModule
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.desktop2.mqtt.MqResultPackageEvent
import org.telvemex.desktop2.mvp.base.BaseActivity
import org.telvemex.desktop2.mvp.base.IotDeviceDetailChangeEvent
import org.telvemex.desktop2.mvp.home.dialog.MonitorProgressDialog
import org.telvemex.desktop2.mvp.home.filter.FilterFragment
import org.telvemex.desktop2.mvp.home.history.HistoryActivity
import org.telvemex.desktop2.mvp.home.main.MainFragment
import org.telvemex.desktop2.mvp.home.main.TargetDetailActivity
import org.telvemex.desktop2.mvp.home.presenter.MainPresenter
import org.telvemex.desktop2.mvp.home.remote.RemoteOperationFragment
import org.telvemex.desktop2.mvp.mqtt.MqttService
import org.telvemex.desktop2.mvp.ota.DeviceOtaActivity
import org.telvemex.desktop2.mvp.settings.SettingsActivity
import org.telvemex.library.App
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.getInt
import org.telvemex.library.comm.utils.put
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.IotOtaVersion
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.ImageOneButtonDialog
import org.telvemex.library.widget.ImageTwoButtonDialog
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

class MainActivity : BaseActivity<MainPresenter>(), HomeContact.View, OnSafeClickListener {

    @Inject
    lateinit var pagerAdapter: ViewPagerAdapter

    /**
     * Set from the intent in initInjector, then replaced by setDeviceDetail and by MQTT result
     * updates, so it tracks Application.instance.device.
     */
    lateinit var device: IotDeviceDetail
    /**
     * Created on the first update-needed result and reused afterwards; bound to ivUpgrade while an
     * update is pending.
     */
    private var badgeView: BadgeView? = null
    private var iotOtaVersion: IotOtaVersion? = null
    /**
     * Built lazily and reused, so repeated monitor starts and ack failures all refer to one dialog
     * instance.
     */
    private var monitorDialog: MonitorProgressDialog? = null
    private var offlineDialog: ImageOneButtonDialog? = null


    override fun attachLayoutRes(): Int {
        return R.layout.activity_desktop2_home
    }

    override fun initInjector() {
        // The !! throws when the extra is missing, so the screen cannot open without a device;
        // initViews depends on this field being set.
        device = intent.getParcelableExtra("device")!!
        Application.instance.inject(device)
        DaggerHomeComponent.builder().appComponent(deskComponent)
            .homeModule(HomeModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        initToolBar(device.name!!)
        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.open,
            R.string.close
        )
        // The drawer indicator is replaced with a custom home icon, so opening the drawer goes
        // through the click listener below.
        toggle.isDrawerIndicatorEnabled = false
        toggle.setHomeAsUpIndicator(R.mipmap.ic_desktop2_home)
        toggle.toolbarNavigationClickListener = View.OnClickListener {
            // Refreshes the OTA version with fromBtnClick false each time the drawer opens, which
            // updates only the upgrade badge and shows no dialog.
            mPresenter!!.getIotOtaVersion(false)
            drawerLayout.openDrawer(GravityCompat.START)
        }
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        viewPager.adapter = pagerAdapter
        // The title and fragment lists are parallel; their order fixes the PAGER_POSITION
        // constants in the companion object.
        pagerAdapter.setList(
            mutableListOf(
                getString(R.string.desktop2_tab_home_filter_life),
                getString(R.string.desktop2_tab_home_monitor),
                getString(R.string.desktop2_tab_home_remote_operation)
            ),
            mutableListOf(
                FilterFragment(),
                MainFragment(),
                RemoteOperationFragment()
            )
        )
        tvTab1.text = getString(R.string.desktop2_tab_home_filter_life)
        tabLayout.setTabTextColors(
            ContextCompat.getColorStateList(this, R.color.tab_text)
        )
        tabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.desktop2_home_tab_indicator))
        tabLayout.setupWithViewPager(viewPager)
        // With three pages the limit is 2, so every fragment stays alive whichever tab is
        // selected.
        viewPager.offscreenPageLimit = pagerAdapter.count - 1
        // An extra_code of 1 opens the filter tab; a missing extra or any other value opens the
        // monitor tab.
        if (intent.getInt("extra_code", -1) == 1) {
            viewPager.currentItem = PAGER_POSITION_FILTER
        } else {
            viewPager.currentItem = PAGER_POSITION_MONITOR
        }
        fbAdd.setOnSafeClickListener {
            finish()
        }
        initNav()
        registerRxbus()
    }

    private fun initNav() {
        tvDeviceName.text = device.name
        flUpgrade.setOnSafeClickListener(this)
        flHistoryRecord.setOnSafeClickListener(this)
        flMap.setOnSafeClickListener(this)
        flSettings.setOnSafeClickListener(this)
        ivHeader.setOnSafeClickListener(this)
        // A filterA of 5 or below shows the warning dot; for example 5 shows it and 6 hides it.
        // The MQTT handler repeats the same threshold.
        if (device.filterA <= 5) {
            showFilterWarning(true)
        } else {
            showFilterWarning(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_desktop2_home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuRefresh -> {
                // Type 1 is the same type that onEvent turns into requestMonitor.
                postEvent(Home2Event(1))
            }
            R.id.menuShare -> {
                share()
            }
            else -> {
                // Returning false for other items leaves them to the default handling.
                return false
            }
        }
        return true
    }

    override fun onSafeClick(v: View) {
        // The drawer is closed first, so every drawer action starts from a closed drawer,
        // including finish().
        drawerLayout.closeDrawer(Gravity.LEFT)
        when (v.id) {
            R.id.flUpgrade -> {
                // Passing true lets setIotOtaVersion show the upgrade or up-to-date dialog as well
                // as update the badge.
                mPresenter?.getIotOtaVersion(true)
            }
            R.id.flHistoryRecord -> {
                val bundle = Bundle()
                bundle.put("device", device)
                ActivityUtils.startActivity(this, HistoryActivity::class.java, bundle)
            }
            R.id.flMap -> {
                val bundle = Bundle()
                bundle.put("dark_mode", true)
                ActivityUtils.startActivity("/user/map", bundle)
            }
            R.id.flSettings -> {
                val bundle = Bundle()
                bundle.put("detail", device)
                ActivityUtils.startActivity(this, SettingsActivity::class.java, bundle)
            }
            R.id.ivHeader -> {
                finish()
            }
        }
    }

    override fun setDeleteResult(success: Boolean) {
        if (success) {
            finish()
        }
    }

    override fun setDeviceDetail(detail: IotDeviceDetail) {
        // Both references point to the new detail, so MQTT updates and later readers of either see
        // the same object.
        Application.instance.device = detail
        device = detail
    }

    override fun onDestroy() {
        super.onDestroy()
        stopService(Intent(this, MqttService::class.java))
    }

    private fun startMqtt() {
        startService(Intent(this, MqttService::class.java))
    }

    private fun showFilterWarning(boolean: Boolean) {
        // 0 is View.VISIBLE; INVISIBLE keeps the indicator's layout space when hidden.
        vIndicator1.visibility = if (boolean) 0 else View.INVISIBLE
    }

    /**
     * Always updates the badge first, then shows dialogs only when the user pressed the upgrade
     * item. If an update is pending and already in progress, the dialog is skipped and the OTA
     * screen opens directly.
     */
    override fun setIotOtaVersion(iotOtaVersion: IotOtaVersion?, fromBtnClick: Boolean) {
        this.iotOtaVersion = iotOtaVersion
        if (iotOtaVersion != null && iotOtaVersion.needUpdate) {
            if (badgeView == null) {
                badgeView = BadgeFactory.createDot(this)
                    .setShape(1)
            }
            badgeView?.bind(ivUpgrade)
        } else {
            badgeView?.unbind()
        }

        if (fromBtnClick) {
            if (iotOtaVersion != null && iotOtaVersion.needUpdate) {
                if (!iotOtaVersion.inProgress) {
                    val dialog = ImageTwoButtonDialog.newInstance(
                        View.OnClickListener {
                            mPresenter!!.doOta()
                        },
                        getString(R.string.firmware_upgrade_tip),
                        ivRes = org.telvemex.library.R.drawable.ic_firmware_upgrade,
                        okString = getString(R.string.begin_now_),
                        cancelString = getString(R.string.remind_later)
                    )
                    dialog.show(supportFragmentManager, "DIALOG_FIRMWARE")
                } else {
                    otaBegin()
                }
            } else {
                val dialog = ImageOneButtonDialog.newInstance(
                    View.OnClickListener {},
                    content = getString(R.string.desktop2_firmware_is_new),
                    ivRes = org.telvemex.library.R.drawable.ic_firmware_latest,
                    okString = getString(R.string.ok)
                )
                dialog.show(supportFragmentManager, "DIALOG_LATEST")
            }
        }
    }

    override fun otaBegin() {
        // Marking the cached version as in progress sends a later upgrade click straight to
        // DeviceOtaActivity instead of the confirmation dialog.
        iotOtaVersion?.inProgress = true
        ActivityUtils.startActivity(this, DeviceOtaActivity::class.java)
    }

    override fun monitorBegin() {
        // The local dialog is shown only while resumed, but the SHOW_MONITOR_DIALOG event is
        // posted in either case for other subscribers.
        if (isResume) {
            showMonitorDialog()
        }
        App.appComponent.rxBus.post(Home2Event(Home2Event.SHOW_MONITOR_DIALOG))
    }

    override fun deviceBusy() {
        ToastUtil.showToast(R.string.desktop2_device_is_busy)
    }

    @Subscribe
    fun onMqEvent(event: MqAckPackageEvent) {
        // Acks received while the screen is not resumed are dropped, so no dialog transaction runs
        // in the background.
        if (!isResume) {
            return
        }
        if (event.failed) {
            monitorDialog?.apply {
                if (isShowing()) {
                    dismissAllowingStateLoss()
                }
            }
            // The offline dialog is built once. The isShowing() check keeps repeated failures from
            // stacking copies.
            if (offlineDialog == null) {
                offlineDialog = ImageOneButtonDialog.newInstance(
                    View.OnClickListener { },
                    null, getString(R.string.desktop2_offline),
                    getString(R.string.desktop2_offline_tip),
                    R.drawable.icon_dialog_failed,
                    showOops = true
                )
            }
            offlineDialog?.apply {
                if (!isShowing()) {
                    show(supportFragmentManager, "DIALOG_FAILED")
                }
            }
        }
    }

    @Subscribe
    fun onMqEvent(event: MqResultPackageEvent) {
        // Set only when one of the counters actually changes, so unchanged values cause no redraw
        // or rebroadcast.
        var shouldRenderTitle = false
        when (event.method) {
            "otaAll" -> {
                val progress = event.params.value.toInt()
                // Reaching 100 percent on the full OTA removes the pending-update dot.
                if (progress >= 100) {
                    badgeView?.unbind()
                }
            }
            "xhPg", "xhPg", "monPg" -> { //progress events
                val progress = event.params.value.toInt()
                if (progress >= 100) {
                    //进度为 100 下一条应该是设备信息，这里手动进行设备信息拉取
                    mPresenter!!.requestDeviceDetail(event.method)
                }
            }
            "filterA" -> { //filter used percent 滤网使用百分比
                val value = event.params.value.toInt()
                // For example, a stored filterA of 10 and an incoming 4 stores 4, and the block
                // below then shows the warning dot.
                if (value != Application.instance.device.filterA) {
                    Application.instance.device.filterA = value
                    shouldRenderTitle = true
                }
            }
            "fc" -> { //filter counts
                val value = event.params.value.toInt()
                if (value != Application.instance.device.fc) {
                    Application.instance.device.fc = value
                    shouldRenderTitle = true
                }
            }
            "uvC" -> { //uv counts
                val value = event.params.value.toInt()
                if (value != Application.instance.device.uvC) {
                    Application.instance.device.uvC = value
                    shouldRenderTitle = true
                }
            }
            "xhC" -> {
                val value = event.params.value.toInt()
                if (value != Application.instance.device.xhC) {
                    Application.instance.device.xhC = value
                    shouldRenderTitle = true
                }
            }
        }
        if (shouldRenderTitle) {
            // Re-reads the shared device so the local field matches it before the indicator is
            // re-evaluated.
            device = Application.instance.device
            if (device.filterA <= 5) {
                showFilterWarning(true)
            } else {
                showFilterWarning(false)
            }
            // The class name and MQTT method go with the device, so receivers can tell the source
            // and which field changed.
            App.appComponent.rxBus.post(
                IotDeviceDetailChangeEvent(
                    Application.instance.device,
                    this.javaClass.name,
                    event.method
                )
            )
        }
    }

    @Subscribe
    fun onEvent(event: Home2Event) {
        when (event.type) {
            1 -> {
                mPresenter?.requestMonitor()
            }
            5 -> {
                viewPager.currentItem = PAGER_POSITION_MONITOR
            }
            3 -> {
                // Expects params[0] to be a Boolean; the cast fails on any other type or on an
                // empty list.
                showFilterWarning(event.params?.get(0) as Boolean)
            }
            // Types 11 to 14 all open TargetDetailActivity, and the event type is passed along as
            // the extra.
            11, 12, 13, 14 -> {
                ActivityUtils.startActivity(
                    this,
                    TargetDetailActivity::class.java,
                    Bundle().put("etra_type", event.type)
                )
            }
        }
    }

    private fun showMonitorDialog() {
        if (monitorDialog == null) {
            monitorDialog = MonitorProgressDialog.newInstance()
        } else {
            // A reused dialog has its progress reset to 0 so a new run does not start from the
            // last value.
            monitorDialog!!.setProgress(0)
        }
        // Guards against showing the same dialog fragment twice when monitoring starts again while
        // it is still visible.
        if (!monitorDialog!!.isShowing()) {
            monitorDialog!!.show(supportFragmentManager, "MONITOR_DIALOG")
        }
    }

    private fun share() {
        RxPermissions(this)
            .requestEachCombined(*PermissionConstants.READ_WRITE_STORAGE)
            .subscribe { permission ->
                if (permission.granted) {
                    // Type 2 is posted only after the storage permissions are granted.
                    postEvent(Home2Event(2))
                } else {
                    ToastUtil.showToast(R.string.share_fail_permission)
                }
            }
    }

    companion object {
        /**
         * These indices match the fragment order given to pagerAdapter.setList in initViews.
         */
        const val PAGER_POSITION_MONITOR = 1
        const val PAGER_POSITION_FILTER = 0
        const val PAGER_POSITION_REMOTE = 2
    }
}
