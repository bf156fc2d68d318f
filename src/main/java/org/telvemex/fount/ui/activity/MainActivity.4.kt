package org.telvemex.fount.ui.activity

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.ui.fragment.HomeTargetFragment
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.fount.ui.view.TouchImageView
import org.telvemex.fount.util.Density
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.widget.OnSafeClickListener

class MainActivity : BaseActivity<MainPresenter>(), View.OnClickListener, Toolbar.OnMenuItemClickListener,
        TouchImageView.LongTouchListener,
        NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener, HomeTargetFragment.TargetShowClosedListener,
        BluetoothService.BleListener, MainContact.View, OnSafeClickListener {

    private var isResumeSuccessRefresh: Boolean = false
    private var isActivityResume: Boolean = false
    private lateinit var bluetoothStateChangeReceiver: BroadcastReceiver
    private lateinit var gpsStateChangeReceiver: BroadcastReceiver
    private var bluetoothLeService: BluetoothService? = null
    private var serviceConnection: ServiceConnection? = null


    override fun onResume() {
        super.onResume()
        isActivityResume = true

        // The refresh flag is one-shot: it is consumed here and cleared again in onPause, so a
        // request made before a pause is dropped.
        if (isResumeSuccessRefresh) {
            isResumeSuccessRefresh = false
            forceRefreshSuccessView()
        }
        resetCalibrationParam()
    }

    override fun onStart() {
        super.onStart()

        // Both receivers exist only while the activity is visible, so Bluetooth or location
        // changes made in the background are not seen here until the next onStart.
        registerBlueToothStateChangeReceiver()
        registerGpsStateChangeReceiver()
    }

    /**
     * Each onStop unregisters the receivers created by the matching onStart, which makes a fresh
     * instance each time; moving registration to another callback breaks this pairing.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(bluetoothStateChangeReceiver)
        unregisterReceiver(gpsStateChangeReceiver)
    }

    override fun onPause() {
        super.onPause()
        isActivityResume = false
        isResumeSuccessRefresh = false
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unbinding happens only when the service was obtained, so serviceConnection must be set
        // whenever bluetoothLeService is.
        bluetoothLeService?.also {
            it.removeListener(this)
            unbindService(serviceConnection!!)
        }

        clearDevice()
    }

    /**
     * 注册监听蓝牙断开
     */
    private fun registerBlueToothStateChangeReceiver() {
        bluetoothStateChangeReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val blueState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, -1)
                // Acting on STATE_TURNING_OFF rather than STATE_OFF clears the device before the
                // adapter is fully down. A missing extra yields -1, which matches no state.
                if (blueState == BluetoothAdapter.STATE_TURNING_OFF) {
                    clearDevice()
                    ToastUtil.showToast(R.string.bluetooth_closed)
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(bluetoothStateChangeReceiver, filter)
    }

    /**
     * 注册监听Gps断开
     */
    private fun registerGpsStateChangeReceiver() {
        gpsStateChangeReceiver = object: BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                // PROVIDERS_CHANGED_ACTION fires for any provider change, so this branch can run
                // several times while location stays on.
                if (CommonUtil.isLocationEnable(context)) {
                    // Code 2 is the location error, so sampling is retried once location is back
                    // on. Any higher code is replaced by 2.
                    if (currentErrorCode == 2)
                        takeSampleFromDevice()
                    else if (currentErrorCode > 2)
                        currentErrorCode = 2
                } else {
                    clearDevice()
                    ToastUtil.showToast(R.string.gps_closed)
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        registerReceiver(gpsStateChangeReceiver, filter)
    }

    /**
     * 0 means no error (see showOrNotBindPage). 1 Bluetooth off, 2 location off, 3 permission, 4
     * device closed, 5 and 6 timeout, 7 invalid data, 8 data exception. Any other value shows the
     * same content as 4.
     */
    var currentErrorCode = 0

    protected fun resetErrorContent() {

        // Case 7 enlarges this image to 180dp, so every call first restores 136dp to undo a
        // previous case 7.
        findViewById<ImageView>(R.id.iv_fail_step2).layoutParams.height = Density.of(this@MainActivity, 136f)
        when (currentErrorCode) {
            1 -> {
                // The trailing number is the step index passed as a format argument. Two-step
                // cases blank step 3 so text from an earlier three-step case does not remain.
                findViewById<TextView>(R.id.tv_fail_step1).text = getString(R.string.error_open_ble, 1)
                findViewById<TextView>(R.id.tv_fail_step2).text = getString(R.string.error_try_again, 2)
                findViewById<TextView>(R.id.tv_fail_step3).text = ""
                findViewById<ImageView>(R.id.iv_fail_step1).setImageResource(R.drawable.ic_open_ble)
                findViewById<ImageView>(R.id.iv_fail_step2).setImageResource(R.drawable.ic_fount_phone)
                findViewById<Button>(R.id.btn_fail_try).setText(R.string.go_to_setting)
                setTitle(R.string.no_bluetooth_dialog_title_text)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_fail_step1).text = getString(R.string.error_open_location, 1)
                findViewById<TextView>(R.id.tv_fail_step2).text = getString(R.string.error_try_again, 2)
                findViewById<TextView>(R.id.tv_fail_step3).text = ""
                findViewById<ImageView>(R.id.iv_fail_step1).setImageResource(R.drawable.ic_open_gps)
                findViewById<ImageView>(R.id.iv_fail_step2).setImageResource(R.drawable.ic_fount_phone)
                findViewById<Button>(R.id.btn_fail_try).setText(R.string.go_to_setting)
                setTitle(R.string.no_location_dialog_title_text)
            }
            3 -> {
                findViewById<TextView>(R.id.tv_fail_step1).text = getString(R.string.error_delay_permission, 1)
                findViewById<TextView>(R.id.tv_fail_step2).text = getString(R.string.error_try_again, 2)
                findViewById<TextView>(R.id.tv_fail_step3).text = ""
                findViewById<ImageView>(R.id.iv_fail_step1).setImageResource(R.drawable.ic_open_access)
                findViewById<ImageView>(R.id.iv_fail_step2).setImageResource(R.drawable.ic_fount_phone)
                findViewById<Button>(R.id.btn_fail_try).setText(R.string.go_to_setting)
                setTitle(R.string.no_permission_dialog_title_text)
            }
            4 -> {
                findViewById<TextView>(R.id.tv_fail_step1).text = getString(R.string.error_notify_fount, 1)
                findViewById<TextView>(R.id.tv_fail_step2).text = getString(R.string.error_click_try, 2)
                findViewById<TextView>(R.id.tv_fail_step3).text = ""
                findViewById<ImageView>(R.id.iv_fail_step1).setImageResource(R.drawable.ic_notify_fount)
                findViewById<ImageView>(R.id.iv_fail_step2).setImageResource(R.drawable.ic_fount_phone)
                findViewById<Button>(R.id.btn_fail_try).setText(R.string.try_one_more_time2)
                setTitle(R.string.error_fount_closed)
            }
            5, 6 -> {
                findViewById<TextView>(R.id.tv_fail_step1).text = getString(R.string.error_near_fount, 1)
                findViewById<TextView>(R.id.tv_fail_step2).text = getString(R.string.error_notify_fount, 2)
                findViewById<TextView>(R.id.tv_fail_step3).text = getString(R.string.error_click_try, 3)
                findViewById<ImageView>(R.id.iv_fail_step1).setImageResource(R.drawable.ic_nearly_fount)
                findViewById<ImageView>(R.id.iv_fail_step2).setImageResource(R.drawable.ic_notify_fount)
                findViewById<Button>(R.id.btn_fail_try).setText(R.string.try_one_more_time2)
                setTitle(R.string.no_network_timeout_dialog_title_text)
            }
            7 -> {
                findViewById<TextView>(R.id.tv_fail_step1).text = getString(R.string.error_install_fount, 1)
                findViewById<TextView>(R.id.tv_fail_step2).text = getString(R.string.error_open_tap, 2)
                findViewById<TextView>(R.id.tv_fail_step3).text = getString(R.string.error_try_again2, 3)
                findViewById<ImageView>(R.id.iv_fail_step1).setImageResource(R.drawable.ic_install_fount)
                findViewById<ImageView>(R.id.iv_fail_step2).also{it.layoutParams.height = Density.of(this@MainActivity, 180f)}
                findViewById<ImageView>(R.id.iv_fail_step2).setImageResource(R.drawable.ic_open_tap)
                findViewById<Button>(R.id.btn_fail_try).setText(R.string.try_one_more_time2)
                setTitle(R.string.no_invalid_data_dialog_title_text)
            }
            8 -> {
                findViewById<TextView>(R.id.tv_fail_step1).text = getString(R.string.error_switch_toggle, 1)
                findViewById<TextView>(R.id.tv_fail_step2).text = getString(R.string.error_click_try, 2)
                findViewById<TextView>(R.id.tv_fail_step3).text = ""
                findViewById<ImageView>(R.id.iv_fail_step1).setImageResource(R.drawable.ic_toggle_fount)
                findViewById<ImageView>(R.id.iv_fail_step2).setImageResource(R.drawable.ic_fount_phone)
                findViewById<Button>(R.id.btn_fail_try).setText(R.string.try_one_more_time2)
                setTitle(R.string.data_exception)
            }
            else -> {
                findViewById<TextView>(R.id.tv_fail_step1).text = getString(R.string.error_notify_fount, 1)
                findViewById<TextView>(R.id.tv_fail_step2).text = getString(R.string.error_click_try, 2)
                findViewById<TextView>(R.id.tv_fail_step3).text = ""
                findViewById<ImageView>(R.id.iv_fail_step1).setImageResource(R.drawable.ic_notify_fount)
                findViewById<ImageView>(R.id.iv_fail_step2).setImageResource(R.drawable.ic_fount_phone)
                findViewById<Button>(R.id.btn_fail_try).setText(R.string.try_one_more_time2)
                setTitle(R.string.error_fount_closed)
            }
        }

        // The height was changed through layoutParams directly, which takes effect only after a
        // new layout pass.
        findViewById<ImageView>(R.id.iv_fail_step2).requestLayout()
    }

    /**
     * Shows the device page when the user has bound devices, otherwise the no device page
     */
    private fun showOrNotBindPage() {
        // A null or empty device list shows the no-device page.
        if (TapApplication.instance.getUser().deviceList != null && TapApplication.instance.getUser().deviceList?.size ?: 0 > 0) {
            setTitle(R.string.water_test)
            findViewById<FrameLayout>(R.id.fl_has_device).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_no_device).visibility = View.GONE
        } else {
            setTitle(R.string.connect)
            // With no bound device there is nothing to connect to, so any pending error is
            // dropped.
            currentErrorCode = 0
            findViewById<FrameLayout>(R.id.fl_has_device).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_no_device).visibility = View.VISIBLE
        }
    }

    private fun refreshNavigation() {
        // Posted to the UI thread so it can be called from Bluetooth callbacks.
        runOnUiThread {
            findViewById<LinearLayout>(R.id.ll_history).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_filter).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_battery).visibility = View.VISIBLE
            initBattery(mSmartDevice.battery)
        }
    }

    /**
     * 更换电量
     */
    private fun initBattery(battery: Int) {
        initLowBatteryPrompt(battery)
        // A negative level shows no text, but the icon below still falls through to ic_battery_15.
        findViewById<TextView>(R.id.tv_battery).text = if (battery >= 0) "$battery%" else ""
        // Checked from the top down, so each icon covers a range: 85 shows ic_battery_85 (80 to
        // 89), 70 shows ic_battery_65, 50 shows ic_battery_40, 20 shows ic_battery_30, and
        // anything below 15 shows ic_battery_15.
        findViewById<ImageView>(R.id.iv_battery).setImageResource(if (battery >= 100) R.mipmap.ic_battery_100 else if (battery >= 90) R.mipmap.ic_battery_90 else if (battery >= 80) R.mipmap.ic_battery_85 else if (battery >= 65) R.mipmap.ic_battery_65 else if (battery >= 30) R.mipmap.ic_battery_40 else if (battery >= 15) R.mipmap.ic_battery_30 else R.mipmap.ic_battery_15)
    }


}
