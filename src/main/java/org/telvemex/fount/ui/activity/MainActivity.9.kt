package org.telvemex.fount.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.clj.fastble.data.BleDevice
import com.google.android.material.navigation.NavigationView
import org.telvemex.common.CommonApplication
import org.telvemex.common.ble.parser.IBleParser
import org.telvemex.fount.R
import org.telvemex.fount.bluetooth.BleParserFactory
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.ui.adapter.BaseAdapter
import org.telvemex.fount.ui.adapter.ChoosePictureAdapter
import org.telvemex.fount.ui.dialog.InputDialog
import org.telvemex.fount.ui.fragment.HomeTargetFragment
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.fount.ui.view.TouchImageView
import org.telvemex.library.comm.utils.JsonUtils
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.widget.OnSafeClickListener

class MainActivity : BaseActivity<MainPresenter>(), View.OnClickListener,
    Toolbar.OnMenuItemClickListener, TouchImageView.LongTouchListener,
    NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener, HomeTargetFragment.TargetShowClosedListener,
    BluetoothService.BleListener, MainContact.View, OnSafeClickListener {

    companion object {
        private const val TAG = "fount"
        private const val START_SCAN = 1001
        private const val BLE_NOTIFY_CHARACTER = "b8510e22-7500-4608-bafe-6b72c2531e14"
        private const val BLE_CHARACTER_VERSION = "400b6a46-51bb-434a-95b1-0d5c9caa7380"
    }

    private var targetFragment: HomeTargetFragment? = null
    private lateinit var mSmartDevice: SmartDevice

    private var bleDevice: BleDevice? = null
    private var bleParser: IBleParser? = null
    private var bluetoothLeService: BluetoothService? = null
    private var isTargetShowing: Boolean = false
    private var inputDialog: InputDialog? = null
    private var choosePicDialog: MaterialDialog? = null
    private var picAdapter: ChoosePictureAdapter? = null
    private var slowHeatAnimator: ObjectAnimator? = null

    private var unknownVersionCount: Int = 0
    private var hardwareVersion: String? = null
    private var softwareVersion: String? = null
    private var isAllConnected: Boolean = false
    private var isFirstGetHistory: Boolean = false
    private var isHeartClicking: Boolean = false
    private var isUpdatingDate: Boolean = false
    private var navButtonView: ImageButton? = null
    private var slideHomeContentShowAnimatorSet: AnimatorSet? = null
    private var version: Int = 0
    private var brand: String = ""
    private var battery: Int = -1
    private val ANIMATOR_DURATION: Int
    private val handler: Handler

    override fun onClose() {
        // The three content fade-ins are built once and reused. Nothing chains the play() calls,
        // so all animators in the set start together.
        if (slideHomeContentShowAnimatorSet == null) {
            slideHomeContentShowAnimatorSet = AnimatorSet()

            val headScaleAnim = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_head), "alpha", 0.0f, 1.0f)
            headScaleAnim.duration = ANIMATOR_DURATION.toLong()
            slideHomeContentShowAnimatorSet!!.play(headScaleAnim)

            val bottomScaleAnim = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_bottom), "alpha", 0.0f, 1.0f)
            bottomScaleAnim.duration = ANIMATOR_DURATION.toLong()
            slideHomeContentShowAnimatorSet!!.play(bottomScaleAnim)

            val contentScaleAnim = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_content), "alpha", 0.0f, 1.0f)
            contentScaleAnim.duration = ANIMATOR_DURATION.toLong()
            slideHomeContentShowAnimatorSet!!.play(contentScaleAnim)
        }
        navButtonView?.let {
            val navButtonViewAnim = ObjectAnimator.ofFloat(it, "alpha", 0.0f, 1.0f)
            navButtonViewAnim.duration = ANIMATOR_DURATION.toLong()
            slideHomeContentShowAnimatorSet!!.play(navButtonViewAnim)
        }
        slideHomeContentShowAnimatorSet!!.start()
        slowHeatAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }

        closeFirstHeartToggleView(false)
        initBattery(battery)
    }

    override fun onClosed() {
        isTargetShowing = false
        findViewById<DrawerLayout>(R.id.drawer).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // Throws if the target fragment was never assigned.
        targetFragment!!.resetToTxt()
    }

    private fun changePicture() {
        // The adapter is built once; the dialog is rebuilt on every call.
        if (picAdapter == null) {
            val mPicDatas = ArrayList<String>().apply {
                add(getString(R.string.take_pic))
                add(getString(R.string.choose_pic))
            }
            picAdapter = ChoosePictureAdapter(this).apply {
                setList(mPicDatas)
                setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // The dialog is assigned by show() before any item can be clicked.
                        // Positions follow the list order: 0 takes a picture, 1 picks one.
                        choosePicDialog!!.dismiss()
                        when (position) {
                            0 -> checkCameraPermissionAndTakePicture()
                            1 -> checkStoragePermissionAndChoosePicture()
                        }
                    }

                    override fun onItemLongClick(view: View, position: Int) {

                    }
                })
            }
        }
        choosePicDialog = MaterialDialog.Builder(this)
            .titleColorRes(R.color.black)
            .backgroundColorRes(R.color.white)
            .title(R.string.please_choose)
            .itemColorRes(R.color.black)
            .adapter(picAdapter!!, LinearLayoutManager(this))
            .show()
    }

    private fun changeNickname() {
        if (inputDialog == null) {
            inputDialog = InputDialog(this, object : View.OnClickListener {
                override fun onClick(v: View) {
                    inputDialog?.dismiss()
                }
            })
        }
        inputDialog!!.setTitle(R.string.input_nick)
        val tvNick = findViewById<TextView>(R.id.tv_nick)
        // The dialog is reused, but the hint is refreshed each time from the nickname currently
        // shown.
        inputDialog!!.setHint(tvNick.text.toString())
        inputDialog!!.show()
    }

    private var historyMessageList = ArrayList<String>()

    private fun parseHistory(): Int {
        isGettingHistory = false
        val count = historyMessageList.size
        val recordList = ArrayList<TapWaterRecord>()
        // Lexicographic sort so the two parts of a record end up next to each other before
        // pairing.
        historyMessageList.sort()
        var i = 0
        // Messages pair only when they share the first two characters and the next hex byte of the
        // second is one higher, e.g. "0A05…" and "0A06…". A matched pair consumes both entries;
        // otherwise the window moves by one. With fewer than three messages the loop never runs
        // and 0 is returned.
        while (i < count - 2) {
            val subList = ArrayList<String>().apply {
                add(historyMessageList[i])
                add(historyMessageList[i + 1])
            }
            var isEqual = false
            val subStr0 = subList[0].substring(0, 2)
            val subStr1 = subList[1].substring(0, 2)
            if (subStr0 == subStr1) {
                // Throws StringIndexOutOfBoundsException for a message shorter than 4 characters
                // and NumberFormatException if those characters are not hex.
                val index1 = subList[0].substring(2, 4).toInt(16) + 1
                val index2 = subList[1].substring(2, 4).toInt(16)
                if (index1 == index2) {
                    isEqual = true
                }
            }
            if (isEqual) {
                val parser = BleParserFactory.getParser(mSmartDevice)
                // 0x80.toString(16) passes the string "80".
                val record = parser.parseRecord(subList, 0x80.toString(16), false)
                if (record != null) {
                    record.apply {
                        isAutoData = true
                        // Floors the parsed values: score, toc and turbidity to at least 0.1, tds
                        // to at least 1.0.
                        score = Math.max(0.1f.toDouble(), record.score)
                        toc = Math.max(0.1f.toDouble(), record.toc)
                        tds = Math.max(1.0f, record.tds)
                        turbidity = Math.max(0.1f.toDouble(), record.turbidity)
                        deviceId = mSmartDevice.deviceId
                    }
                    recordList.add(record)
                }
                i += 2
            } else {
                i++
            }
        }
        // Uploads only when at least one record parsed, so an empty batch never reaches the
        // presenter.
        if (recordList.size > 0) {
            mPresenter!!.uploadWaterQualityDataList(recordList)
        }
        return recordList.size
    }

    override fun onBluetoothClosed() {
        clearDevice()
    }

    override fun onDeviceNotOpen() {
        bluetoothLeService!!.openBle()
    }

    override fun onDeviceFound(bleDevice: BleDevice) {
        // Matches the scanned MAC against the stored uuid ignoring case.
        if (bleDevice.mac.equals(mSmartDevice.uuid, true)) {
            LogUtil.debug(TAG, "扫描到设备： " + bleDevice.mac)
            this.bleDevice = bleDevice
            // Scanning stops before connecting so the scan cannot report again for this device.
            bluetoothLeService!!.stopScan()
            LogUtil.debug(TAG, "连接设备")
            bluetoothLeService!!.connect(bleDevice, this)
        }
    }

    override fun onDeviceScanFinished() {
        // Reports failure code 4 only when no matching device was kept during the scan.
        bleDevice ?: stopConnectionDrawable(false, 4)
    }

    override fun onDeviceConnectSuccess(device: BleDevice) {
        bleDevice = device
        isFirstGetHistory = true
        refreshNavigation()
        LogUtil.debug(TAG, "设备连接成功，开启indicate模式")
        bluetoothLeService!!.openNotify(device, BLE_NOTIFY_CHARACTER, this)
    }

    override fun onDeviceConnectFail(device: BleDevice?) {
        LogUtil.debug(TAG, "设备连接失败")

        // Cleared so a later scan-finished callback treats the device as not found.
        bleDevice = null
        stopConnectionDrawable(false, 4)
        clearDevice()
    }

    override fun onDeviceDisConnected(device: BleDevice) {
        LogUtil.debug(TAG, "设备断开连接")
        isAllConnected = false

        // Failure code 6 is shown only while a heart click is waiting on the connection.
        if (isHeartClicking) {
            stopConnectionDrawable(false, 6)
        }
        clearDevice()
    }

    override fun onDeviceNotifyOpenSuccess(device: BleDevice) {
        LogUtil.debug(TAG, "设备indicate模式打开")
        handler.sendEmptyMessage(START_SCAN)
        // Reset on every notify setup so each new connection gets its own three retries.
        unknownVersionCount = 0
        getVersion()
    }

    override fun onDeviceNotifyOpenFail(device: BleDevice?, error: String) {
        isFirstGetHistory = true
        stopConnectionDrawable(false, 5)
        clearDevice()
    }

    private var isGettingHistory: Boolean = false

    private var paramMessageList = ArrayList<String>()

    override fun onDataReadSuccess(
        device: BleDevice,
        readCharacteristicUuid: String,
        data: String
    ) {
        when (readCharacteristicUuid) {
            BLE_CHARACTER_VERSION -> // APP将从设备读取版本信息。
            {
                LogUtil.debug(TAG, "读取版本信息成功")
                // The characteristic value is hex text, e.g. "18" gives 24 and "ff" gives 0xff. A
                // non-hex value throws NumberFormatException.
                version = Integer.parseInt(data, 16)
                LogUtil.verbose(TAG, "version=>$version")
                mSmartDevice.version = version.toString()
                bleParser = BleParserFactory.getParser(mSmartDevice)
                when (version) {
                    24 ->
                        if (mSmartDevice.brandType == -1) {
                            getSystemBrand()
                        } else {
                            sendUpdateTimeCmd()
                        }
                    0xff -> {
                        // Incremented before the check, so sendPasswordCmd runs for the first
                        // three 0xff reads and the fourth ends with failure code 6.
                        unknownVersionCount++
                        if (unknownVersionCount <= 3) {
                            sendPasswordCmd()
                        } else {
                            stopConnectionDrawable(false, 6)
                        }
                    }
                    else -> stopConnectionDrawable(false, 6)
                }
            }

            "00002a28-0000-1000-8000-00805f9b34fb" -> {
                LogUtil.debug(TAG, "读取系统软件版本信息成功")
                softwareVersion = BluetoothService.DataParser.parseAsciiValue(
                    BluetoothService.DataParser.getData(data)
                )
                mSmartDevice.softwareVersion = softwareVersion
                // Software version is read first and then triggers the hardware version read,
                // which uploads both.
                getSystemHardwareVersion()
            }
            "00002a24-0000-1000-8000-00805f9b34fb" -> {
                LogUtil.debug(TAG, "读取系统硬件品牌信息成功")
                brand = BluetoothService.DataParser.parseAsciiValue(
                    BluetoothService.DataParser.getData(data)
                )
                (mPresenter as MainPresenter).updateBrand(brand)
                // The device clock is updated only when the server offset exceeds 30000; otherwise
                // connection continues directly.
                if (CommonApplication.serverLocalTimeOffset > 30000L) {
                    sendUpdateTimeCmd()
                } else {
                    isUpdatingDate = false
                    connectDevice()
                }
            }
            "00002a27-0000-1000-8000-00805f9b34fb" -> {
                LogUtil.debug(TAG, "读取系统硬件版本信息成功")
                hardwareVersion = BluetoothService.DataParser.parseAsciiValue(
                    BluetoothService.DataParser.getData(data)
                )

                mSmartDevice.hardwareVersion = hardwareVersion
                // Empty string, not "[]", when no parameter messages were collected.
                val paramsJson = if (paramMessageList.isEmpty()) {
                    ""
                } else JsonUtils.toJson(paramMessageList)
                (mPresenter as MainPresenter).updateVersionAndBattery(
                    version.toString(),
                    battery,
                    hardwareVersion,
                    softwareVersion,
                    paramsJson,
                    brand
                )
                // Sent before the calibration check so the filter query goes out on both paths;
                // the return skips checkDeviceTimeout while calibrating.
                sendGetFilterCmd()
                if (isCalibration()) {
                    beginCalibration()
                    return
                }
                checkDeviceTimeout()
            }
        }
    }

}
