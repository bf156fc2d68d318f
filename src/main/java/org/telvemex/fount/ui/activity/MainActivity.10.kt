package org.telvemex.fount.ui.activity

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.clj.fastble.data.BleDevice
import com.google.android.material.navigation.NavigationView
import com.google.gson.reflect.TypeToken
import org.telvemex.common.ble.parser.IBleParser
import org.telvemex.fount.bluetooth.BleParserFactory
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.entity.otto.BusEventData
import org.telvemex.fount.ui.fragment.HomeTargetFragment
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.fount.ui.view.TouchImageView
import org.telvemex.library.comm.utils.JsonUtils
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.widget.OnSafeClickListener

/**
 * MainActivity
 * BLE读写回调、校准参数写入流程
 */
class MainActivity : BaseActivity<MainPresenter>(), View.OnClickListener,
        Toolbar.OnMenuItemClickListener,
        TouchImageView.LongTouchListener,
        NavigationView.OnNavigationItemSelectedListener,
        DrawerLayout.DrawerListener,
        HomeTargetFragment.TargetShowClosedListener,
        BluetoothService.BleListener, MainContact.View,
        // 单击事件
        OnSafeClickListener {

    private var messageList = ArrayList<String>()
    private var historyMessageList = ArrayList<String>()
    private var paramMessageList = ArrayList<String>()
    private var batteryMessageList = ArrayList<String>()

    // 校准样本数据
    private var calibrateMessageList = ArrayList<String>()

    /**
     * This uses the main looper, so timeouts and delayed steps run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var samplingCmdTimeOutRunnable: Runnable? = null
    private var sendParamCmdTimeOutRunnable: Runnable? = null
    private var sendConfigCmdTimeOutRunnable: Runnable? = null
    private var sendHistoryCmdTimeOutRunnable: Runnable? = null
    private var sendResetParamsCmdTimeOutRunnable: Runnable? = null

    private var beginTime = 0L

    private var isTakingSample = false
    private var isGetSystemParam = false
    private var isGettingBattery = false
    private var isGettingHistory = false
    private var isUpdatingDate = false

    private var isResetTimeouting = false
    private var isSendingPwd = false
    private var isAllConnected = false

    //参数重置步骤 type: 1 接着重置浊度值 2 接着重置浊度K值 3 重置完成
    private var resetParamType = 0

    private var factoryParam: String? = null
    //校准类型
    private var calibrationType = 0
    //需写入到设备中的校准数据
    private var calibrationParam: Array<DoubleArray?>? = null

    //蓝牙版本号
    private var version: Int = 0
    //软件版本号
    private var softwareVersion: String? = null

    //设备超时设置
    private var deviceTimeout: Short? = -1
    // 电池容量
    private var battery = -1

    private var unknownVersionCount = 0
    private lateinit var mSmartDevice: SmartDevice

    private var bleParser: IBleParser? = null


    /**
     * 读取信息失败
     */
    override fun onDataReadFail(device: BleDevice?, readCharacteristicUuid: String, error: String) {
        LogUtil.debug("fount", "读取信息失败： " + readCharacteristicUuid)
        when (readCharacteristicUuid) {
            "00002a28-0000-1000-8000-00805f9b34fb" -> {
                getSystemHardwareVersion()
            }
            "00002a24-0000-1000-8000-00805f9b34fb" -> {
                sendGetSystemParamCmd()
            }
            "400b6a46-51bb-434a-95b1-0d5c9caa7380" -> {
                // The password is resent while the count is 3 or less. After that, the counter is
                // reset and the connection stops with code 5.
                if (unknownVersionCount <= 3) {
                    sendPasswordCmd()
                } else {
                    unknownVersionCount = 0
                    stopConnectionDrawable(false, 5)
                }
            }
            "00002a27-0000-1000-8000-00805f9b34fb" -> {
                if (isCalibration()) {
                    onCalibrationFail()
                }
                checkDeviceTimeout()
            }
            else -> {
            }
        }
    }

    /**
     * 写入信息成功
     */
    override fun onDataWriteSuccess(device: BleDevice) {
        LogUtil.debug("fount", "写入信息成功")
        // Any successful write marks the connection as fully established.
        isAllConnected = true
        when (version) {
            24 -> {
                // Calibration type 2 skips every follow-up step after a write.
                if (2 != calibrationType) {
                    //其他写入成功操作
                    if (isGettingBattery) {
                        if (sendConfigCmdTimeOutRunnable != null) {
                            handler.removeCallbacks(sendConfigCmdTimeOutRunnable!!)
                        }
                        isGettingBattery = false
                        // System parameters are fetched first if none are held yet. Otherwise the
                        // chain goes straight to filter life.
                        if (paramMessageList.isEmpty()) {
                            sendGetSystemParamCmd()
                        } else {
                            sendGetFilterCmd()
                        }
                    } else if (isUpdatingDate) {
                        isUpdatingDate = false
                        connectDevice()
                    } else if (!isTakingSample && isResetTimeouting) {
                        isResetTimeouting = false
                        postEvent(BusEventData(61))
                    }
                }
            }
            // Version 0 or 255 means the password write succeeded and the version has not been
            // read yet.
            0, 255 -> {
                isSendingPwd = false

                //读取系统、硬件版本号
                getVersion()
            }
            else -> {
            }
        }

    }

    /**
     * 写入信息失败
     */
    override fun onDataWriteFail(device: BleDevice?, error: String) {
        // Only the first state flag that is set, in this order, decides how the failed write is
        // handled.
        when {
            isGetSystemParam -> {
                if (sendParamCmdTimeOutRunnable != null) {
                    handler.removeCallbacks(sendParamCmdTimeOutRunnable!!)
                }
                isGetSystemParam = false
                getSystemSoftwareVersion()
            }
            isGettingBattery -> {

                if (sendConfigCmdTimeOutRunnable != null) {
                    handler.removeCallbacks(sendConfigCmdTimeOutRunnable!!)
                }
                isGettingBattery = false

                if (paramMessageList.isEmpty()) {
                    sendGetSystemParamCmd()
                } else {
                    sendGetFilterCmd()
                }
            }
            isGettingHistory -> {
                if (sendHistoryCmdTimeOutRunnable != null) {
                    handler.removeCallbacks(sendHistoryCmdTimeOutRunnable!!)
                }
                isGettingHistory = false
                sendGetBatteryInfoCmd()
            }
            isUpdatingDate -> {
                isUpdatingDate = false
                connectDevice()
            }
            isTakingSample -> {
                if (samplingCmdTimeOutRunnable != null) {
                    handler.removeCallbacks(samplingCmdTimeOutRunnable!!)
                }
                isTakingSample = false
                stopConnectionDrawable(false, 11)
            }
            isSendingPwd -> {
                isSendingPwd = false
                stopConnectionDrawable(false, 11)
            }
            isResetTimeouting -> {
                postEvent(BusEventData(62))
                isResetTimeouting = false
            }
            else -> {

            }
        }
    }

    /**
     * 接收推送的信息
     */
    override fun onNotify(device: BleDevice, message: String) {
        LogUtil.debug("fount", "Notify=> " + System.currentTimeMillis().toString() + "  " + message)

        // Any notification that arrives while the password is pending ends the pending state.
        if (isSendingPwd) {
            isSendingPwd = false
            stopConnectionDrawable(false, 5)
        }

        // The first two hex characters are the packet flag and the rest is the payload. For
        // example, "87ABCD" gives flag 135 and payload "ABCD". A message shorter than two
        // characters throws here.
        val flag = message.substring(0, 2).toInt(16)
        val notifyMessage = message.substring(2)
        when (flag) {
            128 -> {//历史记录，全F表示一批结束

                // A payload made only of uppercase F ends the batch. Every other payload is kept
                // once.
                if (isGettingHistory && !notifyMessage.matches("^[F]+$".toRegex())) {
                    if (!historyMessageList.contains(notifyMessage)) {
                        historyMessageList.add(notifyMessage)
                    }
                } else if (isGettingHistory) {
                    if (sendHistoryCmdTimeOutRunnable != null) {
                        handler.removeCallbacks(sendHistoryCmdTimeOutRunnable!!)
                    }
                    val historyCount = parseHistory()
                    // If the batch held at least one record, the next batch is requested. An empty
                    // batch moves the chain on to the battery query.
                    if (historyCount >= 1) {
                        sendGetHistoryCmd()
                    } else {
                        sendGetBatteryInfoCmd()
                    }

                }
            }
            131 -> {//当前测量数据，多包
                // A payload equal to one already stored is dropped, so a repeated notification
                // never counts toward the packet total.
                if (!messageList.contains(notifyMessage)) {
                    messageList.add(notifyMessage)
                }
                // A current reading arrives as 3 packets, or as 4 for version 24 devices that have
                // COD.
                var size = 3
                if (version == 24) {
                    size = if (mSmartDevice.hasCod()) {
                        4
                    } else {
                        3
                    }
                }

                if (messageList.size == size) {

                    if (samplingCmdTimeOutRunnable != null) {
                        handler.removeCallbacks(samplingCmdTimeOutRunnable!!)
                    }
                    val parser = BleParserFactory.getParser(mSmartDevice)
                    val bean = parser.parseRecord(messageList, Integer.toHexString(131), true)
                    // This keeps the result from showing until at least 3000 ms after sampling
                    // began. If sampling began 1200 ms ago, the wait is 1800 ms. Once 3000 ms have
                    // passed, the delay is zero or negative and the block runs as soon as the main
                    // looper reaches it.
                    handler.postDelayed({
                        refreshUI(bean)

                        if (isCalibration()) {
                            initCalibrationMessageList(messageList)
                            beginCalibration()
                        }

                        isTakingSample = false
                        messageList.clear()
                    }, 3000 - (System.currentTimeMillis() - beginTime))
                }
            }
            134 -> {//通知解析电池监测信息

                if (!batteryMessageList.contains(notifyMessage)) {
                    batteryMessageList.add(notifyMessage)

                    // Battery and timeout are parsed from the same payload, only the first time
                    // that payload is seen.
                    battery = bleParser!!.parseBattery(notifyMessage)

                    deviceTimeout = bleParser!!.parseTimeout(notifyMessage)

                    mSmartDevice.battery = battery
                    refreshNavigation()
                    // UI updates are posted with runOnUiThread so they run on the main thread.
                    runOnUiThread {
                        initBattery(battery)
                        //添加电量提醒
                        showBatteryNotification(battery)
                    }

                }
            }
            135 -> {//系统参数

                // The flag, which is "87" for 135, is kept at the front so each stored entry is
                // the whole packet.
                val toStringCmd = (Integer.toHexString(135) + notifyMessage)

                if (!paramMessageList.contains(toStringCmd)) {
                    paramMessageList.add(toStringCmd)
                }

                // On version 24, four distinct parameter packets make a complete set.
                if (version == 24 && paramMessageList.size == 4) {
                    isGetSystemParam = false
                    //校准流程
                    if (isCalibration()) {
                        beginCalibration()
                    } else {
                        getSystemSoftwareVersion()
                    }
                }
            }
            136 -> {//参数重置结果
                if (resetParamType > 0) {
                    // A result of 0 means success. Reset runs in three steps: 1 goes on to the
                    // turbidity value, 2 goes on to the turbidity K value, and 3 completes
                    // calibration. Any nonzero result fails calibration.
                    if (notifyMessage.toInt(16) == 0) {
                        when (resetParamType) {
                            1 -> {
                                if (sendResetParamsCmdTimeOutRunnable != null) {
                                    handler.removeCallbacks(sendResetParamsCmdTimeOutRunnable!!)
                                }
                                //重置成功 单独发送 重置浊度参数指令
                                handler.postDelayed({ sendResetTurbidityValueCmd() }, 300)
                            }
                            2 -> {
                                if (sendResetParamsCmdTimeOutRunnable != null) {
                                    handler.removeCallbacks(sendResetParamsCmdTimeOutRunnable!!)
                                }
                                //重置成功 单独发送 重置浊度K值指令
                                handler.postDelayed({ sendResetTurbidityKValueCmd() }, 300)
                            }
                            3 -> {
                                onCalibrationSuccess()
                            }
                            else -> {
                            }
                        }

                    } else {
                        onCalibrationFail()
                    }
                }
            }
            138 -> {//滤芯寿命
                if (TextUtils.isEmpty(softwareVersion)) {
                    mSmartDevice.softwareVersion
                }
                val filterLife = bleParser!!.parseFilterLife(notifyMessage)
                mPresenter!!.saveFilterLife(mSmartDevice.deviceId!!, filterLife, Integer.toHexString(flag) + notifyMessage)
                // The filter reset is sent only until the device is recorded as reset.
                if (!mSmartDevice.isFilterResetStatus) {
                    sendFilterResetCmd()
                }
            }
            139 -> {//滤芯复位结果
                if (notifyMessage.length >= 2) {
                    // A first payload byte of "00" confirms the filter reset.
                    if (notifyMessage.substring(0, 2) == "00") {
                        mSmartDevice.isFilterResetStatus = true
                        mPresenter!!.saveFilterResetStatus(mSmartDevice.deviceId!!, true)
                    }
                }
            }
            141 -> { //获取样本集合，多包
                if (samplingCmdTimeOutRunnable != null) {
                    handler.removeCallbacks(samplingCmdTimeOutRunnable!!)
                }
                calibrateMessageList.add(notifyMessage)

                // Hex characters 4 to 6 of each sample payload hold the total packet count.
                // Calibration begins once that many packets have been collected.
                val packageCount = notifyMessage.substring(4, 6).toInt(16)

                if (packageCount == calibrateMessageList.size) {
                    if (sendResetParamsCmdTimeOutRunnable != null) {
                        handler.removeCallbacks(sendResetParamsCmdTimeOutRunnable!!)
                    }
                    //校准流程
                    beginCalibration()
                }
            }
        }

    }

    /**
     * The samples are copied into a separate list because messageList is cleared right after
     * calibration starts.
     */
    private fun initCalibrationMessageList(sampleList: ArrayList<String>) {
        calibrateMessageList.clear()
        calibrateMessageList.addAll(sampleList)
    }

    /**
     * The software version is needed before any calibration step. With parameters and samples both
     * held, the calibration data is computed and written. With parameters only, calibration mode
     * is entered or a sample is taken, depending on the parser and COD. With no parameters, they
     * are fetched first.
     */
    private fun beginCalibration() {
        if (TextUtils.isEmpty(softwareVersion)) {
            //读取系统软件版本号
            getSystemSoftwareVersion()
        } else {
            //校准流程
            if (paramMessageList.size > 0 && !calibrateMessageList.isNullOrEmpty()) {
                val list: ArrayList<String>
                if (!TextUtils.isEmpty(factoryParam)) {
                    // A stored factory parameter list in JSON form takes priority over the device
                    // parameters as the base.
                    list = JsonUtils.fromJson(factoryParam!!, object : TypeToken<List<String>>() {}.type)
                } else {
                    list = paramMessageList
                }

                calibrationParam = bleParser!!.parseCalibrationParam(calibrateMessageList, list, paramMessageList)
                //重置校准参数
                sendResetTocValueCmd()
            } else if (paramMessageList.isNotEmpty() && (bleParser!!.isNewVersionCalibrate || mSmartDevice.hasCod())) {
                sendEnterCalibrationModeCmd()
            } else if (paramMessageList.isNotEmpty()) {
                sendTakeSampleCmd()
            } else {
                //获取校准参数
                sendGetSystemParamCmd()
            }
        }
    }
}
