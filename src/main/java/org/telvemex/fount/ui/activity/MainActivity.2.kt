package org.telvemex.fount.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.baidu.location.LocationClient
import com.google.android.material.navigation.NavigationView
import java.util.Date
import kotlinx.android.synthetic.main.activity_main.*
import org.telvemex.common.ble.BleUtils
import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.ui.fragment.HomeTargetFragment
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.fount.ui.service.UploadQualityService
import org.telvemex.fount.ui.view.TouchImageView
import org.telvemex.fount.util.Preference
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.TypefaceUtils
import org.telvemex.library.image.ImageLoader
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

class MainActivity : BaseActivity<MainPresenter>(),
        View.OnClickListener, Toolbar.OnMenuItemClickListener, TouchImageView.LongTouchListener,
        NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener,
        HomeTargetFragment.TargetShowClosedListener, BluetoothService.BleListener, MainContact.View, OnSafeClickListener {

    //定位
    var mLocationClient: LocationClient? = null

    /**
     * This is lateinit, so checkFirst must assign it before any read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var showingTapWaterRecord: TapWaterRecord

    private var isFirstMonitorResultShare = true
    private var isFirstMonitorResult = true
    private var isFirstDetailToggle = true

    private fun initView() {
        //初始化toolbar
        initToolBar(R.string.water_test)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        toolbar!!.setOnMenuItemClickListener(this)

        //侧滑菜单动作，设置-开关
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        // The toggle must be a listener to animate the drawer icon. syncState runs after this to
        // match the drawer's current open or closed state.
        drawer.addDrawerListener(toggle)
        drawer.addDrawerListener(this)
        toggle.syncState()

        ImageLoader.INSTANCE.loadCircle(this, TapApplication.instance.user.figureUrl, iv_user)

        // The first non-empty value wins, in the order nickname, phone, email, then the
        // unknown-nick string.
        tv_nick.text =
                if(!TapApplication.instance.user.nickname.isNullOrEmpty())
                    TapApplication.instance.user.nickname
                else if(!TapApplication.instance.user.phone.isNullOrEmpty())
                    TapApplication.instance.user.phone
                else if(!TapApplication.instance.user.email.isNullOrEmpty())
                    TapApplication.instance.user.email
                else getString(R.string.unknown_nick)
        tv_my_device.text = getString(R.string.my_device) + " ("+TapApplication.instance.user.deviceList.size+")"

        //设置未来字体
        TypefaceUtils.setNumberFont(this, tv_time, tv_temperature, tv_unit1, tv_unit2, tv_toc,
                tv_tds, tv_turbidity, tv_cod)

        //点击刷新
        btn_fail_try.setOnClickListener {
            connectDevice()
        }

        ll_my_device.setOnSafeClickListener(this)
        ll_water_map.setOnSafeClickListener(this)
        ll_setting.setOnSafeClickListener(this)
        ll_history.setOnSafeClickListener(this)
        ll_filter.setOnSafeClickListener(this)
        ll_battery.setOnSafeClickListener(this)
        iv_user.setOnSafeClickListener(this)
        tv_nick.setOnSafeClickListener(this)
        ll_turbidity.setOnSafeClickListener(this)
        ll_tds.setOnSafeClickListener(this)
        ll_toc.setOnSafeClickListener(this)
        ll_cod.setOnSafeClickListener(this)
        tv_address.setOnSafeClickListener(this)
        btn_bind.setOnSafeClickListener(this)
        cpv_quality.setOnSafeClickListener(this)
        iv_heart.setOnLongTouchListener(this)
        fbAdd.setOnSafeClickListener{
            finish()
        }
        showOrNotBindPage()

        //开启上传服务
        startService(Intent(this, UploadQualityService::class.java))

        //初始化推送
        initPush()

        checkFirst()
    }

    /**
     * Handles the codes from checkSettings. Codes 1 and 2 open the system settings screen with
     * request code 1. Code 0 or any unlisted code does nothing.
     */
    private fun enableSettings(error: Int) {
        when (error) {
            1//蓝牙未开启
            -> ActivityUtils.startActivityForResult(this, Settings.ACTION_BLUETOOTH_SETTINGS, 1)
            2//定位未开启
            -> ActivityUtils.startActivityForResult(this, Settings.ACTION_LOCATION_SOURCE_SETTINGS, 1)
            // On grant, the location client must already exist, or the !! throws. Location is
            // started before connectDevice is retried. On denial, the connection animation stops
            // with code 3 and a tip explains why.
            3//权限不允许
            -> requestPermission(*PermissionConstants.LOCATION).subscribe { permission ->
                if (permission.granted) {
                    mLocationClient!!.start()
                    mLocationClient!!.requestLocation()
                    connectDevice()
                } else {
                    stopConnectionDrawable(false, 3)
                    TipDialog.newInstance(getString(R.string.app_name), getString(R.string.location_permission_denied)).show(supportFragmentManager, "dialog")
                }
            }
            // Without Bluetooth or BLE the screen cannot work, so dismissing this dialog finishes
            // the activity.
            21-> TipDialog.newInstance(getString(R.string.app_name)
                    , getString(R.string.bluetooth_not_supported)
                    , DialogInterface.OnDismissListener { this@MainActivity.finish() }).show(supportFragmentManager, "DIALOG_BLE")
            22-> TipDialog.newInstance(getString(R.string.app_name)
                    , getString(R.string.ble_not_supported)
                    , DialogInterface.OnDismissListener { this@MainActivity.finish() }).show(supportFragmentManager, "DIALOG_BLE")
        }
    }

    /**
     * Hardware absence (21, 22) is checked before the switchable settings (1 Bluetooth, 2
     * location, 3 permission), so a device without BLE always gets the finishing dialog rather
     * than a settings prompt. 0 means every check passed. The codes are the ones enableSettings
     * handles.
     */
    private fun checkSettings(): Int {
        return when {
            !BleUtils.isBlueToothExist() -> 21
            !BleUtils.isSupportLteFeature() -> 22
            !BleUtils.isBluetoothExistAndBleEnable() -> 1
            !CommonUtil.isLocationEnable(this) -> 2
            !isAllGranted(*PermissionConstants.LOCATION) -> 3
            else -> 0
        }
    }

    /**
     * Each flag defaults to true when its preference has never been written. The shown record
     * starts with every reading at 0.0, the unknown address and the current time.
     */
    private fun checkFirst(){
        isFirstDetailToggle = Preference.getBoolean("is_first_detail_toggle_result", true)
        isFirstMonitorResult = Preference.getBoolean("is_first_monitor_result", true)
        isFirstMonitorResultShare = Preference.getBoolean("is_first_share", true)
        showingTapWaterRecord = TapWaterRecord()
        showingTapWaterRecord.score = 0.0
        showingTapWaterRecord.toc = 0.0
        showingTapWaterRecord.tds = 0.0
        showingTapWaterRecord.turbidity = 0.0
        showingTapWaterRecord.temperature = 0.0
        showingTapWaterRecord.address = getString(R.string.unknown_address)
        showingTapWaterRecord.date = Date()
        showingTapWaterRecord.cod = 0.0
    }
}
