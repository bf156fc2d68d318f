/*
 * Runs a Bluetooth water-quality pen from the home screen: it checks the phone's readiness,
 * connects, configures the pen, takes readings and shows them on four gauges. An environment
 * WorkFlow checks Bluetooth support, Bluetooth on, location on and location permission, in that
 * order. When all four pass, it starts the BLE task flow, which connects, sends the key, time and
 * time zone, reads device info, history and parameters, and ends with the sample step. Replies
 * come back through callbacks such as parseShowRecord, parseBattery and onParamLoadSuccess.
 * PenParserV24 parses the data, and the presenter saves records with the last Baidu location fix.
 * Calibration reuses the leading task steps, and deviceMode decides whether failures and parameter
 * replies go to the sampling path or the calibration path.
 */
package org.telvemex.pen.mvp.home

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.location.Poi
import com.clj.fastble.data.BleDevice
import com.google.gson.reflect.TypeToken

import io.reactivex.disposables.Disposable

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList

import kotlin.collections.sortWith
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtMost

import org.telvemex.common.ble.BleCommand
import org.telvemex.common.ble.BleConstants
import org.telvemex.common.ble.Converters
import org.telvemex.common.ble.toOneDouble
import org.telvemex.common.ble.BleUtils
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.BitmapUtils
import org.telvemex.library.comm.utils.Compat
import org.telvemex.library.comm.utils.FileUtils
import org.telvemex.library.comm.utils.JsonUtils
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.mvp.base.dialog.ProgressDialog
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.work.WorkFlow
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.PenApplication
import org.telvemex.pen.R
import org.telvemex.pen.ble.BleReadAdapter
import org.telvemex.pen.ble.BleStateChangeReceiver
import org.telvemex.pen.ble.BleWriteAdapter
import org.telvemex.pen.ble.OpenIndicateAdapter
import org.telvemex.pen.ble.PenParserV24
import org.telvemex.pen.contact.HomeContact
import org.telvemex.pen.injector.component.DaggerHomeComponent
import org.telvemex.pen.injector.component.PenAppComponent
import org.telvemex.pen.injector.modules.HomeModules
import org.telvemex.pen.model.Firmware
import org.telvemex.pen.mvp.base.BaseFragment
import org.telvemex.pen.utils.BLEConverter
import org.telvemex.pen.utils.DateUtils

/**
 * Implements HomeContact.View so the injected presenter can call back into setDeviceDetail and
 * setLatestFirmware.
 */
class HomeFragment : BaseFragment<HomePresenter>(), HomeContact.View {

    /**
     * Read from the application singleton while the fragment is constructed; both bleManager and
     * initInjector depend on it being ready by then.
     */
    private val penAppComponent: PenAppComponent = PenApplication.instance.penAppComponent
    /**
     * Every indicate, read and write passes through this shared manager together with the current
     * bleDevice.
     */
    internal val bleManager = penAppComponent.getBleManager()

    /**
     * Null until a device is connected, and set back to null by clearConnectionData; the connect
     * step's condition tests it.
     */
    internal var bleDevice: BleDevice? = null
    /**
     * 0xFF means the version is not known yet; the conditions of the key step and the version step
     * compare against it, and clearConnectionData restores it.
     */
    internal var bleVersion = 0xFF
    /**
     * bleBrand and the two version strings below stay null until read; their steps' conditions
     * test them for non-empty, and saveDeviceInfo sends all three to the presenter.
     */
    internal var bleBrand: String? = null
    internal var bleSoftVersion: String? = null
    internal var bleHardVersion: String? = null
    /**
     * Set to true as soon as the date write is issued, before its callback reports back; the date
     * step's condition reads it.
     */
    private var bleDateUpdated = false
    private var bleTimeZoneUpdated = false
    /**
     * Internal so the indicate step can set it; the indicate step's condition needs it and
     * indicateAdapter to be non-null.
     */
    internal var bleIndicateOpened = false
    /**
     * -1 means the battery level is unknown; parseBattery overwrites it, and saveDeviceInfo sends
     * whatever value it holds.
     */
    private var bleBattery = -1

    //工作流 蓝牙连接检查 定位检查
    private lateinit var environmentFlow: WorkFlow
    //工作流 蓝牙任务流 连接蓝牙
    internal lateinit var bleTaskFlow: WorkFlow
    /**
     * Built lazily on the first startCalibration, so onDestroyView checks isInitialized before
     * stopping it.
     */
    internal lateinit var calibrateWorkFlow: WorkFlow
    /**
     * Routes outcomes: in SAMPLE, write failures go to onBleFail and parameter replies advance
     * bleTaskFlow; in CALIBRATE, they go to onCalibrateFail and calibrateWorkFlow. FIRMWARE takes
     * the empty branch in both places.
     */
    internal var deviceMode = DeviceMode.SAMPLE
    /**
     * Each calibration step sets this before its write, so that onParamLoadSuccess can tell the
     * first parameter read (NONE) from the final re-read (REPEAT_PARAM).
     */
    internal var currentCalibrationType = CalibrationType.NONE
    /**
     * A new dialog is created on every startCalibration; clearCalibrationData dismisses it with
     * dismissAllowingStateLoss.
     */
    private var calibrationDialog: ProgressDialog? = null
    internal lateinit var device: YimuDevice

    internal var indicateAdapter: OpenIndicateAdapter? = null
    /**
     * Tells onBleFail whether a sample is in progress: null or disposed means no sample is
     * running.
     */
    internal var sampleDispose: Disposable? = null
    /**
     * Filled once from the server's device detail, or from the pen's own list when the server has
     * none. It is reused by later calibrations while it is non-empty.
     */
    private val factoryParams = arrayListOf<String>()
    /**
     * Holds the last parameter list the pen reported. onParamLoadSuccess replaces its contents,
     * and the conditions of the history and parameter steps test it for non-empty.
     */
    private val bleDeviceParamList = ArrayList<String>()
    /**
     * lateinit, so sendCalibrateCmd must assign it before the TOC step or any condition lambda
     * reads rows 0 and 1.
     */
    private lateinit var calibrationParam: Array<DoubleArray>
    private lateinit var heartAnimator: ObjectAnimator
    /**
     * The last valid record on screen. showNoData sets it back to null, and the gauge clicks and
     * share check it.
     */
    private var currentRecord: TapWaterRecord? = null

    /**
     * An all-zero record that initListener sends in detail events when nothing has been measured
     * yet.
     */
    private lateinit var emptyRecord: TapWaterRecord

    /**
     * The latest fix. It is replaced only when the new fix is non-null or when nothing is held
     * yet; requestLocation clears it when it is too old.
     */
    private var mLastLocation: BDLocation? = null
    private lateinit var locationTimeFormat: SimpleDateFormat
    private lateinit var locationListener: BDLocationListener
    private lateinit var locationManager: LocationClient

    private var savedInfo: Boolean = false

    private lateinit var parser: PenParserV24

    /**
     * Indexed by the score level from showRecord: 0 good, 1 fair, 2 bad.
     */
    private lateinit var stateTextArray: Array<String>
    private lateinit var stateImageArray: Array<Int>
    /**
     * Holds pairs of arc and sweep colours per level, so level i uses index 2i for the arc and
     * 2i+1 for the sweep.
     */
    private lateinit var stateColorArray: Array<Int>
    /**
     * Order TOC, TDS, COD, NTU; showRecord indexes it 0–3 in exactly this order.
     */
    lateinit var quotaWidgets: Array<CircleProgressBar>

    override fun attachLayoutRes(): Int = R.layout.fragment_pen_monitor

    /**
     * Builds the Dagger component from the shared app component and a HomeModules bound to this
     * fragment, then injects the presenter.
     */
    override fun initInjector() {
        DaggerHomeComponent.builder()
                .penAppComponent(penAppComponent)
                .homeModules(HomeModules(this))
                .build()
                .inject(this)
    }

    /**
     * requireView is used throughout, so this must run after the view exists.
     * startCheckEnvironment comes after the location client, animator and both flows are built,
     * because its finished block uses all of them.
     */
    override fun initViews() {
        device = penAppComponent.getDevice()

        // Text for levels 0 to 2, matching stateImageArray and the colour pairs.
        stateTextArray = arrayOf(mContext.resources.getString(R.string.pen_quality_green),
                mContext.resources.getString(R.string.pen_quality_yellow),
                mContext.resources.getString(R.string.pen_quality_red))

        stateImageArray = arrayOf(R.drawable.pen_great, R.drawable.pen_fair, R.drawable.pen_bad)

        stateColorArray = arrayOf(mContext.resources.getColor(R.color.penTargetGreen),
                mContext.resources.getColor(R.color.penTargetGreenSweep),
                mContext.resources.getColor(R.color.penTargetYellow),
                mContext.resources.getColor(R.color.penTargetYellowSweep),
                mContext.resources.getColor(R.color.penTargetRed),
                mContext.resources.getColor(R.color.penTargetRedSweep))

        // The findViewById type is inferred from the array type, so each of these ids must point
        // to a CircleProgressBar.
        quotaWidgets = arrayOf(requireView().findViewById(R.id.pbToc),
                requireView().findViewById(R.id.pbTds),
                requireView().findViewById(R.id.pbCod),
                requireView().findViewById(R.id.pbNtu))

        // The value labels start grey; showRecord turns them to the major colour, and showNoData
        // turns them grey again.
        requireView().findViewById<TextView>(R.id.tvToc).setTextColor(resources.getColor(R.color.penTextGray2))
        requireView().findViewById<TextView>(R.id.tvTds).setTextColor(resources.getColor(R.color.penTextGray2))
        requireView().findViewById<TextView>(R.id.tvNtu).setTextColor(resources.getColor(R.color.penTextGray2))
        requireView().findViewById<TextView>(R.id.tvCod).setTextColor(resources.getColor(R.color.penTextGray2))

        emptyRecord = TapWaterRecord().apply {
            toc = 0.0
            tds = 0.0
            turbidity = 0.0
            cod = 0.0
        }

        // Order matters here: startCheckEnvironment can end up calling requestLocation,
        // heartAnimator and bleTaskFlow, so all three are set up first.
        initLocation()
        initAnimator()
        initBleEnvironment() //constructEnvironmentFlow
        initBleTask() //constructBleTaskFlow
        startCheckEnvironment()
        initListener()
        registerRxbus()

        // The listener removes itself on the first layout pass, so its body runs only once.
        requireView().findViewById<ImageView>(R.id.ivHeart).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @Suppress("DEPRECATION")
            override fun onGlobalLayout() {
                //清除监听，避免多次调用
                requireView().findViewById<ImageView>(R.id.ivHeart).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

    }

    /**
     * Each gauge posts a detail event with its own index: TOC 1, TDS 2, NTU 3, COD 4.
     * simpleStandard is true exactly when emptyRecord is sent.
     */
    private fun initListener() {
        requireView().findViewById<CircleProgressBar>(R.id.pbToc).setOnSafeClickListener {
            val record = currentRecord ?: emptyRecord
            val simpleStandard = currentRecord == null
            postEvent(HomeActivity.ShowDetailEvent(1, record, simpleStandard))
        }

        requireView().findViewById<CircleProgressBar>(R.id.pbCod).setOnSafeClickListener {
            val record = currentRecord ?: emptyRecord
            val simpleStandard = currentRecord == null
            postEvent(HomeActivity.ShowDetailEvent(4, record, simpleStandard))
        }

        requireView().findViewById<CircleProgressBar>(R.id.pbTds).setOnSafeClickListener {
            val record = currentRecord ?: emptyRecord
            val simpleStandard = currentRecord == null
            postEvent(HomeActivity.ShowDetailEvent(2, record, simpleStandard))
        }

        requireView().findViewById<CircleProgressBar>(R.id.pbNtu).setOnSafeClickListener {
            val record = currentRecord ?: emptyRecord
            val simpleStandard = currentRecord == null
            postEvent(HomeActivity.ShowDetailEvent(3, record, simpleStandard))
        }
    }

    /**
     * The two inline steps do not call onCompleted while a settings screen is open, so the flow
     * stays on that step. onActivityResult then runs the whole check again from the first step.
     */
    private fun initBleEnvironment() {
        environmentFlow = WorkFlow.WorkFlowBuilder()
                .append(bleEnvironmentStep1())
                .append {
                    // Bluetooth off: the user is sent to the Bluetooth settings, and the result
                    // comes back as REQ_BLUETOOTH.
                    if (!BleUtils.isBlueToothEnable()) {
                        ActivityUtils.startActivityForResult(this@HomeFragment, Settings.ACTION_BLUETOOTH_SETTINGS, REQ_BLUETOOTH)
                        return@append
                    }
                    it.onCompleted()
                }
                .append {
                    // Location services off: the user is sent to the location settings, and the
                    // result comes back as REQ_LOCATION.
                    if (!BleUtils.isLocationEnable(mContext)) {
                        ActivityUtils.startActivityForResult(this@HomeFragment, Settings.ACTION_LOCATION_SOURCE_SETTINGS, REQ_LOCATION)
                        return@append
                    }
                    it.onCompleted()
                }
                .append(bleEnvironmentStep4())
                .finished {
                    //开启蓝牙检测
                    requestLocation()
                    // By the time this finished block runs, all four checks have completed.
                    showBleAnimator()
                    // Index 0 runs the task flow from the connect step.
                    startBleTask(0)
                }.build()
    }

    private fun startCheckEnvironment() {
        // Stop and reset come before start, so a previous run that is still waiting on a settings
        // screen does not carry on alongside the new one.
        environmentFlow.stop()
        environmentFlow.reset()
        environmentFlow.start(0)
    }

    private fun initBleTask() {
        //初始化Parser
        parser = PenParserV24(device, PenApplication.instance.user)

        // Each condition lambda passed with a step reads fragment state that the step or its
        // callback fills in: device, version, indicate flag, date and time-zone flags, model,
        // parameters and version strings.
        bleTaskFlow = WorkFlow.WorkFlowBuilder()
                .append(bleTaskStep1(), { bleDevice != null })
                .append({
                    LogUtil.info(LOG_BLE, "发送连接密钥")
                    // The buffer holds the bytes Converters makes from "FF", followed by the
                    // connection key. A p-byte prefix and a k-byte key give a (p+k)-byte buffer
                    // with the key starting at offset p.
                    val preCommand = Converters.getHexBytes("FF")
                    val connectionKey = BleConstants.DEVICE_PWD_COMMAND
                    val devicePassword = ByteArray(preCommand.size + connectionKey.size)
                    System.arraycopy(preCommand, 0, devicePassword, 0, preCommand.size)
                    System.arraycopy(connectionKey, 0, devicePassword, preCommand.size, connectionKey.size)
                    // The same observer is passed in both callback slots, with flag true.
                    this.write(devicePassword, bleTaskStep3Callback(it, it, true))
                }, { bleVersion != 0xFF })
                .append(bleTaskStep5(), { bleVersion != 0xFF })
                .append(bleTaskStep7(), { indicateAdapter != null && bleIndicateOpened })
                .append({
                    LogUtil.info(LOG_BLE, "发送对时命令")
                    // The command prefix is followed by the encoded date; with a c-byte command
                    // and a d-byte date, the date starts at offset c.
                    val date = BleCommand.convertLocalDateToDevice2(0L)
                    val dateCommand = BleConstants.SEND_DATE_COMMAND
                    val writeDate = ByteArray(dateCommand.size + date.size)
                    System.arraycopy(dateCommand, 0, writeDate, 0, dateCommand.size)
                    System.arraycopy(date, 0, writeDate, dateCommand.size, date.size)
                    this.write(writeDate, BleWriteAdapter(it, true))
                    // Set straight after issuing the write, so the condition turns true even
                    // before the write callback arrives.
                    bleDateUpdated = true
                }, { bleDateUpdated })
                .append({
                    LogUtil.info(LOG_BLE, "发送时区命令")
                    // toByte keeps only the low 8 bits of the returned Int: 8 becomes 0x08, and -5
                    // becomes 0xFB.
                    val timeZone = byteArrayOf(DateUtils.getBleTimeZone().toByte())
                    val timeZoneCommand = BleConstants.SEND_TIMEZONE_COMMAND
                    // One extra byte at the end holds the time zone, at offset
                    // timeZoneCommand.size.
                    val writeTimeZone = ByteArray(timeZoneCommand.size + 1)
                    System.arraycopy(timeZoneCommand, 0, writeTimeZone, 0, timeZoneCommand.size)
                    System.arraycopy(timeZone, 0, writeTimeZone, timeZoneCommand.size, 1)
                    this.write(writeTimeZone, BleWriteAdapter(it, true))
                    bleTimeZoneUpdated = true
                }, { bleTimeZoneUpdated })
                .append(bleTaskStep13(), { !bleBrand.isNullOrEmpty() })
                .append({
                    LogUtil.info(LOG_BLE, "获取电量")
                    // No condition lambda is passed here, unlike the other steps around it.
                    this.write(BleConstants.SEND_BATTERY_COMMAND, BleWriteAdapter(it, false))
                })
                .append({
                    // This step's condition tests the same parameter list as the parameter step
                    // after it.
                    LogUtil.info(LOG_BLE, "获取历史记录")
                    val historyCommand = BleConstants.GET_HISTORY_COMMAND
                    this.write(historyCommand, BleWriteAdapter(it, false))
                }, { bleDeviceParamList.isNotEmpty() })
                .append({
                    LogUtil.info(LOG_BLE, "读设备参数")
                    val paramCommand = BleConstants.DEVICE_PARAM_COMMAND
                    this.write(paramCommand, BleWriteAdapter(it, false))
                }, { bleDeviceParamList.isNotEmpty() })
                .append(bleTaskStep20(), { !bleSoftVersion.isNullOrEmpty() })
                .append(bleTaskStep22(), { !bleHardVersion.isNullOrEmpty() })
                .append(bleTaskStep24())
                .build()
    }

    private fun initLocation() {
        // This pattern has to match the time strings in BDLocation, because requestLocation parses
        // mLastLocation.time with it.
        locationTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        locationManager = LocationClient(mContext)
        locationListener = object : BDLocationListener {
            override fun onReceiveLocation(location: BDLocation?) {
                // A null callback replaces the stored fix only when nothing is stored yet, so a
                // real fix is never overwritten by null.
                if (mLastLocation == null || location != null) {
                    mLastLocation = location
                    val poiList = location?.poiList
                    // Sorts the POI list in place, so that parseShowRecord's firstOrNull takes the
                    // first POI in this order; lists of size 0 or 1 are left alone.
                    if (poiList != null && poiList.size > 1) {
                        poiList.sortWith(poiDescendingComparator())
                    }
                }
            }
        }
        locationManager.registerLocationListener(locationListener)
        val option = LocationClientOption()
        // Battery-saving mode with GPS off, plus address, location description and POI results.
        option.locationMode = LocationClientOption.LocationMode.Battery_Saving
        option.setIsNeedAddress(true)
        option.isOpenGps = false//设置是否使用gps
        option.setIsNeedLocationDescribe(true)//设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true)//设置是否需要POI结果
        // 2 × 60 × 1000 = 120,000 ms, so the client reports every two minutes once it is started.
        option.scanSpan = 2 * 60 * 1000
        locationManager.locOption = option
    }

    internal fun openIndicate(callback: OpenIndicateAdapter) {
        // Subscribes to indications on a fixed characteristic of BLE_UUID_SERVICE; bleDevice is
        // passed as it is at call time.
        bleManager.indicate(bleDevice, BLE_UUID_SERVICE, "05f7c53c-67dc-4d35-a4f4-c80caa8e39bd", callback)
    }

    internal fun read(character: String, callback: BleReadAdapter, service: String = BLE_UUID_SERVICE) {
        // Replaces the callback's fail hook, so every read failure goes to onBleReadFail, whatever
        // the caller set before.
        callback.fail = { onBleReadFail() }
        bleManager.read(bleDevice, service, character, callback)
    }

    internal fun write(command: ByteArray, callback: BleWriteAdapter, service: String = BLE_UUID_SERVICE, character: String = BLE_UUID_WRITE) {
        // Replaces the fail hook the same way, so every write failure is routed by deviceMode in
        // onBleWriteFail.
        callback.fail = { onBleWriteFail() }
        bleManager.write(bleDevice, service, character, command, callback)
    }

    private fun onBleReadFail() {
        // Read failures are handled exactly like write failures.
        onBleWriteFail()
    }

    internal fun onBleFail(errType: ERROR) {
        LogUtil.info(LOG_BLE, "出错哟")
        // With no live sample and no calibration running, the failure only clears the display and
        // shows no message.
        if (sampleDispose == null || sampleDispose!!.isDisposed) {
            if (!isCalibrationing()) {
                showNoData()
                return
            }
        }

        // ERROR_TRANSFER and ERROR_TIMEOUT both fall to the generic sample error; an OTA
        // interruption gets a different message when a calibration is running.
        val errorMsg = when (errType) {
            ERROR.ERROR_COVER_LOOSE -> R.string.error_cover_loose
            ERROR.ERROR_HORIZONTAL -> R.string.error_horizontal
            ERROR.ERROR_NO_WATER -> R.string.error_pen_no_water
            ERROR.ERROR_INTERRUPT_BY_OTA ->
                if (isCalibrationing()) R.string.error_pen_calibrating_interrupt_by_ota
                else R.string.error_pen_sample_interrupt_by_ota
            else -> R.string.error_sample
        }

        showError(errorMsg)

        // Disposes the sample so a later failure sees no live sample and takes the silent path
        // above.
        if (sampleDispose != null && !sampleDispose!!.isDisposed) {
            sampleDispose!!.dispose()
        }
        showNoData()
    }

    private fun onBleWriteFail() {
        // Uses the current deviceMode; FIRMWARE ignores the failure.
        when (deviceMode) {
            DeviceMode.SAMPLE -> onBleFail(ERROR.ERROR_TRANSFER)
            DeviceMode.CALIBRATE -> onCalibrateFail()
            else -> {
            }
        }
    }

    internal fun onSampleTimeout() {
        showError(R.string.error_sample_out)
        showNoData()
    }

    private fun onSettingFail() {
        showError(R.string.error_setting_fail)
        showNoData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored. For these two, both Bluetooth and location must now be
        // on, otherwise a settings error is shown and the check is not restarted.
        if (requestCode == REQ_BLUETOOTH || requestCode == REQ_LOCATION) {
            if (!BleUtils.isBlueToothEnable() || !BleUtils.isLocationEnable(mContext)) {
                onSettingFail()
                return
            }
            // Restarts from the first check rather than the step that opened settings, so support
            // and permission are checked again.
            startCheckEnvironment()
        }
    }

    @Subscribe
    fun onEvent(event: BleStateChangeReceiver.BleSettingChangeEvent) {
        // The isInitialized guard covers an event that arrives before initViews has built the
        // flow.
        if (event == BleStateChangeReceiver.EVENT_BLE_OFF && this::bleTaskFlow.isInitialized) {
            bleTaskFlow.stop()
        }
    }

    @Subscribe
    fun onEvent(event: HomeActivity.UiEvent) {
        // Type 1 starts calibration and 3 shares. Type 4 restarts the environment check only while
        // the heart animation is not running, since it runs from the end of the check until a
        // record or no-data screen cancels it.
        when (event.type) {
            1 -> startCalibration()
            3 -> share()
            4 -> if (!heartAnimator.isRunning) startCheckEnvironment()
        }
    }

    //region 校准测量

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes any running sample, stops both flows, cancels the animation, and detaches from
        // the location client so nothing calls into a destroyed view.
        if (sampleDispose != null && !sampleDispose!!.isDisposed) {
            sampleDispose?.dispose()
        }
        // No guard here, because initViews always builds bleTaskFlow.
        bleTaskFlow.stop()
        if (this::calibrateWorkFlow.isInitialized) {
            calibrateWorkFlow.stop()
        }
        heartAnimator.cancel()

        locationManager.unRegisterLocationListener(locationListener)
        locationManager.stop()
    }

    /**
     * Stops and resets the sampling flow so its steps stop sending, then runs calibration. The
     * flow reads parameters, enters calibration mode, writes TOC, NTU and NTU-K values, and
     * re-reads parameters.
     */
    private fun startCalibration() {
        //停止读写
        bleTaskFlow.stop()
        bleTaskFlow.reset()

        //初始化校准流程
        if (!this::calibrateWorkFlow.isInitialized) {
            // Emptied before building the flow, so the first calibration step's condition starts
            // from an empty list.
            bleDeviceParamList.clear()
            calibrateWorkFlow = WorkFlow.WorkFlowBuilder()
                    .append({
                        LogUtil.info(LOG_BLE, "读设备参数")
                        this.write(BleConstants.DEVICE_PARAM_COMMAND, BleWriteAdapter(it, false))
                    }, { bleDeviceParamList.isNotEmpty() })
                    .append({
                        LogUtil.info(LOG_BLE, "进入校准模式")
                        this.write(BleConstants.DEVICE_CALIBRATE_MODE_COMMAND, calibrateModeCallback(it, it, false))
                    })
                    .append({
                        LogUtil.info(LOG_BLE, "校准TOC")
                        currentCalibrationType = CalibrationType.TOC
                        //写命令
                        val preCommand = BleConstants.SEND_PARAM_COMMAND
                        // The parameter index is written as a two-digit decimal string: 0 gives
                        // "00", 4 gives "04". Converters then turns it into bytes.
                        val value = Converters.getHexBytes(String.format("%02d", 0))
                        // Row 0, column 2 of calibrationParam holds the TOC value; it is sent as a
                        // 32-bit float.
                        val float = Converters.getHexBytes((calibrationParam[0][2] as Double).toFloat())

                        // Layout: command prefix, then the index bytes at offset preCommand.size,
                        // then the float after both.
                        val command = ByteArray(preCommand.size + value.size + float.size)
                        System.arraycopy(preCommand, 0, command, 0, preCommand.size)
                        System.arraycopy(value, 0, command, preCommand.size, value.size)
                        System.arraycopy(float, 0, command, preCommand.size + value.size, float.size)
                        LogUtil.info(LOG_BLE, "校准TOC command: " + BLEConverter.bytes2HexStr(command))
                        // The callback gets the same observer twice, with flag false.
                        this.write(command, tocCallback(it, it, false))
                    }, { calibrationParam[0][2] <= 0 })
                    .append({
                        //校准浊度 ntu
                        LogUtil.info(LOG_BLE, "校准NTU")
                        // Uses the turbidity index constant instead of a literal, and sends row 1,
                        // column 2.
                        currentCalibrationType = CalibrationType.NTU
                        //写命令
                        val preCommand = BleConstants.SEND_PARAM_COMMAND
                        val value = Converters.getHexBytes(String.format("%02d", BleConstants.SEND_PARAM_COMMAND_TURBIDITY))
                        // The value is narrowed from Double to Float before being converted to
                        // bytes.
                        val float = Converters.getHexBytes((calibrationParam[1][2] as Double).toFloat())

                        val command = ByteArray(preCommand.size + value.size + float.size)
                        System.arraycopy(preCommand, 0, command, 0, preCommand.size)
                        System.arraycopy(value, 0, command, preCommand.size, value.size)
                        System.arraycopy(float, 0, command, preCommand.size + value.size, float.size)
                        LogUtil.info(LOG_BLE, "校准NTU command: " + BLEConverter.bytes2HexStr(command))
                        this.write(command, ntuCallback(it, it, false))
                    }, { calibrationParam[1][2] <= 0 })
                    .append({
                        //校准NTU-K
                        LogUtil.info(LOG_BLE, "校准NTU-K")
                        // Index 4 with row 1, column 1 of calibrationParam.
                        currentCalibrationType = CalibrationType.NTU_K
                        //写命令
                        val preCommand = BleConstants.SEND_PARAM_COMMAND
                        val value = Converters.getHexBytes(String.format("%02d", 4))
                        val float = Converters.getHexBytes((calibrationParam[1][1] as Double).toFloat())

                        val command = ByteArray(preCommand.size + value.size + float.size)
                        System.arraycopy(preCommand, 0, command, 0, preCommand.size)
                        System.arraycopy(value, 0, command, preCommand.size, value.size)
                        System.arraycopy(float, 0, command, preCommand.size + value.size, float.size)
                        LogUtil.info(LOG_BLE, "校准NTU-K command: " + BLEConverter.bytes2HexStr(command))
                        this.write(command, ntuKCallback(it, it, false))
                    }, { calibrationParam[1][1] <= 0 })
                    .append({
                        LogUtil.info(LOG_BLE, "重读设备参数")
                        // Marks this read as the final one, so onParamLoadSuccess posts the before
                        // and after lists and ends calibration.
                        currentCalibrationType = CalibrationType.REPEAT_PARAM
                        this.write(BleConstants.DEVICE_PARAM_COMMAND, BleWriteAdapter(it, false))
                    })
                    .build()
            // Passes position 0 to appendWorks with the leading steps of bleTaskFlow, from the
            // connect step on, so calibration repeats that part of the connection sequence.
            calibrateWorkFlow.appendWorks(0, bleTaskFlow.subWorkList(0, 7))
        }

        // Stop, reset and start run on every call, so each calibration begins again from its first
        // step.
        calibrateWorkFlow.stop()
        calibrateWorkFlow.reset()
        calibrateWorkFlow.start()

        // BLE_CALIBRATION_TIMEOUT (30) is passed to the dialog, and its timeout listener ends
        // calibration through onCalibrationTimeout.
        calibrationDialog = ProgressDialog
                .getInstance(getString(R.string.prompt), getString(R.string.pen_calibrate_ing), BLE_CALIBRATION_TIMEOUT)
                .setTimeOutListener { onCalibrationTimeout() }
        //显示校准dialog
        deviceMode = DeviceMode.CALIBRATE
        // Reset to NONE, so the first parameter reply of this run is treated as the initial read.
        currentCalibrationType = CalibrationType.NONE
        calibrationDialog!!.show(childFragmentManager, "DIALOG_CALIBRATION")
    }

    /**
     * Keeps a copy of the previous list before replacing it, so that REPEAT_PARAM can post both
     * the new and the previous parameters.
     */
    internal fun onParamLoadSuccess(bleParamList: List<String>) {
        val paramCopy = arrayListOf<String>()
        paramCopy.addAll(bleDeviceParamList)
        bleDeviceParamList.clear()
        bleDeviceParamList.addAll(bleParamList)
        when (deviceMode) {
            // In sample mode a parameter reply simply advances the task flow.
            DeviceMode.SAMPLE -> bleTaskFlow.next()
            DeviceMode.CALIBRATE -> when (currentCalibrationType) {
                // factoryParams is never null, so this is an empty check. When it is empty, the
                // presenter fetches device detail first and the flow advances only after that
                // succeeds.
                CalibrationType.NONE -> if (factoryParams.isNullOrEmpty()) {
                    mPresenter!!.getDeviceDetail({
                        factoryParams.clear()
                        LogUtil.debug(LOG_BLE, "factoryParams: ${it.factoryParam}")
                        // A server factoryParam that is null or empty falls back to the list the
                        // pen just reported.
                        factoryParams.addAll(if (it.factoryParam.isNullOrEmpty()) {
                            bleParamList
                        } else {
                            // Otherwise the server value is parsed as a JSON array of strings
                            // through a Gson TypeToken.
                            JsonUtils.fromJson<List<String>>(it.factoryParam, object : TypeToken<List<String>>() {}.type)
                        })
                        calibrateWorkFlow.next()
                    }, {
                        onCalibrateFail()
                    })
                } else {
                    // factoryParams already loaded by an earlier calibration, so the flow advances
                    // without fetching.
                    calibrateWorkFlow.next()
                }
                CalibrationType.REPEAT_PARAM -> {
                    // Posts the re-read list and the list from before calibration, then closes
                    // calibration as successful.
                    mPresenter!!.postCalibrationInfo(bleParamList, paramCopy)
                    onCalibrateSuccess()
                }
                else -> {
                }
            }
            else -> {
            }
        }
    }

    internal fun sendCalibrateCmd(bleReceived: List<String>) {
        // Combines the pen's reply, factoryParams and the current device parameters into
        // calibrationParam, which the following write steps read.
        calibrationParam = PenParserV24.getCalibrationParam(bleReceived, factoryParams, bleDeviceParamList)
        calibrateWorkFlow.next()
    }

    private fun onCalibrationTimeout() {
        // onCalibrationTimeout, onCalibrateSuccess and onCalibrateFail all reset the mode and
        // dismiss the dialog before their UI action runs.
        clearCalibrationData()
        invokeOnUiThread(calibrationTimeoutAction)
    }

    private fun onCalibrateSuccess() {
        clearCalibrationData()
        invokeOnUiThread(calibrateSuccessAction)
    }

    private fun onCalibrateFail() {
        clearCalibrationData()
        invokeOnUiThread {
            LogUtil.info(LOG_BLE, "校准失败")
            showError(getString(R.string.pen_calibrate_failed))
        }
    }
    //endregion

    private fun startBleTask(i: Int) {
        // Stop, reset and start at index i, so a running connection sequence is dropped rather
        // than continued.
        bleTaskFlow.stop()
        bleTaskFlow.reset()
        bleTaskFlow.start(i)
    }

    internal fun onConnectStart() {
        // The UI work goes through invokeOnUiThread, because these callbacks may come from BLE
        // threads.
        invokeOnUiThread(connectStartAction)
    }

    internal fun onConnectSuccess() {
        invokeOnUiThread {
            // The connection icon switches to the active image.
            requireView().findViewById<ImageView>(R.id.ivConnection).setImageResource(R.drawable.pen_bluetooth)
        }
    }

    internal fun onConnectFail() {
        invokeOnUiThread {
            // Shows the error, greys the icon and clears readings; a running calibration is also
            // ended as a failure.
            showError(getString(R.string.error_connect_failed))
            requireView().findViewById<ImageView>(R.id.ivConnection).setImageResource(R.drawable.pen_bluetooth_gray)
            showNoData()
            if (isCalibrationing()) {
                onCalibrateFail()
            }
        }
    }

    internal fun onDisconnect() {
        invokeOnUiThread {
            // A disconnect also ends any running calibration as a failure.
            showError(getString(R.string.error_device_disconnected))
            requireView().findViewById<ImageView>(R.id.ivConnection).setImageResource(R.drawable.pen_bluetooth_gray)
            if (isCalibrationing()) {
                onCalibrateFail()
            }
        }
        // Runs on the calling thread, outside the UI block, so the connection fields may be reset
        // before the UI update above has run.
        clearConnectionData()
    }

    internal fun saveDeviceInfo() {
        // savedInfo is never cleared, including by clearConnectionData, so device info is sent to
        // the presenter at most once per fragment instance.
        if (!savedInfo) {
            savedInfo = true
            mPresenter!!.updateDevice(bleHardVersion, bleSoftVersion, bleDeviceParamList, bleBrand, bleBattery)
        }
    }

    private fun clearConnectionData() {
        // Puts back every sentinel the task flow conditions test, so the next connection repeats
        // all of its steps.
        bleDevice = null
        bleVersion = 0xFF
        bleIndicateOpened = false
        bleBrand = null
        bleSoftVersion = null
        bleHardVersion = null
        bleDateUpdated = false
        bleTimeZoneUpdated = false
        bleBattery = -1

        // The adapter's clear is called, but the reference is kept for the next connection.
        indicateAdapter?.clear()

        // Disposes any running sample, because its device is gone.
        if (sampleDispose != null && !sampleDispose!!.isDisposed) {
            sampleDispose?.dispose()
        }
    }

    private fun clearCalibrationData() {
        // Returns to sample mode so that later failures and parameter replies go back to the
        // sampling path.
        deviceMode = DeviceMode.SAMPLE
        currentCalibrationType = CalibrationType.NONE
        calibrationDialog?.dismissAllowingStateLoss()
    }

    private fun clearFirmwareData() {
        deviceMode = DeviceMode.SAMPLE
    }

    /**
     * True only in CALIBRATE mode.
     */
    private fun isCalibrationing() = deviceMode == DeviceMode.CALIBRATE

    //region 解析样本

    fun parseShowRecord(array: Array<String>) {
        val u = array.toList() as ArrayList<String>
        // The prefix is written as lowercase hex without a leading 0x or padding; a prefix of 0x2A
        // would give "2a".
        val dataRecord = Integer.toHexString(BleConstants.Data.CURRENT_PEN.prefix)
        val bleRecord = parser.parseRecord(u, dataRecord, true)
        if (bleRecord != null) {
            // requestLocation may start a new fix, but the fields below use mLastLocation as it
            // stands right now.
            requestLocation()
            bleRecord.latitude = mLastLocation?.latitude
            bleRecord.longitude = mLastLocation?.longitude
            // Uses the first POI's name. If there is no POI, or its name is null, it uses street
            // plus street number, and the result is "" when both are null.
            bleRecord.poi = mLastLocation?.poiList?.firstOrNull()?.name
                    ?: "${mLastLocation?.street
                            ?: ""}${mLastLocation?.streetNumber ?: ""}"
            bleRecord.address = "${mLastLocation?.addrStr ?: ""}"
            // Only a parsed record is saved; showRecord still runs with null and then shows the
            // no-data state.
            mPresenter!!.saveRecord(arrayListOf(bleRecord))
        }
        showRecord(bleRecord)
        LogUtil.debug("ble", "检测结果" + bleRecord)
    }

    internal fun parseHistoryList(historyList: Array<String>) {
        // Saves only when the parser returns a non-empty list; null or empty results are dropped.
        val records = parser.parseHistory(historyList)
        if (records != null && records.isNotEmpty()) {
            mPresenter!!.saveRecord(records)
        }
    }

    internal fun parseBattery(received: String) {
        bleBattery = parser.parseBattery(received)
        // findViewById can return null for a missing id, so the icon is updated only when the view
        // is found.
        requireView().findViewById<ImageView>(R.id.ivBattery)?.let {
            // Both thresholds are strict: 51 shows high, 50 shows normal, 20 shows low, and the
            // unknown value -1 also shows low.
            it.setImageResource(when {
                bleBattery > BATTERY_HIGH_MIN -> R.drawable.pen_battery_high
                bleBattery > BATTERY_NORMAL_MIN -> R.drawable.pen_battery_normal
                else -> R.drawable.pen_battery_low
            })
        }
        LogUtil.debug(LOG_BLE, "电量结果$bleBattery")
    }
    //endregion

    //region 辅助函数

    private fun initAnimator() {
        // Scales the heart from 1 to 0.9 over 750 ms, then reverses; it repeats until cancel is
        // called.
        heartAnimator = ObjectAnimator
                .ofPropertyValuesHolder(requireView().findViewById<ImageView>(R.id.ivHeart),
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f))
        heartAnimator.duration = 750
        heartAnimator.repeatCount = ObjectAnimator.INFINITE
        heartAnimator.interpolator = AccelerateDecelerateInterpolator()
        heartAnimator.repeatMode = ObjectAnimator.REVERSE
    }

    private fun showBleAnimator() {
        invokeOnUiThread {
            // Hides the no-data text and starts the pulse only if it is not already running.
            hideNoData()
            if (!heartAnimator.isRunning) {
                heartAnimator.start()
            }
        }
    }

    private fun cancelBleAnimator(isShowData: Boolean) {
        if (heartAnimator.isRunning) {
            heartAnimator.cancel()
        }
        // With false, cancelling only stops the pulse, as showNoData does; with true, the no-data
        // text is hidden as well.
        if (isShowData) {
            hideNoData()
        }
    }

    private fun showRecord(record: TapWaterRecord?) {
        invokeOnUiThread {
            // A null record and a record with valid ≤ 0 both clear the display; only the second
            // also shows a toast.
            if (record == null) {
                showNoData()
                return@invokeOnUiThread
            }

            if (record.valid <= 0) {
                showNoData()
                ToastUtil.showToast(R.string.error_sample)
                return@invokeOnUiThread
            }

            // Stored only after both checks pass, so gauge clicks and share see only valid
            // records.
            currentRecord = record

            cancelBleAnimator(true)
            val rlData = requireView().findViewById<RelativeLayout>(R.id.rlData)
            rlData.visibility = View.VISIBLE

            // Score above 7 is level 0, above 5 is level 1, anything else is level 2: 8 gives 0, 7
            // and 6 give 1, 5 gives 2.
            val lastIndex = when {
                record.score > 7 -> 0
                record.score > 5 -> 1
                else -> 2
            }

            requireView().findViewById<TextView>(R.id.tvStatus).text = stateTextArray[lastIndex]
            requireView().findViewById<TextView>(R.id.tvStatus).setTextColor(stateColorArray[lastIndex * 2])

            // Green and yellow thresholds per gauge: TOC 1/5, TDS 500/1000, COD 0.8/3.8, turbidity
            // 0.5/3.
            showTargetProgress(quotaWidgets[0], record.toc, 1f, 5f, 10, stateColorArray)
            showTargetProgress(quotaWidgets[1], record.tds, 500f, 1000f, 2000, stateColorArray)
            showTargetProgress(quotaWidgets[2], record.cod, 0.8f, 3.8f, 6, stateColorArray)
            showTargetProgress(quotaWidgets[3], record.turbidity, 0.5f, 3f, 6, stateColorArray)

            requireView().findViewById<ImageView>(R.id.ivStatus).setImageResource(stateImageArray[lastIndex])

            // Labels are capped: a TOC, turbidity or COD value above the toOneDouble form of 5 is
            // shown as "> " plus that limit.
            val limitCod = 5.toDouble().toOneDouble()
            requireView().findViewById<TextView>(R.id.tvToc).text =
                    if (record.toc > limitCod) "> $limitCod" else record.toc.toOneDouble().toString()

            // TDS above 1000 reads "> 1000"; otherwise toInt drops the fraction, so 999.9 shows
            // "999".
            requireView().findViewById<TextView>(R.id.tvTds).text =
                    if (record.tds > 1000) "> 1000" else record.tds.toInt().toString()

            val limitNtu = 5.toDouble().toOneDouble()
            requireView().findViewById<TextView>(R.id.tvNtu).text =
                    if (record.turbidity > limitNtu) "> $limitNtu" else record.turbidity.toOneDouble().toString()

            val limitGod = 5.toDouble().toOneDouble()
            requireView().findViewById<TextView>(R.id.tvCod).text =
                    if (record.cod > limitGod) "> $limitGod" else record.cod.toOneDouble().toString()

            // toInt truncates toward zero: 23.8 shows "23℃".
            requireView().findViewById<TextView>(R.id.tvTemperature).text = record.temperature.toInt().toString() + "℃"

            requireView().findViewById<TextView>(R.id.tvToc).setTextColor(resources.getColor(R.color.penMajorColor))
            requireView().findViewById<TextView>(R.id.tvTds).setTextColor(resources.getColor(R.color.penMajorColor))
            requireView().findViewById<TextView>(R.id.tvNtu).setTextColor(resources.getColor(R.color.penMajorColor))
            requireView().findViewById<TextView>(R.id.tvCod).setTextColor(resources.getColor(R.color.penMajorColor))

        }
    }

    private fun showTargetProgress(target: CircleProgressBar, value: Double, standardG: Float, standardY: Float, maxStandard: Int,
                                   colorArray: Array<Int>, isReverse: Boolean = false) {
        // Picks a colour level and a fill fraction from where the value lies relative to standardG
        // and standardY.
        val progressParam = if (isReverse) {
            val value2 = value.toFloat()
            when {
                value2 >= standardY -> arrayOf((value2 - standardY) / (maxStandard - standardY), 0)
                value2 >= standardG -> arrayOf((value2 - standardG) / (standardY - standardG), 1)
                else -> arrayOf((value2 / standardG), 2)
            }
        } else {
            val value2 = value.toFloat()
            when {
                // Example: TDS 750 with 500/1000 gives (750−500)/(1000−500) = 0.5, level 1, so 50%
                // in the yellow pair. TOC 0.5 with 1/5 gives 0.5/1, level 0, so 50% in green.
                value2 <= standardG -> arrayOf((value2 / standardG), 0)
                value2 <= standardY -> arrayOf((value2 - standardG) / (standardY - standardG), 1)
                else -> arrayOf(100f, 2)
            }
        }

        // The level picks a colour pair: arc at index 2·level, sweep at index 2·level+1.
        target.setArcColor(colorArray[2 * (progressParam[1] as Int)])
        target.setSweepColor(colorArray[2 * (progressParam[1] as Int) + 1])
        // Fractions are scaled to percent and capped at 100, so the 100f used for level 2 becomes
        // 10,000 and then 100, a full red ring.
        val currentValue = ((progressParam[0] as Float) * 100).roundToInt().coerceAtMost(100)
        target.progress = currentValue
    }

    private fun hideNoData() {
        invokeOnUiThread {
            requireView().findViewById<TextView>(R.id.tvNoData).visibility = View.GONE
        }
    }

    private fun showNoData() {
        invokeOnUiThread {
            // Shows the no-data text, hides the data panel, stops the pulse and clears
            // currentRecord. It also resets the labels to zero and the gauges to grey with no
            // progress.
            val lightGray = mContext.resources.getColor(R.color.penQuotaGray)
            requireView().findViewById<TextView>(R.id.tvNoData).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rlData).visibility = View.GONE
            cancelBleAnimator(false)
            currentRecord = null
            requireView().findViewById<TextView>(R.id.tvToc).text = 0.0.toString()
            requireView().findViewById<TextView>(R.id.tvTds).text = 0.toString()
            requireView().findViewById<TextView>(R.id.tvNtu).text = 0.0.toString()
            requireView().findViewById<TextView>(R.id.tvCod).text = 0.0.toString()

            requireView().findViewById<TextView>(R.id.tvToc).setTextColor(resources.getColor(R.color.penTextGray2))
            requireView().findViewById<TextView>(R.id.tvTds).setTextColor(resources.getColor(R.color.penTextGray2))
            requireView().findViewById<TextView>(R.id.tvNtu).setTextColor(resources.getColor(R.color.penTextGray2))
            requireView().findViewById<TextView>(R.id.tvCod).setTextColor(resources.getColor(R.color.penTextGray2))

            quotaWidgets.forEach {
                it.setSweepColor(lightGray)
                it.setArcColor(lightGray)
                it.progress = 0
            }
        }
    }

    private fun requestLocation() {
        // The fix is reused if its time parses and is at most 54,000,000 ms (15 hours) old; an
        // older fix is dropped before a new one is requested.
        if (!mLastLocation?.time.isNullOrEmpty()) {
            try {
                val nowDate = System.currentTimeMillis()
                // SimpleDateFormat.parse throws on text that does not match, which lands in the
                // catch below.
                val locationDate = locationTimeFormat.parse(mLastLocation!!.time)
                if (nowDate - locationDate.time <= 54000000) {
                    return
                }
                mLastLocation = null
            } catch (e: Exception) {
                //时间解析失败时重新定位
            }
        }
        // Reached with no stored time, an expired fix or an unparseable time; in the unparseable
        // case the old fix is kept until a new one arrives.
        locationManager.start()
        locationManager.requestLocation()
    }

    fun share() {
        // Sharing needs a valid record on screen; otherwise only an error is shown.
        if (currentRecord == null) {
            showError(getString(R.string.pen_share_no_record))
        } else {
            requestPermission(*PermissionConstants.READ_WRITE_STORAGE)
                    .subscribe {
                        if (it.granted) {
                            //删除之前分享的内容
                            FileUtils.deleteChild(File(FileUtils.getShareImagePath()))
                            val path = FileUtils.getShareImagePath() + FileUtils.getRandomPicNamePng()  //随机文件名
                            //保存截图
                            BitmapUtils.saveBitmap(BitmapUtils.getShareViewBitmap(requireView()), path)
                            val share = Intent(Intent.ACTION_SEND)  //启动分享发送的属性
                            share.type = "image/*"  //分享内容的类型，这里分享的是图片
                            // The file is sent through Compat.getFileUri, and
                            // Compat.setUriPermission is applied to the intent before the chooser
                            // opens.
                            share.putExtra(Intent.EXTRA_STREAM, Compat.getFileUri(mContext, File(path)) as Parcelable)  //添加分享内容
                            Compat.setUriPermission(share, false)
                            startActivity(Intent.createChooser(share, getString(R.string.share)))  //分享的对话框的标题
                        } else {
                            ToastUtil.showToast(R.string.permission_read_deny)
                        }
                    }
        }
    }

    override fun setDeviceDetail() {
        // Posts UiEvent type 5, then asks the presenter for the latest firmware, whose result
        // arrives in setLatestFirmware.
        postEvent(HomeActivity.UiEvent(5))
        mPresenter?.requestLatestFirmware()
    }

    override fun setLatestFirmware(firmware: Firmware?) {
        if (firmware != null) {
            // A null firmware posts nothing; otherwise type 6 carries it in a one-element array.
            postEvent(HomeActivity.UiEvent(6, arrayOf(firmware)))
        }
    }

    //region 步骤: the flows' steps and callbacks, each a class of its own
    private fun bleEnvironmentStep1() = BleSupportCheck(this)
    /**
     * Each factory creates a new step object bound to this fragment. Environment and task steps
     * are made once when their flows are built; the write callbacks are made each time their step
     * runs.
     */
    private fun bleEnvironmentStep4() = BleLocationPermissionCheck(this)
    private fun bleTaskStep1() = BleConnectTask(this)
    private fun bleTaskStep3Callback(observer: WorkObserver, callback: WorkObserver, flag: Boolean) = SleepingBleWriteAdapter(observer, callback, flag)
    private fun bleTaskStep5() = ReadVersionLambda(this)
    private fun bleTaskStep7() = IndicateLambda(this)
    private fun bleTaskStep13() = BleModelNumberTask(this)
    private fun bleTaskStep20() = BleSoftwareVersionTask(this)
    private fun bleTaskStep22() = BleHardwareVersionTask(this)
    private fun bleTaskStep24() = BleSampleTask(this)
    private fun poiDescendingComparator() = PoiRankDescendingComparator<Poi>()
    private fun calibrateModeCallback(observer: WorkObserver, callback: WorkObserver, flag: Boolean) = StartCalibrationWriteAdapter4(observer, callback, flag)
    private fun tocCallback(observer: WorkObserver, callback: WorkObserver, flag: Boolean) = StartCalibrationWriteAdapter5(observer, callback, flag)
    private fun ntuCallback(observer: WorkObserver, callback: WorkObserver, flag: Boolean) = StartCalibrationWriteAdapter7(observer, callback, flag)
    private fun ntuKCallback(observer: WorkObserver, callback: WorkObserver, flag: Boolean) = StartCalibrationWriteAdapter9(observer, callback, flag)
    /**
     * These action objects are only referenced here, and invokeOnUiThread runs them later.
     */
    private val calibrationTimeoutAction = CalibrationTimeoutLambda
    private val calibrateSuccessAction = CalibrateSuccessLambda
    private val connectStartAction = ConnectStartLambda
    //endregion

    companion object {

        enum class BleNotifyType {
            NONE,
            CURRENT,
            HISTORY,
            BATTERY,
            PARAM
        }

        enum class BleTaskOrder(val value: Int) {
            CONNECT(0), NOTIFY(1), VERSION(3)
        }

        /**
         * onBleWriteFail and onParamLoadSuccess branch on these values.
         */
        enum class DeviceMode {
            SAMPLE,
            CALIBRATE,
            FIRMWARE
        }

        /**
         * Values follow the order of the calibration steps, from NONE before the first read to
         * REPEAT_PARAM for the final re-read.
         */
        enum class CalibrationType(val value: Int) {
            NONE(0), TOC(1), NTU(2), NTU_K(3), REPEAT_PARAM(4)
        }

        /**
         * onBleWriteFail raises ERROR_TRANSFER in sample mode; onBleFail maps the others to
         * messages.
         */
        enum class ERROR {
            ERROR_TRANSFER, ERROR_COVER_LOOSE, ERROR_HORIZONTAL, ERROR_NO_WATER, ERROR_INTERRUPT_BY_OTA, ERROR_TIMEOUT
        }

        //region 常量
        const val REQ_BLUETOOTH = 1
        /**
         * Both request codes are handled the same way in onActivityResult.
         */
        const val REQ_LOCATION = 2

        const val BLE_UUID_SYSTEM = "0000180a-0000-1000-8000-00805f9b34fb"
        /**
         * Default service for read and write, with BLE_UUID_WRITE as the default write
         * characteristic; read callers pass their own characteristic.
         */
        const val BLE_UUID_SERVICE = "b8510e22-7500-4608-bafe-6b72c2531e14"
        const val BLE_UUID_WRITE = "97af7c9d-a2a5-40a0-a915-68cad5ba086e"

        /**
         * Passed to ProgressDialog as the calibration timeout.
         */
        const val BLE_CALIBRATION_TIMEOUT = 30
        const val BLE_SAMPLE_TIMEOUT = 30 //检测超时

        /**
         * Compared with a strict greater-than in parseBattery.
         */
        const val BATTERY_HIGH_MIN = 50
        const val BATTERY_NORMAL_MIN = 20

        /**
         * Log tag used for all BLE step messages in this class.
         */
        const val LOG_BLE = "ble"
        //endregion
    }
}
