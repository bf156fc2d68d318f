package org.telvemex.fount.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.clj.fastble.data.BleDevice
import com.google.android.material.navigation.NavigationView
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap
import org.telvemex.common.ble.parser.IBleParser
import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.injector.components.DaggerMainComponents
import org.telvemex.fount.injector.modules.MainModule
import org.telvemex.fount.ui.adapter.ChoosePictureAdapter
import org.telvemex.fount.ui.dialog.InputDialog
import org.telvemex.fount.ui.dialog.ShareDialog
import org.telvemex.fount.ui.fragment.HomeTargetFragment
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.fount.ui.view.TouchImageView
import org.telvemex.library.aggs.StatServiceSingleton
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.widget.OnSafeClickListener

class MainActivity : BaseActivity<MainPresenter>()
          , View.OnClickListener
          , Toolbar.OnMenuItemClickListener
          , TouchImageView.LongTouchListener
          , NavigationView.OnNavigationItemSelectedListener
          , DrawerLayout.DrawerListener
          , HomeTargetFragment.TargetShowClosedListener
          , BluetoothService.BleListener
          , MainContact.View, OnSafeClickListener {

    private lateinit var mSmartDevice: SmartDevice

    /**关于动画 */
    private var hideAnimation: Animation? = null
    private var viewShowAnimation: Animation? = null
    private var contentAnimation: Animation? = null
    private var failAnimation: Animation? = null
    private lateinit var heatAnimator: ObjectAnimator
    private lateinit var slowHeatAnimator: ObjectAnimator
    private lateinit var rippleUpAnimator: AnimatorSet
    private lateinit var rippleDownAnimator: AnimatorSet
    private lateinit var rippleCancelAnimator: AnimatorSet
    private var rippleUpAnimatorBeginDate: Long = 0
    private  var slideHomeContentDismissAnimatorSet : AnimatorSet? = null
    private  var slideHomeContentShowAnimatorSet : AnimatorSet? = null
    private var rankAnimation: Animation? = null
    private var topBottomAnimation: Animation? = null

    private var isFirstMonitorResultShare = true
    private var isFirstMonitorResult = true
    private var isFirstDetailToggle = true
    private var targetFragment: HomeTargetFragment? = null
    private var isTargetShowing = false

    /**水样记录分享dialog */
    private lateinit var shareDialog: ShareDialog
    private var inputDialog: InputDialog? = null

    /**头像 */
    private var picAdapter: ChoosePictureAdapter? = null
    private var choosePicDialog: MaterialDialog? = null
    private var currentImageUri: Uri? = null
    private lateinit var navButtonView: ImageButton

    var mLocationClient: LocationClient? = null
    private var mPoi: String? = null
    private var mLastLocation: BDLocation? = null
    private var mLastLocationTime: Long = 0
    private var bleDevice: BleDevice? = null
    private var bluetoothLeService: BluetoothService? = null
    private var serviceConnection: ServiceConnection? = null
    private var bluetoothStateChangeReceiver: BroadcastReceiver? = null
    private var gpsStateChangeReceiver: BroadcastReceiver? = null
    lateinit var disposable: Disposable
    private var isAllConnected = false
    private var hardwareVersion: String? = null
    private var softwareVersion: String? = null
    private var factoryParam: String? = null
    private var isGetSystemParam = false
    private var messageList = ArrayList<String>()
    private var brand:String =""
    private var battery:Int = -1
    var deviceTimeout:Short? = -1
    var maxScale = 0f
    private  var isResumeSuccessRefresh:Boolean = false            //是否resume操作成功一次
    private  var isUpdatingDate:Boolean = false                    //是否更新测量数据的显示
    var unknownVersionCount = 0
    private var rank: String? = null
    private var beginTime: Long = 0
    private lateinit var showingTapWaterRecord: TapWaterRecord

    private var bleParser: IBleParser? = null //解析器

    var paramMessageList = ArrayList<String>()
    var batteryMessageList = ArrayList<String>()
    var samplingCmdTimeOutRunnable : Runnable? = null
    var sendParamCmdTimeOutRunnable : Runnable? = null
    var sendConfigCmdTimeOutRunnable : Runnable? = null
    var isGettingBattery = false
    var isSendingPwd = false
    var sendResetParamsCmdTimeOutRunnable : Runnable? = null
    var sendHistoryCmdTimeOutRunnable : Runnable? = null
    var isResetTimeouting = false
    private var resetParamType = RESET_PARAM_TYPE_NONE
    // 视图是否缩放
    private var isWaterScaling = false

    val ANIMATOR_DURATION = 200                 //动画持续时间
    var calibrateMessageList = ArrayList<String>()
    private var historyMessageList = ArrayList<String>()
    private var isGettingHistory = false
    private var isFirstGetHistory = false
    private var isActivityResume = false
    var version = 0
    private var calibrationType = CALIBRATION_NONE
    private var shareImagePath: String? = null
    var takeSampleFailRetry = 0

    var currentErrorCode = 0
    var isTakingSample = false
    var isHeartClicking = false

    private var calibrationParam: Array<DoubleArray>? = null

    /**设备状态处理器 */
    private val handler = object : Handler(){

        // Handler() with no Looper binds to the thread that builds the activity, the main thread,
        // so these view updates run on the UI thread. Messages with any other code are ignored.
        override fun handleMessage(msg:Message) {
            when(msg.what) {
                HANDLER_DEVICE_CONNECTED -> {
                    findViewById<ImageView>(R.id.iv_connection).setImageResource(R.drawable.ic_connected)
                    findViewById<TextView>(R.id.tv_connection).setText(R.string.has_connected)
                    findViewById<TextView>(R.id.tv_connection).setTextColor(resources.getColor(R.color.fount_light_blue))
                }
                HANDLER_DEVICE_DISCONNECTED -> {
                    findViewById<ImageView>(R.id.iv_connection).setImageResource(R.drawable.ic_disconnected)
                    findViewById<TextView>(R.id.tv_connection).setText(R.string.not_connected)
                    findViewById<TextView>(R.id.tv_connection).setTextColor(resources.getColor(R.color.darker2_gray))
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Both View.OnClickListener and OnSafeClickListener declare onClick, so this override must
        // name which supertype body runs; every click goes through OnSafeClickListener's version.
        super<OnSafeClickListener>.onClick(v)
    }

    private fun isCalibration(): Boolean {
        // True only for the sampling step. CALIBRATION_WRITING and CALIBRATION_NONE both return
        // false.
        return CALIBRATION_SAMPLE == calibrationType
    }

    override fun attachLayoutRes(): Int {
        // initInjector hands mSmartDevice to MainModule, so it has to be assigned here first. A
        // missing extras bundle or "device" entry throws at the !!.
        mSmartDevice = intent.extras!!.getParcelable<SmartDevice>("device")!!
        return R.layout.activity_fount_home
    }

    /**初始化视图 */

    override fun initViews() {

        initView()
        // Started before connectDevice runs at the end of initViews, so the Bluetooth service is
        // already requested when sampling or settings handling begins.
        startService(Intent(this, BluetoothService::class.java))
        registerRxbus()
        buildBaiduApiClient()
        refreshNavigation()
        connectDevice()
        val params: HashMap<String, String> = HashMap()
        val type = TapApplication.instance.user.type
        // Only the user type is sent with the login event, keyed as "type".
        params.put("type", type)
        StatServiceSingleton.instance.onEvent(this, "1", "登入", params)
    }

    private fun connectDevice() {
        val error = checkSettings()
        // Kept so later code can see why sampling did not start. Zero means every setting check
        // passed.
        currentErrorCode = error
        // Sampling starts only when the check returns 0. Any other code goes to enableSettings
        // instead.
        if(error != 0) {
            enableSettings(error)
        }else {
            takeSampleFromDevice()
        }
    }

    override fun initInjector() {
        DaggerMainComponents
                .builder()
                .applicationComponent(appComponent)
                .mainModule(MainModule(this, mSmartDevice))
                .build()
                .inject(this)
    }

    companion object {
        private const val BLUETOOTH_SETTING_REQ = 1
        /**
         * Calibration states held in calibrationType. It starts at CALIBRATION_NONE.
         */
        private const val CALIBRATION_NONE: Int = 0
        private const val CALIBRATION_SAMPLE : Int = 1
        private const val CALIBRATION_WRITING : Int = 2
        private const val CHOOSE_PIC_REQ = 23
        private const val CROP_PIC_REQ = 22
        private const val EXTERNAL_STORAGE_CHOOSE_AVATAR_REQ = 25
        private const val EXTERNAL_STORAGE_TAKE_AVATAR_REQ = 24
        /**
         * Message codes for the status handler. Only these two change the connection icon and
         * text.
         */
        private const val HANDLER_DEVICE_CONNECTED = 1001
        private const val HANDLER_DEVICE_DISCONNECTED = 1002
        private const val LOCATION_SETTING_REQ = 1
        const val LOG_TAG_FOUNT = "fount"
        /**
         * Values held in resetParamType. It starts at RESET_PARAM_TYPE_NONE.
         */
        private const val RESET_PARAM_TYPE_NONE : Int = 0
        private const val RESET_PARAM_TYPE_TOC : Int = 1
        private const val RESET_PARAM_TYPE_TURBIDITY : Int = 2
        private const val RESET_PARAM_TYPE_TURBIDITY_K : Int = 3
        private const val TAKE_PIC_REQ = 21
    }
}
