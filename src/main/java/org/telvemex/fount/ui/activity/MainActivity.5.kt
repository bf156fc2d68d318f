package org.telvemex.fount.ui.activity

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.location.Poi
import com.clj.fastble.data.BleDevice
import com.google.android.material.navigation.NavigationView
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import org.telvemex.common.CommonApplication
import org.telvemex.common.ble.BleCommand
import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.fount.bluetooth.Converters
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.ui.fragment.HomeTargetFragment
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.fount.ui.view.TouchImageView
import org.telvemex.fount.util.Constant
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.widget.OnSafeClickListener

/**
 * Main screen activity.
 */
class MainActivity : BaseActivity<MainPresenter>(),
        View.OnClickListener,
        Toolbar.OnMenuItemClickListener,
        TouchImageView.LongTouchListener,
        NavigationView.OnNavigationItemSelectedListener,
        DrawerLayout.DrawerListener,
        HomeTargetFragment.TargetShowClosedListener,
        BluetoothService.BleListener,
        MainContact.View,
        OnSafeClickListener {

    /**
     * Exposed as a plain field so Java callers can read and dispose it directly.
     */
    @JvmField
    var disposable: Disposable? = null

    //定位
    private var mPoi: String? = null
    private var mLocationClient: LocationClient? = null
    private var mLastLocation: BDLocation? = null
    private var mLastLocationTime: Long = 0
    private var version: Int = 0
    private var messageList = ArrayList<String>()
    private var historyMessageList = ArrayList<String>()
    private var calibrationParam: Array<DoubleArray>? = null
    private var battery = -1
    private var deviceTimeout: Short? = -1
    private var factoryParam: String? = null
    private var paramMessageList = ArrayList<String>()
    private val batteryMessageList = ArrayList<String>()
    private var rank: String? = null
    private var isUpdatingDate: Boolean = false
    private var isSendingPwd: Boolean = false
    private var isWaterScaling: Boolean = false
    private var isTakingSample: Boolean = false
    private var isGettingBattery: Boolean = false
    private var isGetSystemParam: Boolean = false
    private var isGettingHistory: Boolean = false
    private var isTargetShowing: Boolean = false
    private var isAllConnected: Boolean = false
    private var isFirstGetHistory: Boolean = false
    private var resetParamType: Int = 0
    private var calibrationType: Int = 0


    private lateinit var mSmartDevice: SmartDevice

    private var bleDevice: BleDevice? = null

    private var calibrateMessageList: ArrayList<String>? = null

    private var takeSampleFailRetry = 0
    private var bluetoothLeService: BluetoothService? = null
    private var sendConfigCmdTimeOutRunnable: Runnable? = null
    private var sendParamCmdTimeOutRunnable: Runnable? = null
    private var sendHistoryCmdTimeOutRunnable: Runnable? = null
    private var sendResetParamsCmdTimeOutRunnable: Runnable? = null
    private var samplingCmdTimeOutRunnable: Runnable? = null
    private var heatAnimator: ObjectAnimator? = null
    private var isResetTimeouting: Boolean = false

    private fun buildBaiduApiClient() {
        mLocationClient = LocationClient(TapApplication.instance.applicationContext)
        mLocationClient!!.registerLocationListener(object : BDLocationListener {
            override fun onReceiveLocation(location: BDLocation?) {
                var address: String? = getString(R.string.unknown_address)
                // Cleared on every callback so a stale point of interest never outlives a fix that
                // has none.
                mPoi = ""
                if (location != null) {
                    mLastLocation = location
                    mLastLocationTime = System.currentTimeMillis()
                    val poiList = location.poiList

                    if (poiList != null && poiList.size > 0) {
                        // Highest rank first, so index 0 is the best-ranked point of interest.
                        poiList.sortWith(Comparator<Poi> { poi1, poi2 -> poi2.rank.compareTo(poi1.rank) })
                        mPoi = poiList[0].name
                        address = mPoi
                    } else  //最近没有参照物，用街道名称代替
                        if (!TextUtils.isEmpty(location.street)) {
                            address = location.street + location.streetNumber
                        }
                }
                this@MainActivity.findViewById<TextView>(R.id.tv_address).text = address
            }
        })
        val option = LocationClientOption()
        option.locationMode = LocationClientOption.LocationMode.Battery_Saving
        option.setIsNeedAddress(true)
        option.isOpenGps = false
        option.isIsNeedLocationDescribe = true
        option.isIsNeedLocationPoiList = true
        // 60000 ms, so a new fix is requested every minute; with GPS off only network positioning
        // is used.
        option.scanSpan = 60000   //1分钟
        mLocationClient!!.locOption = option
        mLocationClient!!.start()
    }

    /**
     * Runs on the main looper, so the upload-progress messages can be sent from any thread and
     * still touch views safely.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1000 -> {//显示文件上传进度
                    var name = presenter?.mPhotoName
                    // Throws if the presenter or its photo name is null. "IMG_01.jpg" shows as
                    // "IMG_01"; position > 0 keeps a name like ".jpg" whole.
                    var position = name!!.lastIndexOf(".")
                    if (position > 0) {
                        name = name.substring(0, position)
                    }
                    showProgress(getString(R.string.uploading_file, name), true)
                }
                1002 -> {//隐藏文件上传进度
                    dismissProgress()
                }
            }
        }
    }

    fun clearDevice() {
        LogUtil.debug("fount", "clearDevice")

        takeSampleFailRetry = 0
        // Parse any partial history before the buffers are cleared below, or the received records
        // would be lost.
        if (!historyMessageList.isEmpty()) {
            parseHistory()
        }
        if (bluetoothLeService != null && bleDevice != null) {
            // Disconnect before bleDevice is nulled, since the service needs the device to
            // disconnect it.
            bluetoothLeService!!.disConnect(bleDevice)
        }
        bleDevice = null
        // May be called off the main thread, so the animator is checked and stopped on the UI
        // thread.
        runOnUiThread {
            if (!isTargetShowing && heatAnimator != null && heatAnimator!!.isRunning) {
                stopConnectionDrawable(false)
            }
        }
        isWaterScaling = false
        isTakingSample = false
        isGettingHistory = false
        isSendingPwd = false
        isGettingBattery = false
        isUpdatingDate = false
        isFirstGetHistory = false
        isResetTimeouting = false
        factoryParam = null
        isAllConnected = false
        // 1002 hides the upload progress dialog through the handler.
        handler.sendEmptyMessage(1002)

        version = 0
        messageList.clear()
        historyMessageList.clear()
        paramMessageList.clear()

        rank = ""
        // A calibration in progress cannot finish without the device, so it is reported as failed.
        if (isCalibration()) {
            onCalibrationFail()
        }
        disposable?.dispose()

        battery = -1
        // Reset so the next connection always differs from the saved timeout and
        // checkDeviceTimeout resends it.
        deviceTimeout = -1
    }

    /**
     * 获取版本
     */
    private fun getVersion() {
        LogUtil.debug("fount", "获取版本")
        bluetoothLeService!!.readData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                "400b6a46-51bb-434a-95b1-0d5c9caa7380", this)
    }

    /**
     * 获取设备软件版本
     */
    private fun getSystemSoftwareVersion() {
        LogUtil.debug("fount", "获取设备软件版本")
        // 0x180A is the standard Bluetooth Device Information service and 0x2A28 its Software
        // Revision String.
        bluetoothLeService!!.readData(bleDevice, "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a28-0000-1000-8000-00805f9b34fb", this)
    }

    /**
     * 获取设备硬件版本
     */
    private fun getSystemHardwareVersion() {
        LogUtil.debug("fount", "获取设备硬件版本")
        // 0x2A27 is the Hardware Revision String of the same service.
        bluetoothLeService!!.readData(bleDevice, "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a27-0000-1000-8000-00805f9b34fb", this)
    }

    /**
     * 获取设备品牌
     */
    private fun getSystemBrand() {
        LogUtil.debug("fount", "获取设备品牌")
        bluetoothLeService!!.readData(bleDevice, "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a24-0000-1000-8000-00805f9b34fb", this)
    }

    /**
     * 发送对时命令
     */
    private fun sendUpdateTimeCmd() {
        LogUtil.debug("fount", "发送对时命令")
        isUpdatingDate = true
        // The server-to-local time offset is passed so the sent date follows server time, not only
        // the phone clock.
        val date = BleCommand.convertLocalDateToDevice2(CommonApplication.serverLocalTimeOffset)
        val command = Constant.SEND_DATE_COMMAND + date
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                command, this)
    }

    /**
     * 发送连接密码命令
     */
    private fun sendPasswordCmd() {
        LogUtil.debug("fount", "发送连接密码命令")
        isSendingPwd = true
        val length = Converters.getHexBytes("FF")
        // A 0xFF byte is sent before the password bytes.
        val password = length + Constant.DEVICE_PWD_COMMAND
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                password, this)
    }

    /**
     * 发送采集命令
     */
    private fun sendTakeSampleCmd() {
        LogUtil.debug("fount", "发送采集命令")
        isTakingSample = true
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                Constant.GET_QUALITY_COMMAND, this)

        // Each timeout runnable is built once and reused; every send posts it again. It checks its
        // flag, so a copy firing after the reply arrived does nothing, and the first copy to act
        // clears the flag for the rest.
        if (samplingCmdTimeOutRunnable == null) {
            samplingCmdTimeOutRunnable = Runnable {
                if (isTakingSample) {
                    isTakingSample = false

                    if (isCalibration()) {
                        onCalibrationFail()
                    }
                    // The history request waits for sampling; on timeout it is sent anyway so
                    // history is not skipped.
                    if (isFirstGetHistory) {//有历史记录
                        sendGetHistoryCmd()
                    }
                }
                stopConnectionDrawable(false,5)
            }
        }
        handler.postDelayed(samplingCmdTimeOutRunnable!!, 10 * 1000)
    }

    /**
     * 检测设备休眠时间
     */
    private fun checkDeviceTimeout() {
        LogUtil.debug("fount", "检查设备休眠时间")
        val timeout = mSmartDevice.timeout
        if (deviceTimeout == null || timeout != deviceTimeout) {
            // Timeouts under 60 seconds are never sent to the device.
            if (mSmartDevice.timeout >= 60) {    //小于一分钟的不重置了
                sendResetTimeout(mSmartDevice.timeout)
            }
        }
    }

    private fun sendResetTimeout(time: Short) {
        LogUtil.debug("fount", "发送设备睡眠时间命令")
        isResetTimeouting = true
        val cmd = Converters.getHexBytes(time)
        // Frame is the first byte of the battery command followed by the two bytes of the timeout.
        val battery = byteArrayOf(Constant.SEND_BATTERY_COMMAND[0], cmd[0], cmd[1])
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                battery, this)
    }

    /**
     * 发送获取设备电量命令
     */
    private fun sendGetBatteryInfoCmd() {
        LogUtil.debug("fount", "发送获取设备电量命令")
        batteryMessageList.clear()
        isGettingBattery = true
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                Constant.SEND_BATTERY_COMMAND, this)

        if (sendConfigCmdTimeOutRunnable == null) {
            sendConfigCmdTimeOutRunnable = Runnable {
                if (isGettingBattery) {
                    isGettingBattery = false
                    // A battery timeout does not stop the sequence; it moves on to the parameter
                    // request.
                    sendGetSystemParamCmd()
                }
            }
        }
        handler.postDelayed(sendConfigCmdTimeOutRunnable!!, 10 * 1000)
    }

    /**
     * 发送获取设备参数命令
     */
    private fun sendGetSystemParamCmd() {
        LogUtil.debug("fount", "发送获取设备参数命令")
        paramMessageList.clear()
        isGetSystemParam = true
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                Constant.DEVICE_PARAM_COMMAND, this)

        if (sendParamCmdTimeOutRunnable == null) {
            sendParamCmdTimeOutRunnable = Runnable {
                if (isGetSystemParam) {
                    isGetSystemParam = false
                    // Outside calibration, a parameter timeout continues the read sequence with
                    // the software version.
                    if (isCalibration()) {
                        onCalibrationFail()
                    } else {
                        getSystemSoftwareVersion()

                    }
                }
            }
        }
        handler.postDelayed(sendParamCmdTimeOutRunnable!!, 10 * 1000)
    }

    /**
     * 发送获取历史记录命令
     */
    private fun sendGetHistoryCmd() {
        LogUtil.debug("fount", "发送获取历史记录命令")
        historyMessageList.clear()
        isGettingHistory = true
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                Constant.GET_HISTORY_COMMAND, this)
        // Cleared here so a later sampling timeout does not request history a second time.
        isFirstGetHistory = false

        if (sendHistoryCmdTimeOutRunnable == null) {
            sendHistoryCmdTimeOutRunnable = Runnable {
                if (isGettingHistory) {
                    isGettingHistory = false

                    // Partial history from a timed-out transfer is dropped rather than parsed.
                    historyMessageList.clear()
                }
            }
        }
        // History may span many packets, so it gets 120 seconds instead of the usual 10.
        handler.postDelayed(sendHistoryCmdTimeOutRunnable!!, 120 * 1000)
    }

    /**
     * 发送进入校准模式命令
     */
    private fun sendEnterCalibrationModeCmd() {
        LogUtil.debug("fount", "发送进入校准模式命令")
        // calibrateMessageList must already be created, or this throws.
        calibrateMessageList!!.clear()
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                Constant.DEVICE_CALIBRATE_MODE_COMMAND, this)

        // Shared with sendResetTocValueCmd; whichever runs first creates it, and each posts it
        // with its own delay.
        if (sendResetParamsCmdTimeOutRunnable == null) {
            sendResetParamsCmdTimeOutRunnable = Runnable {
                if (1 == resetParamType) {
                    onCalibrationFail()
                }
            }
        }
        handler.postDelayed(sendResetParamsCmdTimeOutRunnable!!, 120 * 1000)
    }

    /**
     * 发送校准总有机碳光强命令
     */
    private fun sendResetTocValueCmd() {
        // Needs a positive TOC light value and a connected device; otherwise calibration fails at
        // once. Throws if calibrationParam is null.
        if (calibrationParam!![0][2] > 0 && bleDevice != null) {
            LogUtil.debug("fount", "发送校准总有机碳光强命令")
            // resetParamType 1 marks a pending reset; the timeout fails calibration only while it
            // is still 1.
            resetParamType = 1
            calibrationType = 2

            val command = Constant.SEND_PARAM_COMMAND
            // Parameter index 0, formatted as the two-digit string "00" before conversion.
            val index = String.format("%02d", 0)
            val indexBt = Converters.getHexBytes(index)
            val value = Converters.getHexBytes(calibrationParam!![0][2].toFloat())
            // Frame layout: command bytes, then index bytes, then the float value bytes, copied in
            // that order.
            val bytes = ByteArray(command.size + indexBt.size + value.size)
            System.arraycopy(command, 0, bytes, 0, command.size)
            System.arraycopy(indexBt, 0, bytes, command.size, indexBt.size)
            System.arraycopy(value, 0, bytes, command.size + indexBt.size, value.size)
            bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                    bytes, this)
            if (sendResetParamsCmdTimeOutRunnable == null) {
                sendResetParamsCmdTimeOutRunnable = Runnable {
                    if (1 == resetParamType) {
                        onCalibrationFail()
                    }
                }
            }
            handler.postDelayed(sendResetParamsCmdTimeOutRunnable!!, 10 * 1000)
        } else {
            onCalibrationFail()
        }
    }

}
