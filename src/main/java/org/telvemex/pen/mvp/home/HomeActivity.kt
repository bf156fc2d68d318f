/*
 * Serves as the home screen for a pen device. It hands the device from the launching intent to the
 * application's injection, then sets up a toolbar, a navigation drawer with its entries and an
 * event-bus subscription. Drawer clicks start other screens, add the settings fragment, post a
 * UiEvent, or open one of two firmware dialogs, and the drawer is closed after every click. Bus
 * handlers store the latest firmware and recompute the upgrade badge, or add a detail fragment for
 * one reading of a water record. The badge flag set in showUpgradeBadge decides which dialog the
 * upgrade entry opens.
 */
package org.telvemex.pen.mvp.home

import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import com.allenliu.badgeview.BadgeFactory
import com.allenliu.badgeview.BadgeView
import kotlinx.android.synthetic.main.activity_pen_home.*
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.BaseEvent
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.pen.PenApplication
import org.telvemex.pen.R
import org.telvemex.pen.model.Firmware
import org.telvemex.pen.mvp.base.BaseActivity
import org.telvemex.pen.mvp.dialog.FirmwareLatestDialog
import org.telvemex.pen.mvp.dialog.FirmwareUpgradeDialog
import org.telvemex.pen.mvp.history.HistoryActivity
import org.telvemex.pen.mvp.setting.SettingFragment
import org.telvemex.pen.mvp.upgrade.FirmUpgradeActivity

class HomeActivity : BaseActivity<SimplePresenter>(), OnSafeClickListener {

    private lateinit var drawerToggle: ActionBarDrawerToggle
    private var settingFragment: SettingFragment? = null
    /**
     * Assigned only by a LATEST_FIRMWARE event; the DEVICE_DETAIL handler checks isInitialized
     * before use, and the upgrade dialog reads it only after that event has set the badge flag.
     */
    private lateinit var firmware: Firmware
    private var badgeView: BadgeView? = null
    /**
     * True only after the latest firmware has compared greater than the device's version; it picks
     * the upgrade dialog over the latest-version dialog.
     */
    private var isBadgeViewShowing: Boolean = false

    /**
     * Bus event whose type is one of the constants below; params carries extra data, and
     * LATEST_FIRMWARE expects a Firmware at index 0.
     */
    class UiEvent : BaseEvent {
        constructor(type: Int) : super(type)
        constructor(type: Int, params: Array<Any>) : super(type) {
            this.params = params
        }

        companion object {
            const val CALIBRATION = 1
            const val FIRMWARE_UPGRADED = 2

            const val SHARE = 3
            const val REFRESH = 4

            const val DEVICE_DETAIL = 5
            const val LATEST_FIRMWARE = 6
        }
    }

    /**
     * The type picks which reading of record to show, and empty is passed on to the detail
     * fragment unchanged.
     */
    class ShowDetailEvent(type: Int, val record: TapWaterRecord, val empty: Boolean) : BaseEvent(type) {
        companion object {
            const val TYPE_TOC = 1
            const val TYPE_TDS = 2
            const val TYPE_NTU = 3
            const val TYPE_COD = 4
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing "device" extra throws at the !! below; injection runs before super.onCreate,
        // so whatever the base class's creation runs already has the device.
        val device = intent.getParcelableExtra<YimuDevice>("device")
        PenApplication.instance.initInject(device!!)

        super.onCreate(savedInstanceState)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pen_home
    }

    override fun initViews() {
        initToolBar(R.string.pen_title_monitor)

        initNav()
        // Both this button and the header image close the home screen.
        fbAdd.setOnSafeClickListener {
            finish()
        }
        registerRxbus()
    }

    override fun initInjector() {
    }

    private fun initNav() {
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close)
        drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
        // Shows the nickname unless it is null or empty, in which case the phone is shown; a
        // nickname of "" therefore displays the phone number.
        val userName = PenApplication.instance.user.let {
            if (it.nickname.isNullOrEmpty()) {
                it.phone
            } else {
                it.nickname
            }
        }
        tvUserName.text = userName

        flHistoryRecord.setOnSafeClickListener(this)
        flMap.setOnSafeClickListener(this)
        flCalibration.setOnSafeClickListener(this)
        flSettings.setOnSafeClickListener(this)
        flUpgrade.setOnSafeClickListener(this)
        ivHeader.setOnSafeClickListener {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_pen_home, menu)
        return true
    }

    /**
     * Share and refresh only post a UiEvent; any other item returns false so default handling
     * continues.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_share -> {
                postEvent(UiEvent(UiEvent.SHARE))
                return true
            }
            R.id.menu_refresh -> {
                postEvent(UiEvent(UiEvent.REFRESH))
                return true
            }
            else -> return false
        }
    }

    override fun onSafeClick(v: View) {
        when (v.id) {
            R.id.flHistoryRecord -> {
                ActivityUtils.startActivity(this, HistoryActivity::class.java)
            }

            R.id.flMap -> {
                val bundle = Bundle()
                bundle.put("dark_mode", true)
                ActivityUtils.startActivity("/user/map", bundle, context = this)
            }

            R.id.flSettings -> {
                // Created on the first click and the same instance is reused on later clicks.
                if (settingFragment == null) {
                    settingFragment = SettingFragment()
                }
                addFragment(R.id.flContainer, settingFragment!!, "FRAGMENT_SETTING")
            }

            R.id.flCalibration -> {
                postEvent(UiEvent(UiEvent.CALIBRATION))
            }

            R.id.flUpgrade -> {
                if (isBadgeViewShowing) {
                    // The dialog's click starts the upgrade screen with the firmware version and
                    // its randomAddress under the key "url".
                    FirmwareUpgradeDialog.newInstance(View.OnClickListener {
                        firmware.let {
                            val bundle = Bundle()
                            bundle.put("version", firmware.version)
                            bundle.put("url", firmware.randomAddress)
                            ActivityUtils.startActivity(this@HomeActivity, FirmUpgradeActivity::class.java, bundle)
                        }
                    }).show(supportFragmentManager, "DIALOG_UPGRADE")
                } else {
                    FirmwareLatestDialog.newInstance().show(supportFragmentManager, "DIALOG_LATEST")
                }
            }
        }

        // Runs after every click, including ids that match no branch.
        drawerLayout.closeDrawer(Gravity.LEFT)
    }

    @Subscribe
    fun onEvent(event: UiEvent) {
        when (event.type) {
            // REFRESH and SHARE are received but do nothing here.
            UiEvent.REFRESH -> {

            }

            UiEvent.SHARE -> {
            }

            UiEvent.LATEST_FIRMWARE -> {
                // params must be non-null with a Firmware first, otherwise this throws.
                firmware = event.params!![0] as Firmware
                showUpgradeBadge()
            }

            // The pen's version changed (read from the server, or after an upgrade).
            UiEvent.DEVICE_DETAIL -> if (this::firmware.isInitialized) showUpgradeBadge()
        }
    }

    /**
     * The upgrade entry gets a badge, and opens the upgrade, while the latest firmware is newer
     * than the pen's.
     */
    private fun showUpgradeBadge() {
        // Uses Firmware's comparison; when the device detail or its softVersion is null, the
        // firmware is compared with Firmware built from an empty string.
        isBadgeViewShowing = firmware > Firmware(PenApplication.instance.deviceDetail?.softVersion ?: "")
        if (isBadgeViewShowing) {
            // The dot is created once, then bound to or unbound from the upgrade entry as the
            // comparison changes.
            if (badgeView == null) {
                badgeView = BadgeFactory.createDot(this)
            }
            badgeView?.bind(flUpgrade)
        } else {
            badgeView?.unbind()
        }
    }

    @Subscribe
    fun onEvent(event: ShowDetailEvent) {
        // Maps the event type to the fragment's first argument: TOC gives 1, TDS 2, NTU 4 and COD
        // 3, so the numbers do not follow the event constants; each passes its reading as a Float
        // under the same fragment tag, and unknown types do nothing.
        when (event.type) {
            ShowDetailEvent.TYPE_TOC -> {
                addFragment(R.id.flContainer,
                        TargetDetailFragment.instance(1, event.record.toc.toFloat(), event.empty), "FRAGMENT_TARGET_DETAIL")
            }
            ShowDetailEvent.TYPE_TDS -> {
                addFragment(R.id.flContainer,
                        TargetDetailFragment.instance(2, event.record.tds.toFloat(), event.empty), "FRAGMENT_TARGET_DETAIL")
            }
            ShowDetailEvent.TYPE_NTU -> {
                addFragment(R.id.flContainer,
                        TargetDetailFragment.instance(4, event.record.turbidity.toFloat(), event.empty), "FRAGMENT_TARGET_DETAIL")
            }

            ShowDetailEvent.TYPE_COD -> {
                addFragment(R.id.flContainer,
                        TargetDetailFragment.instance(3, event.record.cod.toFloat(), event.empty), "FRAGMENT_TARGET_DETAIL")
            }
            else -> {
            }
        }
    }

}
