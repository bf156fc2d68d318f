/*
 * Drives pairing from one screen. It checks that Bluetooth and location are usable, connects to
 * the device by its identifier over BLE, opens indications, writes the Wi-Fi name and password to
 * the device, and shows each reply in three step labels. Two WorkFlow chains run in order:
 * environmentFlow gates the checks, and when it finishes it starts bleTaskFlow at its first step
 * (connect, open indication, write). Device notifications, two handler timers and disconnect
 * callbacks all end in cancelBleAnimator. It stops the timers and animation and shows either the
 * success dialog or a failure dialog whose retry button runs onRefresh again. Callbacks write
 * shared flags such as currentSuccessStep, bleIndicateOpened and bleWriteFinish, and the flow
 * conditions and timers read them.
 */
package org.telvemex.desktop2.mvp.add.fragment

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException

import org.telvemex.common.ble.BleUtils
import org.telvemex.desktop2.R
import org.telvemex.desktop2.mvp.add.DeviceAddEvent
import org.telvemex.desktop2.mvp.service.BlePair
import org.telvemex.desktop2.mvp.service.OpenIndicateAdapter
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.ImageOneButtonDialog
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.work.WorkFlow

/**
 * Checks the bluetooth and location environment, connects to the device over BLE
 * and sends it the Wi-Fi data, showing the result of each pairing step.
 */
class DeviceAddConnectWifiFragment : BaseFragment<SimplePresenter>() {
    /**
     * Runs the support, Bluetooth, location-service and permission checks in that order. It is
     * built in initBleEnvironment and restarted from its first step by startCheckEnvironment.
     */
    private lateinit var environmentFlow: WorkFlow
    /**
     * Runs connect, open indication and write Wi-Fi data. Each step is appended with a second
     * lambda that reports whether its effect is in place: a device, an opened indication, or a
     * finished write.
     */
    private lateinit var bleTaskFlow: WorkFlow

    /**
     * Set when the indication step runs and cleared through clear() on disconnect; the override of
     * clear() here has an empty body.
     */
    private var indicateAdapter: OpenIndicateAdapter? = null
    private var uuid: String? = null
    private var serverUrl: String? = null
    private var deviceMac: String? = null
    private var drawable: AnimationDrawable? = null

    /**
     * The connected device. It is set in onConnectSuccess and set back to null on connect failure
     * or disconnect; the write step and openIndicate read it.
     */
    private var bleDevice: BleDevice? = null

    /**
     * Latest fix from the location listener. It stays null until the first callback, and in that
     * case an empty BDLocation is sent with the success event.
     */
    private var myLocation: BDLocation? = null
    private lateinit var locationClient: LocationClient

    private var bleIndicateOpened = false
    private var bleWriteFinish = false
    /**
     * Highest step shown as successful, from 0 after onRefresh up to 3. Failure paths use
     * currentSuccessStep + 1 to pick the step to mark; for example, after step 2 a common failure
     * marks step 3.
     */
    private var currentSuccessStep = 0
    /**
     * HTML suffixes appended to the step labels. They are lateinit, so they exist only once
     * initViews has passed its argument check.
     */
    private lateinit var successHtml: String
    private lateinit var failHtml: String

    private var ssid: String? = null
    private var password: String? = null
    private val bleManager = BleManager.getInstance()

    /**
     * Created with the looper of the thread that constructs the fragment. It carries the write
     * runnable and both timeouts, and removeCallbacksAndMessages(null) drops all of them at once.
     */
    private var handler: Handler = Handler()

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_add_connect
    }

    /**
     * requireView throws before the view exists, so the label helpers below work only while the
     * fragment has a view.
     */
    private fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    override fun initViews() {
        initToolBar(R.string.desktop2_add_device)
        uuid = arguments?.getString(EXTRA_UUID)
        ssid = arguments?.getString(EXTRA_SSID)
        password = arguments?.getString(EXTRA_PASSWORD) ?: ""
        LogUtil.info(LOG_BLE, "ssid $ssid, serverUrl $serverUrl")
        // Missing arguments close the screen before any flow or location client is set up;
        // onDestroyView relies on this by checking whether environmentFlow was initialized.
        if (uuid.isNullOrEmpty() || ssid.isNullOrEmpty() || password.isNullOrEmpty()) {
            finish()
            return
        }
        // toHexString of an opaque ARGB color gives eight hex digits, and substring(2, 8) drops
        // the alpha pair: 0xFF3A7BD5 becomes "ff3a7bd5" and then "3a7bd5", which the font color
        // attribute below takes.
        val colorSuccess = Integer.toHexString(resources.getColor(R.color.desktop2_major_text_accent_color)).substring(2, 8)
        successHtml = "  <u><font color=\"#$colorSuccess\">${getString(R.string.success)}</font></u>"

        val colorFail = Integer.toHexString(resources.getColor(R.color.major_text_warning)).substring(2, 8)
        failHtml = "  <u><font color=\"#$colorFail\">${getString(R.string.desktop2_connect_fail_reason)}</font></u>"

        findViewById<Button>(R.id.btnNext).setOnSafeClickListener {
            finish()
        }

        // Both flows and the location client must exist before onRefresh, which requests location
        // and starts environmentFlow.
        initBleEnvironment()
        initBleTask()
        initBaidu()

        onRefresh()

        registerRxbus()
    }

    fun initBaidu() {
        // The listener only keeps the latest non-null location. The client is started later by
        // requestLocation, once permission is granted.
        locationClient = LocationClient(mContext)
        locationClient.registerLocationListener(object : BDLocationListener {
            override fun onReceiveLocation(location: BDLocation?) {
                location?.let {
                    myLocation = it
                }
            }
        })
        val option = LocationClientOption().apply {
            isOpenGps = true// 打开gps
            coorType = "bd09ll"// 设置坐标类型
            setScanSpan(1000)// 设置定位间隔
            setIsNeedAddress(true)
        }
        // The options are set before start(), so every request the client makes uses them.
        locationClient.locOption = option
    }


    @SuppressLint("CheckResult")
    private fun requestLocation() {
        // Subscribed again each time onRefresh runs. When permission is refused nothing starts and
        // myLocation keeps its previous value.
        requestPermission(*PermissionConstants.LOCATION)
                .subscribe { permission ->
                    if (permission.granted) {
                        locationClient.start()
                        locationClient.requestLocation()
                    }
                }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // initViews may have finished the screen before building the flows; without this guard the
        // lateinit accesses below would throw.
        if (!::environmentFlow.isInitialized) {
            return
        }
        environmentFlow.stop()
        bleTaskFlow.stop()
        locationClient.stop()
        // Disconnecting here is an active disconnect, which the gatt callback ignores, so no
        // failure dialog is raised while the view goes away.
        bleDevice?.let {
            bleManager.disconnect(it)
        }
        handler.removeCallbacksAndMessages(null)
        drawable?.let {
            it.stop()
        }
    }

    /**
     * Called with 1 after connecting, with 2 when the device reports data received, and with 3
     * from cancelBleAnimator on success. Any other value only updates currentSuccessStep.
     */
    fun showConnectSuccess(step: Int = 1) {
        invokeOnUiThread {
            currentSuccessStep = step
            when(step) {
                1 -> {
                    findViewById<TextView>(R.id.tvStep1).alpha = 1F
                    findViewById<TextView>(R.id.tvStep1).text = Html.fromHtml(getString(R.string.desktop2_add_setting_step1) + successHtml)
                    findViewById<TextView>(R.id.tvStep1).setTextColor(resources.getColor(R.color.major_text_color))
                }
                2 -> {
                    findViewById<TextView>(R.id.tvStep2).alpha = 1F
                    findViewById<TextView>(R.id.tvStep2).text = Html.fromHtml(getString(R.string.desktop2_add_setting_step2) + successHtml)
                    findViewById<TextView>(R.id.tvStep2).setTextColor(resources.getColor(R.color.major_text_color))
                }
                3 -> {
                    findViewById<TextView>(R.id.tvStep3).alpha = 1F
                    findViewById<TextView>(R.id.tvStep3).text = Html.fromHtml(getString(R.string.desktop2_add_setting_step3) + successHtml)
                    findViewById<TextView>(R.id.tvStep3).setTextColor(resources.getColor(R.color.major_text_color))
                    // The first button posts a DeviceAddEvent only when a 12-character token was
                    // stored as deviceMac; the second button closes the activity.
                    val dialog = ImageOneButtonDialog.newInstance(
                            View.OnClickListener {
                                if  (!deviceMac.isNullOrEmpty()) {
                                    LogUtil.debug("devicemac: " + deviceMac)
                                    val host = deviceMac!!;
                                    val loca = myLocation ?: BDLocation()
                                    postEvent(DeviceAddEvent(6, host, loca))
                                }

                            }, View.OnClickListener {
                        activity?.finish()
                    }, getString(R.string.desktop2_pair_successfully))
                    dialog.show(childFragmentManager, "DIALOG_SUCCESS")
                }
            }
        }
    }

    /**
     * Steps 1 and 2 share one description, while any other step, including 3 and 4, marks the
     * third label with the second description. A BLE drop replaces the description. It touches
     * views directly, and cancelBleAnimator calls it from the UI thread.
     */
    fun showConnectFail(step: Int, bleDisconnect: Boolean = false) {
        var subDesc = when(step) {
            1 -> {
                findViewById<TextView>(R.id.tvStep1).alpha = 1F
                findViewById<TextView>(R.id.tvStep1).text = Html.fromHtml(getString(R.string.desktop2_add_setting_step1) + failHtml)
                getString(R.string.desktop2_bind_error_connect_desc_1)
            }
            2 -> {
                findViewById<TextView>(R.id.tvStep2).alpha = 1F
                findViewById<TextView>(R.id.tvStep2).text = Html.fromHtml(getString(R.string.desktop2_add_setting_step2) + failHtml)
                getString(R.string.desktop2_bind_error_connect_desc_1)
            }
            else -> {
                findViewById<TextView>(R.id.tvStep3).alpha = 1F
                findViewById<TextView>(R.id.tvStep3).text = Html.fromHtml(getString(R.string.desktop2_add_setting_step3) + failHtml)
                getString(R.string.desktop2_bind_error_connect_desc_2)
            }
        }
        if (bleDisconnect) {
            subDesc = getString(R.string.desktop2_error_ble_disconnect)
        }
        // The retry button reruns onRefresh, which resets the labels and starts every check again
        // from the first.
        val dialog = ImageOneButtonDialog.newInstance(
                View.OnClickListener {
                    // send again
                    onRefresh()
                }, null, getString(R.string.desktop2_bind_error_connect), subDesc,
                        R.drawable.icon_dialog_failed, getString(R.string.desktop2_connect_again), true)
        dialog.show(childFragmentManager, "DIALOG_ERROR")
    }


    private fun onRefresh() {
        if (ssid.isNullOrEmpty() && password.isNullOrEmpty()) {
            finish()
        }
        // Resetting the write flag and the step counter keeps results of a previous attempt out of
        // the flow conditions and timers.
        bleWriteFinish = false
        currentSuccessStep = 0
        listOf(findViewById<TextView>(R.id.tvStep1), findViewById<TextView>(R.id.tvStep2), findViewById<TextView>(R.id.tvStep3)).forEach {
            it.alpha = ALPHA_TEXT_INIT
        }
        findViewById<TextView>(R.id.tvStep1).text = getString(R.string.desktop2_add_setting_step1)
        findViewById<TextView>(R.id.tvStep2).text = getString(R.string.desktop2_add_setting_step2)
        findViewById<TextView>(R.id.tvStep3).text = getString(R.string.desktop2_add_setting_step3)
        findViewById<TextView>(R.id.tvStep1).setTextColor(resources.getColor(R.color.label_text_color_accent))
        findViewById<TextView>(R.id.tvStep2).setTextColor(resources.getColor(R.color.label_text_color_accent))
        findViewById<TextView>(R.id.tvStep3).setTextColor(resources.getColor(R.color.label_text_color_accent))
        // Location is requested alongside the checks; the success dialog uses whatever fix has
        // arrived by the time it is tapped.
        requestLocation()
        startCheckEnvironment()
    }

    fun showBleAnimator() {
        // A fresh AnimationDrawable is created each run, and the field keeps it so
        // cancelBleAnimator and onDestroyView can stop it.
        drawable = resources.getDrawable(R.drawable.desktop2_scan2_image) as AnimationDrawable
        findViewById<ImageView>(R.id.ivCloud).setImageDrawable(drawable)
        drawable!!.start()
    }

    /**
     * Single exit for a pairing attempt: it stops the 90 s overall timeout and the animation, then
     * shows success (step 3) or marks the failed step. The mac is kept only when it has exactly 12
     * characters, the length of the token sliced from the success notification.
     */
    private fun cancelBleAnimator(success: Boolean = false, mac: String? = null, step: Int = 1, bleDisconnect: Boolean = false) {
        invokeOnUiThread {
            handler.removeCallbacks(totalPairTimeCountDown)
            drawable?.let {
                it.stop()
            }
            if (success) {
                if (!mac.isNullOrEmpty() && mac.length == 12) {
                    deviceMac = mac
                }
                showConnectSuccess(3)
                findViewById<ImageView>(R.id.ivCloud).setImageResource(R.drawable.desktop2_scan_img4)
            } else {
                showConnectFail(step, bleDisconnect)
                findViewById<ImageView>(R.id.ivCloud).setImageResource(R.drawable.desktop2_scan_img1)
            }
        }

    }

    /**
     * Each step calls onCompleted only when its condition holds. Otherwise it opens a dialog or a
     * settings screen and leaves the flow waiting, to be restarted by onRefresh from
     * onActivityResult or the retry button.
     */
    private fun initBleEnvironment() {
        environmentFlow = WorkFlow.WorkFlowBuilder()
                .append {
                    // Missing Bluetooth or missing low-energy support is final: the tip dialog
                    // closes the activity and this step never completes.
                    if (!BleUtils.isBlueToothExist() || !BleUtils.isSupportLteFeature()) {
                        invokeOnUiThread {
                            val dialog = TipDialog.newInstance(getString(R.string.prompt), getString(R.string.bluetooth_not_supported)) {
                                activity!!.finish()
                            }
                            dialog.show(childFragmentManager, "DIALOG_TIP_NOT_SUPPORT")
                        }
                    } else {
                        it.onCompleted()
                    }

                }
                .append {
                    if (!BleUtils.isBlueToothEnable()) {
                        // Returning from the settings screen arrives in onActivityResult with
                        // REQ_BLUETOOTH.
                        ActivityUtils.startActivityForResult(this, Settings.ACTION_BLUETOOTH_SETTINGS, REQ_BLUETOOTH)
                    } else {
                        it.onCompleted()
                    }
                }
                // check location service
                .append {
                    if (!BleUtils.isLocationEnable(mContext)) {
                        ActivityUtils.startActivityForResult(this, Settings.ACTION_LOCATION_SOURCE_SETTINGS, REQ_LOCATION)
                    } else {
                        it.onCompleted()
                    }
                }
                .append { observer ->
                    if (PermissionConstants.hasPermission(mContext as FragmentActivity, PermissionConstants.LOCATION)) {
                        observer.onCompleted()
                    } else {
                        invokeOnUiThread {
                            requestPermission(*PermissionConstants.LOCATION)
                                    .subscribe { permission ->
                                        if (permission.granted) {
                                            observer.onCompleted()
                                        } else {
                                            showError(getString(R.string.ble_grant_fail))
                                        }
                                    }
                        }
                    }
                }
                .finished {
                    // show ble animation (the flow finishes on its worker thread)
                    invokeOnUiThread { showBleAnimator() }
                    // start connecting to the device
                    startBleTask(0)
                }
                .build()
    }

    private fun initBleTask() {
        bleTaskFlow = WorkFlow.WorkFlowBuilder()
                .append({
                    // connect returns at once; this step completes later, from onConnectSuccess
                    // through it.onCompleted.
                    bleManager.connect(uuid, object : BleGattCallback() {
                        @Volatile
                        var retryCount = 0

                        override fun onStartConnect() {
                            LogUtil.info(LOG_BLE, "开始连接")
                            // Each retry calls onStartConnect again; the count limits
                            // onConnectStart to the first attempt.
                            if (retryCount == 0) {
                                onConnectStart()
                            }
                        }

                        override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
                            LogUtil.info(LOG_BLE, "连接成功")
                            this@DeviceAddConnectWifiFragment.bleDevice = bleDevice
                            // bleDevice is stored before completing, so the indication step's
                            // openIndicate has a device.
                            it.onCompleted()
                            onConnectSuccess()
                            retryCount = 0
                        }

                        override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                            LogUtil.info(LOG_BLE, "连接失败")
                            retryCount++
                            this@DeviceAddConnectWifiFragment.bleDevice = null
                            if (retryCount >= 3) {
                                retryCount = 0
                                onConnectFail()
                            } else {
                                bleManager.connect(uuid, this)
                            }
                        }

                        // A passive drop clears bleDevice and, through onDisconnect, shows a
                        // failure unless all three steps are done.
                        override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                            LogUtil.info(LOG_BLE, "断开连接")
                            this@DeviceAddConnectWifiFragment.bleDevice = null
                            // This screen only disconnects actively when its view is destroyed.
                            if (isActiveDisConnected) {
                                return
                            }
                            onDisconnect()
                        }
                    })
                }, {
                    bleDevice != null
                })
                .append({
                    // onIndicateSuccess sets bleIndicateOpened, which this step's condition reads;
                    // an indication failure ends the attempt at step 2.
                    indicateAdapter = object : OpenIndicateAdapter(it, true) {

                        override fun onIndicateSuccess() {
                            super.onIndicateSuccess()
                            LogUtil.info(LOG_BLE, "onIndicateSuccess")
                            bleIndicateOpened = true
                        }

                        override fun onIndicateFailure(exception: BleException?) {
                            super.onIndicateFailure(exception)
                            LogUtil.info(LOG_BLE, "onIndicateFailure")
                            cancelBleAnimator(step = 2)
                            bleIndicateOpened = false
                        }

                        override fun onIndicate(data: String) {
                            LogUtil.info(LOG_BLE, "收到通知: $data")
                            // Notifications arrive as hex text: characters 0-1 hold the command
                            // and 2-3 the result code, each parsed in base 16, so "1F" gives 31.
                            // Only the pairing command is handled; other commands and unmatched
                            // codes are ignored.
                            val command = data.substring(0, 2)
                            if (command.toInt(16) == BlePair.COMMAND.PAIR.prefix) {
                                val code = data.substring(2, 4).toInt(16);

                                when(code) {
                                    BlePair.CODE.SUCCESS.prefix -> {
                                        // Characters 4 to 15 form a 12-character token, which
                                        // needs the notification to be at least 16 characters
                                        // long.
                                        val token = data.substring(4, 16)
                                        cancelBleAnimator(true, token)
                                    }
                                    BlePair.CODE.DATA_RECEIVED.prefix -> {
                                        // Cancels the 5 s check armed after the write, because the
                                        // device has confirmed receipt.
                                        handler.removeCallbacks(countDown)
                                        showConnectSuccess(2)
                                    }
                                    BlePair.CODE.WIFI_FAILED.prefix -> {
                                        cancelBleAnimator(step = 3)
                                    }
                                    BlePair.CODE.TCP_FAILED.prefix -> {
                                        // Step 4 falls into the else branch of showConnectFail, so
                                        // it marks the third label just as a Wi-Fi failure does.
                                        cancelBleAnimator(step = 4)
                                    }
                                    BlePair.CODE.COMMON_FAILED.prefix -> {
                                        // With currentSuccessStep 2 this marks step 3; with 1 it
                                        // marks step 2.
                                        cancelBleAnimator(step = currentSuccessStep + 1)
                                    }
                                }
                            }
                        }

                        override fun clear() {

                        }
                    }
                    openIndicate(indicateAdapter!!)

                }, {
                    indicateAdapter != null && bleIndicateOpened
                })
                .append({
                    LogUtil.info(LOG_BLE, "发送wifi信息")
                    bleWriteFinish = false
                    // Starts the 90 000 ms overall timeout, which cancelBleAnimator or
                    // clearConnectionData remove.
                    handler.postDelayed(totalPairTimeCountDown, PAIR_TIME_COUNT_DOWN_INTERVAL)
                    // The write runs on the handler's thread. bleWriteFinish turns true afterwards
                    // whether or not the write succeeded, so the step's condition holds either way
                    // and a failure is handled through cancelBleAnimator.
                    handler.post {
                        // A false return fails step 2. A true one arms countDown, which fails step
                        // 2 if no data-received reply comes within 5000 ms.
                        if  (!BlePair.sendWifiData(bleManager, bleDevice!!, "53dc44f6-9004-9fbc-124c-46b6d2d91ce1", "aedda26e-2aba-439b-9305-6d93c51336ba", ssid!!, password, serverUrl)) {
                            cancelBleAnimator(step = 2)
                        } else {
                            handler.postDelayed(countDown, 5000)
                        }
                        bleWriteFinish = true
                    }
                }, {
                    bleWriteFinish
                })
                .build();
    }

    /**
     * Checks currentSuccessStep rather than a received reply, so it does nothing once step 2 or a
     * later step has been shown.
     */
    private val countDown = Runnable {
        if (currentSuccessStep < 2) {
            cancelBleAnimator(step = 2)
        }
    }

    /**
     * 配对总超时，超时后按当前步骤提示失败
     */
    private val totalPairTimeCountDown = Runnable{
        // If only step 1 has succeeded when the 90 s after the write run out, the failure marks
        // step 2.
        cancelBleAnimator(step = currentSuccessStep + 1)
    }

    private val PAIR_TIME_COUNT_DOWN_INTERVAL = 90000L // 超时时间

    /**
     * Uses bleDevice as set by the connect step, and passes the indication results to the adapter.
     */
    fun openIndicate(callback: OpenIndicateAdapter) {
        bleManager.indicate(bleDevice
                , "53dc44f6-9004-9fbc-124c-46b6d2d91ce1"
                , "ea03c64b-113f-4f65-b2f6-ed289daa8edc", callback)
    }

    /**
     * Stopping and resetting before start lets a repeated attempt begin from a clean flow; index 0
     * is the connect step.
     */
    private fun startBleTask(start: Int) {
        bleTaskFlow.stop()
        bleTaskFlow.reset()
        bleTaskFlow.start(start)
    }

    private fun startCheckEnvironment() {
        environmentFlow.stop()
        environmentFlow.reset()
        environmentFlow.start(0)
    }

    /**
     * Both settings screens share this handling. The whole check restarts only when Bluetooth and
     * location are both on; otherwise an error is shown and the flow stays stopped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQ_BLUETOOTH || requestCode == REQ_LOCATION) {
            if (BleUtils.isBlueToothEnable() && BleUtils.isLocationEnable(mContext)) {
                onRefresh()
            } else {
                onSettingFail()
            }
        }
    }

    fun onConnectStart() {
        invokeOnUiThread {
        }
    }

    fun onConnectSuccess() {
        showConnectSuccess(1)
    }

    fun onConnectFail() {
        invokeOnUiThread {
            cancelBleAnimator(false, step = 1)
            showError(getString(R.string.desktop2_error_ble_connect_failed))
        }
    }

    private fun onSettingFail() {
        invokeOnUiThread {
            showError(getString(R.string.desktop2_error_setting_fail))
        }
    }

    fun onDisconnect() {
        invokeOnUiThread {
            // if not success, perform disconnect dialog
            if (currentSuccessStep < 3) {
                // A drop after step 1 marks step 2 with the disconnect description; a drop after
                // step 3 shows nothing.
                cancelBleAnimator(false, step = currentSuccessStep + 1, bleDisconnect = true)
            }
        }
        clearConnectionData()
    }

    private fun onBleWriteFail() {
        invokeOnUiThread {
        }
    }

    /**
     * Resets the state that the flow conditions read and drops every pending handler task,
     * including both timeouts and a write that has not run yet.
     */
    private fun clearConnectionData() {
        bleWriteFinish = false
        bleDevice = null
        indicateAdapter?.clear()
        bleIndicateOpened = false
        handler.removeCallbacksAndMessages(null)
    }

    override fun initInjector() {
    }

    companion object {
        const val LOG_BLE = "desktop_ble"
        const val EXTRA_UUID = "uuid"
        const val EXTRA_SSID = "ssid"
        const val EXTRA_PASSWORD = "password"
        const val REQ_BLUETOOTH = 1
        const val REQ_LOCATION = 2
        const val ALPHA_TEXT_INIT = 0.3F

        /**
         * Packs the three values that initViews reads back; an empty uuid, ssid or password makes
         * the screen close at once.
         */
        fun getInstance(uuid: String, ssid: String, password: String): DeviceAddConnectWifiFragment {
            val fragment = DeviceAddConnectWifiFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_UUID, uuid)
                putString(EXTRA_SSID, ssid)
                putString(EXTRA_PASSWORD, password)
            }
            return fragment
        }
    }
}
