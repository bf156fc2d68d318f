package org.telvemex.fount.ui.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.clj.fastble.data.BleDevice
import com.google.android.material.navigation.NavigationView
import com.orhanobut.logger.Logger
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashMap
import org.telvemex.common.ble.BleUtils
import org.telvemex.fount.R
import org.telvemex.fount.bluetooth.Converters
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.entity.otto.BusEventData
import org.telvemex.fount.ui.fragment.HomeTargetFragment
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.fount.ui.view.TouchImageView
import org.telvemex.fount.util.Constant
import org.telvemex.library.aggs.StatServiceSingleton
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.model.tap.BLE_ERROR_TYPE
import org.telvemex.library.mvp.base.view.IBaseView
import org.telvemex.library.widget.OnSafeClickListener

class MainActivity : BaseActivity<MainPresenter>(), View.OnClickListener,
        Toolbar.OnMenuItemClickListener, TouchImageView.LongTouchListener, NavigationView.OnNavigationItemSelectedListener,
        DrawerLayout.DrawerListener, HomeTargetFragment.TargetShowClosedListener, BluetoothService.BleListener, MainContact.View, OnSafeClickListener {

    private var messageList: ArrayList<String> = ArrayList()
    private var paramMessageList: ArrayList<String> = ArrayList()
    private lateinit var calibrateMessageList: ArrayList<String>
    private var rank: String? = null
    private var contentAnimation: Animation? = null
    private var topBottomAnimation: Animation? = null
    private var viewShowAnimation: Animation? = null
    private var bleDevice: BleDevice? = null  //当前点亮设备
    private var isHeartClicking: Boolean = false
    private var isAllConnected: Boolean = false
    private var beginTime: Long = 0
    private var heatAnimator: ObjectAnimator? = null
    private var takeSampleFailRetry: Int = 0
    private var currentErrorCode: Int = 0 //当前错误码
    private var isTakingSample: Boolean = false
    private var isActivityResume: Boolean = false
    private var isResumeSuccessRefresh: Boolean = false
    private var isWaterScaling: Boolean = false  // 是否正在校准中
    private var resetParamType = 0  // 0:未校准，1:校准暗黑值，2:校准浊度值，3:校准浊度K值
    private var calibrationParam: Array<DoubleArray>? = null
    private var calibrationType: Int = 0
    private var sendResetParamsCmdTimeOutRunnable: Runnable? = null

    private var bluetoothLeService: BluetoothService? = null

    /**
     * Handler() binds to the Looper of the thread that constructs the activity, so the calibration
     * timeouts run there.
     */
    private val handler = object : Handler() {}

    private var serviceConnection: ServiceConnection? = null
    @JvmField
    var disposable: Disposable? = null
    private var failAnimation: Animation? = null

    private fun sendGetFilterCmd() {
        LogUtil.debug("fount", "获取滤芯使用时间")
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14", Constant.DEVICE_FILTER_COMMAND, this)
    }

    private fun sendFilterResetCmd() {
        LogUtil.debug("fount", "发送滤芯重置命令")
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14", Constant.SEND_RESET_FILTER_COMMAND, this)
    }

    private fun sendResetTurbidityValueCmd() {
        // calibrationParam must be non-null here or the !! throws. A value that is not positive,
        // or no device, fails the calibration at once without sending anything.
        if (calibrationParam!![1][2] > 0 && bleDevice != null) {
            LogUtil.debug("fount", "发送校准浊度光强命令")
            resetParamType = 2
            calibrationType = 2
            val sendData = Constant.SEND_PARAM_COMMAND
            // Parameter index 3, formatted as "03", is the one logged as turbidity light
            // intensity.
            val paramIndex = Converters.getHexBytes(String.format("%02d", 3))
            val paramValue = Converters.getHexBytes(calibrationParam!![1][2].toFloat())
            // The packet is the SEND_PARAM_COMMAND bytes, then the parameter index bytes, then the
            // float value bytes, copied in that order.
            val newData = ByteArray(sendData.size + paramIndex.size + paramValue.size)
            System.arraycopy(sendData, 0, newData, 0, sendData.size)
            System.arraycopy(paramIndex, 0, newData, sendData.size, paramIndex.size)
            System.arraycopy(paramValue, 0, newData, sendData.size + paramIndex.size, paramValue.size)
            bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14", newData, this)
            //10秒后若无回复
            if (sendResetParamsCmdTimeOutRunnable == null) {
                sendResetParamsCmdTimeOutRunnable = object : Runnable {
                    override fun run() {
                        if (2 == resetParamType) {
                            onCalibrationFail()
                        }
                    }

                }
            }
            // The runnable reads resetParamType only when it fires, 10 000 ms later. It fails
            // calibration only if resetParamType still equals the value checked inside it, so
            // resetCalibrationParam setting it to 0 turns a pending run into a no-op.
            handler.postDelayed(sendResetParamsCmdTimeOutRunnable!!, 10000)
        } else {
            onCalibrationFail()
        }
    }

    private fun sendResetTurbidityKValueCmd() {
        // calibrationParam must be non-null here or the !! throws. A value that is not positive,
        // or no device, fails the calibration at once without sending anything.
        if (calibrationParam!![1][1] > 0 && bleDevice != null) {
            LogUtil.debug("fount", "发送校准浊度斜率命令")
            resetParamType = 3
            calibrationType = 2
            val sendData = Constant.SEND_PARAM_COMMAND
            // Parameter index 4, formatted as "04", is the one logged as turbidity slope.
            val paramIndex = Converters.getHexBytes(String.format("%02d", 4))
            val paramValue = Converters.getHexBytes(calibrationParam!![1][1].toFloat())
            val newData = ByteArray(sendData.size + paramIndex.size + paramValue.size)
            System.arraycopy(sendData, 0, newData, 0, sendData.size)
            System.arraycopy(paramIndex, 0, newData, sendData.size, paramIndex.size)
            System.arraycopy(paramValue, 0, newData, sendData.size + paramIndex.size, paramValue.size)
            bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14", newData, this)
            //10秒后若无回复
            if (sendResetParamsCmdTimeOutRunnable == null) {
                sendResetParamsCmdTimeOutRunnable = object : Runnable {
                    override fun run() {
                        if (3 == resetParamType) {
                            onCalibrationFail()
                        }
                    }

                }
            }
            // The runnable reads resetParamType only when it fires, 10 000 ms later. It fails
            // calibration only if resetParamType still equals the value checked inside it, so
            // resetCalibrationParam setting it to 0 turns a pending run into a no-op.
            handler.postDelayed(sendResetParamsCmdTimeOutRunnable!!, 10000)
        } else {
            onCalibrationFail()
        }
    }

    private fun resetCalibrationParam() {
        resetParamType = 0
        calibrationType = 0
        calibrationParam = null
        // calibrateMessageList is lateinit, so this throws UninitializedPropertyAccessException if
        // it was never assigned.
        calibrateMessageList.clear()
    }

    private fun onCalibrationFail() {
        resetCalibrationParam()
        // Event 52 reports calibration failure after the state is cleared.
        postEvent(BusEventData(52))
    }

    private fun onCalibrationSuccess() {
        val calibrationSucessEvent = BusEventData(51)
        // The payload order is [0][2], [0][0], [1][2], [1][0], [1][1]. It must be read before
        // resetCalibrationParam below nulls calibrationParam.
        calibrationSucessEvent.doubleParams = doubleArrayOf(calibrationParam!![0][2], calibrationParam!![0][0], calibrationParam!![1][2], calibrationParam!![1][0], calibrationParam!![1][1])
        postEvent(calibrationSucessEvent)
        resetCalibrationParam()
        paramMessageList.clear()
    }

    private fun takeSampleFromDevice() {
        startConnectionAnimation()
        currentErrorCode = 0
        beginTime = System.currentTimeMillis()
        // Clearing rank keeps tv_quality_desc hidden after a success until a new non-empty rank is
        // set.
        rank = ""
        isTakingSample = false
        // The first sample binds the service, and connecting continues in onServiceConnected.
        // Later calls reuse the bound service.
        if (bluetoothLeService == null) {
            LogUtil.debug("fount", "绑定service")
            val intent = Intent(this, BluetoothService::class.java)
            serviceConnection = object : ServiceConnection {
                override fun onServiceDisconnected(name: ComponentName) {
                    bluetoothLeService!!.removeListener(this@MainActivity)
                    clearDevice()
                    bluetoothLeService = null
                }

                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    bluetoothLeService = (service as BluetoothService.LocalBinder).getService(this@MainActivity)
                    connectDevice()
                }
            }
            bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
        } else {
            // When already connected, scanning is skipped and the command goes straight out.
            if (isAllConnected) {
                messageList.clear()
                if (isCalibration()) {
                    beginCalibration()
                } else {
                    sendTakeSampleCmd()
                }
            } else {
                if (!isCalibration()) {
                    startConnectionAnimation()
                }
                isAllConnected = false
                LogUtil.debug("fount", "扫描蓝牙设备")
                bluetoothLeService!!.startScan(this)
            }
        }
    }


    /**
     * This ends a sample in both outcomes. It stops the countdown, clears the busy flags and
     * reports the result and reason to statistics before any UI work.
     */
    fun stopConnectionDrawable(isSuccess: Boolean, @BLE_ERROR_TYPE dataFailType: Int = 0) {
        disposable?.dispose()
        takeSampleFailRetry = 0
        isHeartClicking = false
        val map = HashMap<String, String>()
        map["success"] = if(isSuccess) "1" else "0"
        map["reason"]= dataFailType.toString()
        StatServiceSingleton.getInstance().onEventEnd(this,"5","采样",map)
        isTakingSample = false
        isWaterScaling = false
        // Posted to the UI thread because this is also reached from countdown and Bluetooth
        // callbacks.
        runOnUiThread(object : Runnable {
            override fun run() {
                if (heatAnimator != null) {
                    heatAnimator!!.cancel()
                }
                if (isSuccess) {
                    // While the activity is not resumed, the success view is only flagged through
                    // isResumeSuccessRefresh and drawn later.
                    if (isActivityResume) {
                        forceRefreshSuccessView()
                    } else {
                        isResumeSuccessRefresh = true
                        findViewById<RelativeLayout>(R.id.rl_content).visibility = View.INVISIBLE
                    }
                    setCurrentErrorCode(0)
                } else {
                    if (viewShowAnimation != null) {
                        viewShowAnimation!!.cancel()
                    }
                    findViewById<RelativeLayout>(R.id.ll_success).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_content).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.INVISIBLE
                    findViewById<RelativeLayout>(R.id.rl_head).visibility = View.INVISIBLE
                    var errorCode: Int
                    if (failAnimation == null) {
                        failAnimation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.anim_show)
                        failAnimation!!.duration = 300
                    }
                    when {
                        !BleUtils.isBluetoothExistAndBleEnable() -> {
                            errorCode = 1
                        }
                        !CommonUtil.isLocationEnable(this@MainActivity) -> errorCode = 2
                        !CommonUtil.hasPermission(this@MainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) -> errorCode = 3
                        bleDevice != null -> errorCode = 7
                        else -> errorCode = if (dataFailType > 0) 4 else dataFailType
                    }
                    setCurrentErrorCode(errorCode)
                    resetErrorContent()
                    val llFail = findViewById<View>(R.id.ll_fail)
                    // The fail view animates only on its first appearance, so repeated failures do
                    // not restart the animation.
                    if (llFail.visibility != View.VISIBLE) {
                        llFail.visibility = View.VISIBLE
                        llFail.startAnimation(failAnimation)
                    }
                }
            }

        })
        // Runs after the UI work is posted, so the calibration fail event goes out even while the
        // fail view is pending.
        if (!isSuccess && isCalibration()) {
            onCalibrationFail()
        }
    }

    private fun forceRefreshSuccessView() {
        // The animation and its listener are built once and reused. At its end, head and bottom
        // show with an 800 ms animation.
        if (contentAnimation == null) {
            Logger.e("forceRefreshSuccessView")
            contentAnimation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.anim_show)
            contentAnimation!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    topBottomAnimation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.anim_show)
                    topBottomAnimation!!.duration = 800
                    findViewById<RelativeLayout>(R.id.rl_content).visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(rank)) {
                        findViewById<TextView>(R.id.tv_quality_desc).visibility = View.VISIBLE
                    }
                    findViewById<RelativeLayout>(R.id.rl_head).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_head).startAnimation(topBottomAnimation)
                    findViewById<LinearLayout>(R.id.ll_bottom).startAnimation(topBottomAnimation)
                }

                override fun onAnimationStart(animation: Animation) {}
            })
        }
        // Duration is set on every call, including the first.
        contentAnimation!!.duration = 300
        val rlContent = findViewById<RelativeLayout>(R.id.rl_content)
        // Skipped when already visible, so a repeated success does not replay the animation.
        if (rlContent.visibility != View.VISIBLE) {
            rlContent.visibility = View.VISIBLE
            rlContent.startAnimation(contentAnimation)
        }
    }

    private fun countDown() {
        // Both error and completion end the sample as failure type 5, but only while
        // isHeartClicking is true. stopConnectionDrawable clears that flag, so the end is reported
        // only once.
        disposable = RxUtils.countDown(60, this as IBaseView?)?.subscribe(
                Consumer<Long> {
                },
                Consumer<Throwable> {
                    if (isHeartClicking) {
                        stopConnectionDrawable(false, 5)
                    }
                },
                Action {
                    if (isHeartClicking) {
                        stopConnectionDrawable(false, 5)
                    }
                })
    }
}
