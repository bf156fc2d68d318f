/*
 * A fragment that sends Wi-Fi credentials to a device over BLE and shows the progress as three
 * step labels. initViews reads uuid, ssid and password from the arguments and builds the HTML
 * suffixes. onRefresh resets the labels and starts environmentFlow: permission checks, Bluetooth
 * on, location on, then a location check. When that flow finishes it starts bleTaskFlow: connect,
 * then BleTaskStep3. Helper task classes receive `this` and read and write the shared internal
 * state (bleDevice, notifyAdapter, flags, deviceFoundPackageSB). They report back through
 * cancelBleAnimator, which renders success or failure on the UI thread.
 */
package org.telvemex.cxj.mvp.add.fragment

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_cxj_add_connect.*

import org.telvemex.common.ble.BleUtils
import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.service.BlePair
import org.telvemex.cxj.mvp.service.OpenNotifyAdapter
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.work.WorkFlow

/**
 * The internal members are the shared state that BleEnvironmentCheck, BleConnectTask, BleTaskStep3
 * and the UI lambdas read and write. Keep them reset together (see clearConnectionData) so one
 * attempt does not leak into the next.
 */
class DeviceAddConnectWifiFragment :
        BaseFragment<SimplePresenter>() {

    /**
     * Failure suffixes built once in initViews: failHtml marks step 1 or 2, failHtml3 marks step
     * 3, and failHtml4 marks any other step value on the step 3 label.
     */
    private lateinit var failHtml: String
    private lateinit var failHtml3: String
    private lateinit var failHtml4: String

    /**
     * Success suffix appended to all three labels in showConnectSuccess, so it must be built
     * before any BLE task can report success.
     */
    internal lateinit var successHtml: String

    override fun initInjector() {

    }

    override fun attachLayoutRes(): Int {
        return  R.layout.fragment_cxj_add_connect
    }

    override fun initViews() {
        initToolBar(R.string.cxj_add_device)
        val arguments = arguments
        serverUrl = arguments?.getString(EXTRA_URL)
        uuid = arguments?.getString(EXTRA_UUID)
        ssid = arguments?.getString(EXTRA_SSID)
        password = arguments?.getString(EXTRA_PASSWORD) ?: ""

        LogUtil.info(LOG_BLE, "ssid $ssid, serverUrl $serverUrl")
        // All three of uuid, ssid and password are required. When any is missing the host is
        // finished and nothing below runs, so no flows are built and onDestroyView has to check
        // isInitialized.
        if (uuid.isNullOrEmpty() || ssid.isNullOrEmpty() || password.isNullOrEmpty()) {
            finish()
            return
        }


        // drop the alpha byte of the ARGB color to get an RRGGBB html color
        val successColor = Integer.toHexString(
            resources.getColor(R.color.cxj_major_text_accent_color)
        ).substring(2, 8)
        // For example, a color of 0xFF1E88E5 gives the hex string "ff1e88e5", and substring(2, 8)
        // keeps "1e88e5" for the font tag.
        successHtml = "  <u><font color=\"#${successColor}\">" + getString(
                R.string.success
        ) + "</font></u>"


        val failColor = Integer.toHexString(
            resources.getColor(R.color.major_text_warning)
        ).substring(2, 8)
        failHtml = "  <u><font color=\"#${failColor}\">" + getString(
            R.string.cxj_connect_fail_reason
        ) + "</font></u>"


        val failColor3 = Integer.toHexString(
            resources.getColor(R.color.major_text_warning)
        ).substring(2, 8)
        failHtml3 = "  <u><font color=\"#${failColor3}\">" + getString(
            R.string.cxj_connect_fail_reason3
        ) + "</font></u>"


        val failColor4 = Integer.toHexString(
            resources.getColor(R.color.major_text_warning)
        ).substring(2, 8)
        failHtml4 = "  <u><font color=\"#${failColor4}\">" + getString(
            R.string.cxj_connect_fail_reason4
        ) + "</font></u>"




        // A tap restarts the whole flow only while no device is held. The button is hidden first
        // so repeated taps cannot start overlapping runs.
        btnNext.setOnSafeClickListener {
            if (bleDevice == null) {
                btnNext.visibility = View.INVISIBLE
                onRefresh()
            }
        }

        // Both flows and the location client must exist before onRefresh. It calls requestLocation
        // (locationClient) and startCheckEnvironment (environmentFlow), and both are lateinit.
        initBleEnvironment()
        initBleTask()
        initBaidu()

        onRefresh()

        registerRxbus()
    }


    private lateinit var locationClient: LocationClient
    private var serverUrl: String? = null

    /**
     * Only configures the client here: it starts in requestLocation, after permission is granted.
     * The listener keeps the latest non-null fix in myLocation for the BLE tasks to read. The
     * options ask for GPS, bd09ll coordinates, an update every 1000 ms and address data.
     */
    fun initBaidu() {

        locationClient = LocationClient(mContext)

        locationClient.registerLocationListener(object : BDLocationListener {

            override fun onReceiveLocation(location: BDLocation?) {
                if (location != null) {
                    myLocation = location
                }
            }
        })

        val option = LocationClientOption()
        option.setOpenGps(true)
        option.setCoorType("bd09ll")
        option.setScanSpan(1000)
        option.setIsNeedAddress(true)
        locationClient.setLocOption(option)
    }

    /**
     * If the permission is denied the client is not started, and myLocation keeps whatever fix it
     * already had, possibly null.
     */
    private fun requestLocation() {
        requestPermission(*PermissionConstants.LOCATION)
                .subscribe {
                    if (it.granted) {
                        locationClient.start()
                        locationClient.requestLocation()
                    }
                }
    }


    private var cloudAnimation: AnimationDrawable? = null


    /**
     * Stops the flows and the location client and disposes every pending timer and handler
     * callback. Many of those callbacks call requireView, which throws once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (::environmentFlow.isInitialized) environmentFlow.stop()
        if (::bleTaskFlow.isInitialized) bleTaskFlow.stop()
        if (::locationClient.isInitialized) locationClient.stop()

        deviceFoundDisposable?.dispose()
        countDownDispose?.dispose()
        modelStateCountDownDispose?.dispose()
        packageResponseDisposable?.dispose()
        handler.removeCallbacksAndMessages(null)
        cloudAnimation?.stop()

        bleManager?.run {
            if (bleDevice != null) {
                disconnectAllDevice()
            }
        }
    }


    /**
     * Marks every step done at full opacity and turns the button into the final action. The label
     * work runs on the UI thread, so callers on worker threads can use it.
     */
    fun showConnectSuccess(step: Int = 1) {

        invokeOnUiThread {

            val step1TextView = requireView().findViewById<TextView>(R.id.tvStep1)
            step1TextView.setAlpha(1f)
            step1TextView.text = Html.fromHtml(getString(R.string.cxj_add_setting_step1) + successHtml)

            val step2TextView = requireView().findViewById<TextView>(R.id.tvStep2)
            step2TextView.setAlpha(1f)
            step2TextView.text = Html.fromHtml(getString(R.string.cxj_add_setting_step2) + successHtml)

            val step3TextView = requireView().findViewById<TextView>(R.id.tvStep3)
            step3TextView.setAlpha(1f)
            step3TextView.text = Html.fromHtml(getString(R.string.cxj_add_setting_step3) + successHtml)


            btnNext.visibility = View.VISIBLE
            btnNext.text = getString(R.string.cxj_add_setting_big_btn_text)
        }

    }


    /**
     * Maps the step number to a label: 1 and 2 use failHtml on their own label, 3 uses failHtml3,
     * and any other value (for example 4) uses failHtml4 on the step 3 label. The failed label
     * gets a click hint, shown only when showToast is set. This touches views directly, so it must
     * run on the UI thread, as cancelBleAnimator does.
     */
    fun showConnectFail(step: Int) {
        when (step) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tvStep1).apply {
                    alpha = 1f
                    text = Html.fromHtml(getString(R.string.cxj_add_setting_step1) + failHtml)
                    setOnSafeClickListener {
                        toast("A 在 App 里获取连接设备的 wifi 名称和旧连接密码")
                    }
                }
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tvStep2).apply {
                    alpha = 1f
                    text = Html.fromHtml(getString(R.string.cxj_add_setting_step2) + failHtml)
                    setOnSafeClickListener {
                        toast("B 收到第二步蓝牙发送数据是收到下面弹窗上的内容")
                    }
                }
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tvStep3).apply {
                    alpha = 1f
                    text = Html.fromHtml(getString(R.string.cxj_add_setting_step3) + failHtml3)
                    setOnSafeClickListener {
                        toast("c 在路由器上，设置打开设备互联")
                    }
                }
            }
            else -> {
                requireView().findViewById<TextView>(R.id.tvStep3).apply {
                    alpha = 1f
                    text = Html.fromHtml(getString(R.string.cxj_add_setting_step3) + failHtml4)
                    setOnSafeClickListener {
                        toast("d. 开始第二步连接设备热点, 失败")
                    }
                }
            }
        }

        if (bleDevice != null && bleManager != null) {
            bleManager.disconnectAllDevice()
        }

        // The button becomes a retry button. Its click restarts only once bleDevice has been
        // cleared.
        btnNext.apply {
            visibility = View.VISIBLE
            text = getString(R.string.cxj_connect_again)
        }
    }



    companion object {
        const val ALPHA_TEXT_INIT = 0.3f
        const val CONNECT_CONFIRM_ACK = 0
        const val CONNECT_CONFIRM_GOT_SSID_ACK = 1
        const val EXTRA_PASSWORD = "password"
        const val EXTRA_SSID = "ssid"
        const val EXTRA_URL = "url"
        const val EXTRA_UUID = "uuid"
        const val LOG_BLE = "cxj_ble"
        /**
         * Initial value for the mtu field.
         */
        const val MTU: Int = 20
        const val PASSWORD_ACK = 4
        const val REQ_BLUETOOTH = 1
        const val REQ_LOCATION = 2
        const val SSID_ACK = 3
        const val URL_ACK = 2

        /**
         * Only uuid, ssid and password are stored, so serverUrl stays null for fragments made
         * here.
         */
        fun getInstance(uuid: String, ssid: String, password: String) : DeviceAddConnectWifiFragment {
            val fragment = DeviceAddConnectWifiFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_UUID, uuid)
                putString(EXTRA_SSID, ssid)
                putString(EXTRA_PASSWORD, password)
            }
            return fragment
        }

    }


    /**
     * Returns every label to its initial state (alpha ALPHA_TEXT_INIT, 0.3, plain text, accent
     * color). It then asks for location and restarts the environment checks, which in turn start
     * the BLE task.
     */
    private fun onRefresh() {
        if (ssid.isNullOrEmpty() && password.isNullOrEmpty()) {
            finish()
        }

        bleWriteFinish = false

        requireView().run {
            listOf<TextView>(
                    findViewById<TextView>(R.id.tvStep1),
                    findViewById<TextView>(R.id.tvStep2),
                    findViewById<TextView>(R.id.tvStep3)
            )
        }.forEach {
            it.alpha = ALPHA_TEXT_INIT
        }

        requireView().run {
            findViewById<TextView>(R.id.tvStep1).text = getString(R.string.cxj_add_setting_step1)
            findViewById<TextView>(R.id.tvStep2).text = getString(R.string.cxj_add_setting_step2)
            findViewById<TextView>(R.id.tvStep3).text = getString(R.string.cxj_add_setting_step3)

            findViewById<TextView>(R.id.tvStep1)
                    .setTextColor(resources
                            .getColor(R.color.label_text_color_accent))

            findViewById<TextView>(R.id.tvStep2)
                    .setTextColor(resources
                            .getColor(R.color.label_text_color_accent))

            findViewById<TextView>(R.id.tvStep3)
                    .setTextColor(resources
                            .getColor(R.color.label_text_color_accent))
        }


        requestLocation()

        startCheckEnvironment()
    }

    /**
     * Swaps the cloud image for the scanning animation. It must run on the UI thread, which is why
     * the flow's finished callback wraps it.
     */
    fun showBleAnimator() {
        cloudAnimation = resources.getDrawable(R.drawable.cxj_scan2_image) as AnimationDrawable
        requireView().findViewById<ImageView>(R.id.ivCloud).setImageDrawable(cloudAnimation)
        cloudAnimation!!.start()
    }



    internal var countDownDispose: Disposable? = null

    /**
     * On success it disposes the pending device-found, model-state and response timers and
     * disconnects before showing success, so no late timeout can overwrite the result. On failure
     * the step is passed to showConnectFail. Both defaults (false, 1) mean a step 1 failure.
     */
    internal fun cancelBleAnimator(success: Boolean = false, step: Int = 1) {

        invokeOnUiThread {
            cloudAnimation?.stop()
            if (success) {
                deviceFoundDisposable?.dispose()
                modelStateCountDownDispose?.dispose()
                packageResponseDisposable?.dispose()

                bleManager?.run {
                    if (bleDevice != null) {
                        disconnectAllDevice()
                    }
                }
                showConnectSuccess(3)
                requireView().findViewById<ImageView>(R.id.ivCloud).setImageResource(R.drawable.cxj_scan_img4)
            } else {
                showConnectFail(step)
                requireView().findViewById<ImageView>(R.id.ivCloud).setImageResource(R.drawable.cxj_scan_img1)
            }
        }
    }



    private lateinit var environmentFlow: WorkFlow

    private lateinit var bleTaskFlow: WorkFlow

    /**
     * Each inline step finishes only by calling it.onCompleted. When Bluetooth or location is off,
     * the step opens the system settings and leaves the flow waiting. onActivityResult then
     * restarts through onRefresh instead of resuming the flow.
     */
    private fun initBleEnvironment() {
        environmentFlow = WorkFlow.WorkFlowBuilder()
                .append(BleEnvironmentCheck(this))
                .append {

                    if (!BleUtils.isBlueToothEnable()) {
                        ActivityUtils.startActivityForResult(
                                this, Settings.ACTION_BLUETOOTH_SETTINGS, REQ_BLUETOOTH)
                    } else {
                        it.onCompleted()
                    }
                }
                .append {
                    if (!BleUtils.isLocationEnable(mContext)) {
                        ActivityUtils.startActivityForResult(
                                this, Settings.ACTION_LOCATION_SOURCE_SETTINGS, REQ_LOCATION)
                    } else {
                        it.onCompleted()
                    }
                }
                .append(BleLocationCheck(this))
                .finished {
                    // the flow finishes on its worker thread: the view is changed on the UI thread
                    invokeOnUiThread { showBleAnimator() }
                    // Per-attempt flags and the MAC are cleared before each BLE run, so values
                    // from an earlier attempt cannot be treated as a result.
                    bInfoSend = false

                    bNetworkSuccess = false
                    deviceMac = ""

                    startBleTask(0)
                }
                .build()
    }

    /**
     * Safe to call from worker threads, because the Toast is posted to the UI thread.
     */
    internal fun toast(msg: String) {
        if (showToast)
            invokeOnUiThread {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
    }


    private var showToast = false
    private var currentBleStep = 0
    internal var currentSuccessStep = 0

    internal var bWaitingDeviceFoundPack = false


    // 设备发现数据包
    internal var deviceMac: String? = null

    
    /**
     * Each step is paired with a condition on the shared state. For the connect step that is a
     * held bleDevice. For step 3 it is a notify adapter that exists and a notification that is
     * open.
     */
    private fun initBleTask() {
        bleTaskFlow = WorkFlow.WorkFlowBuilder()
                .append(BleConnectTask(this))
                { bleDevice != null }
                .append(
                        BleTaskStep3(this)
                ){notifyAdapter != null && bleNotifyOpened}

                .build()
    }

    /**
     * Accepts the accumulated reply only when it is exactly 12 characters; that string becomes
     * deviceMac. Success is reported here only if the network step has already succeeded
     * (bNetworkSuccess). Otherwise it just records the MAC. For example, "A1B2C3D4E5F6" is stored,
     * while a 10-character reply goes to showConnectFail(3), which shows failHtml3.
     */
    internal fun getDeviceMac() {
        bWaitingDeviceFoundPack = false
        val deviceFoundPackage = deviceFoundPackageSB.toString()
        toast("设备发现回复的总包： $deviceFoundPackage")
        LogUtil.info(LOG_BLE, "设备发现回复的总包: $deviceFoundPackage")
        // 长度为12
        if (deviceFoundPackage.length == 12) {
            val mac = deviceFoundPackage.substring(0, 12)
            if (mac.isNotEmpty() && mac.length == 12) {
                deviceMac = mac



                if (bNetworkSuccess ) {
                    invokeOnUiThread {
                        cancelBleAnimator(true)
                    }
                }
            } else {

                cancelBleAnimator(false, 3)
            }
        } else {

            cancelBleAnimator(false, 3)
        }
    }

    internal var notifyAdapter: OpenNotifyAdapter? = null

    internal var bleNotifyOpened = false
    /**
     * bleDevice must already be set; the callback adapter receives the notification events.
     */
    internal fun openNotify(callback: OpenNotifyAdapter) {
        bleManager.notify(
            bleDevice,
            "0000A00A-0000-1000-8000-00805f9b34fb",
            "0000B003-0000-1000-8000-00805f9b34fb",
            callback
        )
    }

    /**
     * stop, reset, then start, so a restart from any state begins again at the first step with the
     * given action.
     */
    internal fun startBleTask(action: Int) {
        bleTaskFlow.stop()
        bleTaskFlow.reset()
        bleTaskFlow.start(action)
    }

    /**
     * Same stop, reset, start order as startBleTask, so a refresh never continues a half-finished
     * check.
     */
    private fun startCheckEnvironment() {
        environmentFlow.stop()
        environmentFlow.reset()
        environmentFlow.start(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            // Returning from either settings screen restarts only when both Bluetooth and location
            // are now on. Otherwise an error is shown and the user must retry.
            REQ_BLUETOOTH, REQ_LOCATION -> {
                if (BleUtils.isBlueToothEnable() && BleUtils.isLocationEnable(mContext)) {
                    onRefresh()
                } else {
                    onSettingFail()
                }
            }
        }
    }

    /**
     * 连接开始
     */
    internal fun onConnectStart() {
        invokeOnUiThread(OnConnectStartUi)
    }

    /**
     * 连接成功
     */
    internal fun onConnectSuccess() {
        // Marks step 1 as done on the UI thread.
        invokeOnUiThread(ConnectSuccessStepLambda(this, 1))
    }

    /**
     * 连接失败
     */
    internal fun onConnectFail() {

        invokeOnUiThread {
            // Marks step 1 as failed, then shows the connect error.
            cancelBleAnimator(false, 1)
            showError(getString(R.string.cxj_error_ble_connect_failed))
        }

    }

    private fun onSettingFail() {
        invokeOnUiThread {
            showError(getString(R.string.cxj_error_setting_fail))
        }
    }

    /**
     * 连接断开
     */
    internal fun onDisconnect() {
        // Updates the UI first, then drops all per-connection state so the next tap on btnNext can
        // reconnect.
        invokeOnUiThread(OnDisconnectUi)
        clearConnectionData()
    }


    private fun onBleWriteFail() {
        invokeOnUiThread(OnBleWriteFailUi)
    }

    /**
     * Resets every per-connection field to its initial value and disposes the response and
     * model-state timers, so a new connection starts with an empty reply buffer and step counters
     * at 0.
     */
    private fun clearConnectionData() {

        bleWriteFinish = false

        bleDevice = null
        bleMtuSet = false

        notifyAdapter?.clear()
        notifyAdapter = null
        bleNotifyOpened = false

        bWaitingDeviceFoundPack = false
        deviceFoundPackageSB.clear()
        devceFoundPackageLength = 0

        currentSuccessStep = 0
        bModelStateStep = 0
        bNetworkSuccess = false

        packageResponseDisposable?.dispose()
        modelStateCountDownDispose?.dispose()
    }

    internal var bleDevice: BleDevice? = null
    private var bleMtuSet = false
    private var bleWriteFinish = false
    /**
     * The library singleton, shared across the process; disconnectAllDevice here affects every
     * connection it holds.
     */
    internal val bleManager: BleManager = BleManager.getInstance()
    internal var uuid: String? = null
    internal var ssid: String? = null
    internal var password: String? = null
    internal var packageResponseDisposable: Disposable? = null
    internal var modelStateCountDownDispose: Disposable? = null

    /**
     * Collects the device-found reply as it arrives in pieces. getDeviceMac reads it and
     * clearConnectionData empties it.
     */
    internal var deviceFoundPackageSB = StringBuilder()
    internal var devceFoundPackageLength = 0

    internal var deviceFoundDisposable: Disposable? = null


    /**
     * bleDevice must be non-null when this runs, or the `!!` throws. It sends the device-found
     * request on the given service and characteristic.
     */
    internal val deviceFoundRequestRunnable: Runnable = Runnable {
        LogUtil.info(LOG_BLE, "发送设备发现请求包")
        BlePair.sendDeviceFoundRequestPack(
                bleManager,
                bleDevice!!,
                "0000A00A-0000-1000-8000-00805f9b34fb",
                "0000B002-0000-1000-8000-00805f9b34fb"
        )
    }


    internal var myLocation: BDLocation? = null


    /**
     * Bound to the looper of the thread that creates the fragment. All of its callbacks are
     * removed in onDestroyView.
     */
    private var handler = Handler()

    private var mtu = MTU

    internal var bInfoSend = false

    internal var bModelStateStep = 0

    /**
     * Set when the network step succeeds. getDeviceMac reports overall success only when it is
     * true.
     */
    internal var bNetworkSuccess = false
}
