/*
 * Connects over Bluetooth LE to the device passed as the "device" extra, samples it and shows the
 * result (score, TOC, TDS, turbidity or COD, temperature). connectDevice checks Bluetooth,
 * location and permission, then binds BluetoothService, scans for the device's MAC, connects and
 * opens notifications. After that, one read or write is chained through the BleListener callbacks,
 * each step chosen by flags such as isTakingSample and guarded by timeouts posted on handler.
 * Notifications are split by their first hex byte, collected into lists and parsed into
 * TapWaterRecord objects, which refreshUI shows and the presenter uploads. Calibration, started by
 * bus events, reuses this chain.
 */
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
import android.content.DialogInterface
import android.provider.Settings
import androidx.appcompat.app.ActionBarDrawerToggle
import java.util.Date
import kotlinx.android.synthetic.main.activity_fount_home.*
import kotlinx.android.synthetic.main.view_fount_guide.*
import kotlinx.android.synthetic.main.view_fount_share.*
import org.telvemex.common.ble.BleUtils
import org.telvemex.fount.ui.service.UploadQualityService
import org.telvemex.fount.util.Preference
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.TypefaceUtils
import org.telvemex.library.image.ImageLoader
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.widget.setOnSafeClickListener
import android.animation.Animator
import android.content.res.Configuration
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.GravityCompat
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.telvemex.fount.net.FountLoader
import org.telvemex.fount.util.Density
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.rxbus.Subscribe
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import android.widget.Button
import android.widget.FrameLayout
import android.os.Looper
import android.text.TextUtils
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClientOption
import com.baidu.location.Poi
import org.telvemex.common.CommonApplication
import org.telvemex.common.ble.BleCommand
import org.telvemex.fount.bluetooth.Converters
import org.telvemex.fount.util.Constant
import android.Manifest
import android.content.ComponentName
import android.os.IBinder
import android.view.animation.AnimationUtils
import com.orhanobut.logger.Logger
import io.reactivex.functions.Action
import org.telvemex.fount.entity.otto.BusEventData
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.model.tap.BLE_ERROR_TYPE
import org.telvemex.library.mvp.base.view.IBaseView
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import java.text.DecimalFormat
import java.util.Locale
import org.telvemex.fount.util.DateUtil
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.BasicNameValuePair
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.BitmapFactory
import org.telvemex.fount.ui.view.ArcProgressView
import org.telvemex.fount.ui.view.CircleProgressView
import org.telvemex.library.mvp.base.event.EventDeviceChange
import androidx.recyclerview.widget.LinearLayoutManager
import org.telvemex.fount.bluetooth.BleParserFactory
import org.telvemex.fount.ui.adapter.BaseAdapter
import org.telvemex.library.comm.utils.JsonUtils
import com.google.gson.reflect.TypeToken
import android.app.ActivityManager
import android.text.Html
import android.view.ViewTreeObserver
import com.chad.library.adapter.base.BaseQuickAdapter
import org.telvemex.fount.entity.ShareBean
import org.telvemex.fount.util.BitmapUtil
import org.telvemex.library.comm.utils.BitmapUtils
import org.telvemex.library.comm.utils.FileUtils
import org.telvemex.library.comm.utils.ShareHelper
import org.telvemex.library.constant.AppConstants
import timber.log.Timber
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import java.math.RoundingMode

/**
 * Main screen activity.
 * MainActivity
 * BLE读写回调、校准参数写入流程
 */
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "unused")
class MainActivity : BaseActivity<MainPresenter>()
          , View.OnClickListener
          , Toolbar.OnMenuItemClickListener
          , TouchImageView.LongTouchListener
          , NavigationView.OnNavigationItemSelectedListener
          , DrawerLayout.DrawerListener
          , HomeTargetFragment.TargetShowClosedListener
          , BluetoothService.BleListener
          , MainContact.View, OnSafeClickListener {

    // Filled from the intent's "device" extra in attachLayoutRes, where a missing extra throws.
    // The connection flow writes back into it as the device reports: version, battery, software
    // and hardware version, and filter reset status. Its timeout, brandType and uuid (matched
    // against scanned MACs) are only read.
    private lateinit var mSmartDevice: SmartDevice

    /**关于动画 */
    private var hideAnimation: Animation? = null
    // Fade-in for the sampling view, used whenever startConnectionAnimation finds ll_success
    // hidden; stopConnectionDrawable cancels it on failure.
    private var viewShowAnimation: Animation? = null
    // Loaded once by forceRefreshSuccessView. Its end listener reveals the head, the bottom bar
    // and, when a rank is known, the rank text.
    private var contentAnimation: Animation? = null
    // Fade-in for the failure panel, loaded on the first failure with a 300 ms duration.
    private var failAnimation: Animation? = null
    // Pulses iv_heart between scale 1 and 0.92 every 750 ms, reversing without end, while a sample
    // is taken. It is built once in startConnectionAnimation and cancelled by
    // stopConnectionDrawable and onDestroy. clearDevice uses its running state to decide whether a
    // failure still has to be shown.
    private var heatAnimator: ObjectAnimator? = null
    /**
     * 顺着变化的缓慢变化的定时任务。
     */
    private var slowHeatAnimator: ObjectAnimator? = null
    // Rise of a pressed drop from scale 1 to maxScale over 400 ms, rebuilt by setLocation on each
    // press. onLongTouchUp and onLongTouchCancel return early while it is null.
    private var rippleUpAnimator: AnimatorSet? = null
    // Shrink from maxScale back to 1 over 266 ms; its listener clears isHeartClicking at the end.
    // Its started state keeps the release handlers from shrinking twice.
    private var rippleDownAnimator: AnimatorSet? = null
    // Shrink used when a press is cancelled; it starts from the estimated current scale instead of
    // maxScale, so it is rebuilt for each cancel.
    private var rippleCancelAnimator: AnimatorSet? = null
    // Set when the rise starts, in RippleUpAnimatorListener. onLongTouchCancel measures the
    // elapsed time against it.
    private var rippleUpAnimatorBeginDate: Long = 0
    // Fade-out of the head, bottom, content and, when found, the toolbar's navigation button,
    // played when the indicator panel opens. It is built once in onOpen.
    private  var slideHomeContentDismissAnimatorSet : AnimatorSet? = null
    // Matching fade-in, built once in onClose and played when the panel starts closing.
    private  var slideHomeContentShowAnimatorSet : AnimatorSet? = null
    // Fade-in of the rank text, created with the first rank received and reused afterwards.
    private var rankAnimation: Animation? = null
    // Recreated with an 800 ms duration each time the content fade-in ends, then run on both the
    // head and the bottom bar.
    private var topBottomAnimation: Animation? = null

    // Each first-run flag starts as its stored Preference value (default true) in checkFirst. It
    // is stored as false once that guide is dismissed or shown, so the guide is not offered again
    // while the stored value stays false.
    private var isFirstMonitorResultShare = true
    private var isFirstMonitorResult = true
    private var isFirstDetailToggle = true
    /**
     * 打点界面控制器
     */
    private var targetFragment: HomeTargetFragment? = null
    /**
     * 是否正在显示指标弹层。
     */
    var isTargetShowing: Boolean = false

    /**水样记录分享dialog */
    private var shareDialog: ShareDialog? = null
    // Created on the first nickname edit and reused afterwards; its listener is a
    // NicknameClickListener.
    var inputDialog: InputDialog? = null

    /**头像 */
    private var picAdapter: ChoosePictureAdapter? = null
    // Rebuilt each time changePicture runs. The adapter's item click dismisses it before asking
    // for a permission.
    private var choosePicDialog: MaterialDialog? = null
    private var currentImageUri: Uri? = null
    // The toolbar's private navigation button, read by reflection in onOpen so it can fade with
    // the content. It stays null when that field cannot be read.
    private var navButtonView: ImageButton? = null

    //定位
    private var mLocationClient: LocationClient? = null
    // Registered on the location client in buildBaiduApiClient and unregistered in onDestroy.
    private var mLocationListener: BDLocationListener? = null
    // Name of the top-ranked nearby place from the latest fix, or "" when there is none. It is
    // copied into each new record as its poi.
    private var mPoi: String? = null
    // Latest fix; its coordinates and address string are written into each successful record.
    // refreshUI clears it when the last fix is too old.
    private var mLastLocation: BDLocation? = null
    // Time of the latest fix in milliseconds; refreshUI compares it with the current time to
    // decide whether to request a new fix.
    private var mLastLocationTime: Long = 0
    // The matched device. It is set when a scan result's MAC equals mSmartDevice.uuid and kept
    // until clearDevice or a connect failure. While it is set, a failure not caused by settings is
    // reported as code 7.
    private var bleDevice: BleDevice? = null
    // Obtained in onServiceConnected and set back to null when the service disconnects;
    // takeSampleFromDevice binds whenever it is null. The BLE steps dereference it with !!, so
    // they may only run after binding.
    private var bluetoothLeService: BluetoothService? = null
    // Created with the first bind and kept, so onDestroy can unbind with the same object.
    private var serviceConnection: ServiceConnection? = null
    private lateinit var bluetoothStateChangeReceiver: BroadcastReceiver
    private lateinit var gpsStateChangeReceiver: BroadcastReceiver
    // Subscription of the countdown started by countDown. It is disposed by countDown before a new
    // one starts, and by stopConnectionDrawable and clearDevice.
    @JvmField
    var disposable: Disposable? = null
    // Set to true on any successful write. It is reset by clearDevice, a disconnect, or a scan in
    // takeSampleFromDevice. When true, takeSampleFromDevice skips scanning and sends the sample or
    // calibration command at once; onDeleteEvent and onCalibrateEvent also require it.
    private var isAllConnected = false
    private var hardwareVersion: String? = null
    //软件版本号
    private var softwareVersion: String? = null
    // JSON list of parameter strings received with a calibration start event (type 50). When not
    // empty, beginCalibration parses it and passes it in place of paramMessageList as the second
    // argument to parseCalibrationParam. clearDevice sets it back to null.
    private var factoryParam: String? = null
    // True from sendGetSystemParamCmd until four parameter packets arrive, the write fails or the
    // timeout runs. onDataWriteFail tests it before every other flag.
    private var isGetSystemParam = false
    // Measurement packets (flag 131) of the current sample, without duplicates. They are parsed
    // once the expected count has arrived and then cleared.
    private var messageList = ArrayList<String>()
    // Brand string read from the device. It goes to the presenter when read and again with the
    // version report.
    private var brand:String =""
    // 电池容量
    private var battery:Int = -1
    //设备超时设置
    var deviceTimeout:Short? = -1
    // Largest scale a pressed drop grows to, computed in setLocation from the screen and drop
    // sizes.
    var maxScale = 0f
    // Set when a sample succeeds while the activity is paused. onResume then plays the result
    // animation that was skipped.
    private  var isResumeSuccessRefresh:Boolean = false            //是否resume操作成功一次
    // True while the time sync write is outstanding. Its success and its failure both call
    // connectDevice to continue.
    private  var isUpdatingDate:Boolean = false                    //是否更新测量数据的显示
    // Counts version reads that failed or returned 255 on the current connection, and is reset
    // when notifications open. Up to three password attempts follow; after that the attempt ends.
    var unknownVersionCount = 0
    // Percentile text such as "12.5%", or "" when no rank is known. It is shown in the result, in
    // the guide and on the share card.
    private var rank: String? = null
    // Start time of the current sampling attempt. The result display waits until at least 3000 ms
    // have passed since it.
    private var beginTime: Long = 0
    // Record that the indicator pop-ups and the share card read. checkFirst fills it with zeros
    // and the unknown address before any sample, and each record without a failure description
    // replaces it.
    private lateinit var showingTapWaterRecord: TapWaterRecord

    // Chosen by BleParserFactory right after the version is read. Battery, timeout, filter and
    // calibration packets are parsed through it with !!, so those packets can only be handled
    // after that read.
    private var bleParser: IBleParser? = null //解析器

    // Parameter packets (flag 135), each stored with the hex text of 135, "87", put back in front.
    // They are reported to the presenter as JSON and used by calibration; on version 24 collection
    // is complete at four packets.
    var paramMessageList = ArrayList<String>()
    // Battery packets (flag 134) seen since the last battery command; a repeated packet is
    // ignored.
    var batteryMessageList = ArrayList<String>()
    // Each timeout runnable checks its own flag when it runs, so a step that already finished
    // makes it do nothing even if it was not removed. The sampling, battery, parameter and history
    // runnables are created once and posted again; the calibration runnable is rebuilt for each
    // step.
    var samplingCmdTimeOutRunnable : Runnable? = null
    var sendParamCmdTimeOutRunnable : Runnable? = null
    var sendConfigCmdTimeOutRunnable : Runnable? = null
    // True from the battery command until its write succeeds, fails or times out.
    var isGettingBattery = false
    // True between the password write and either its write result or the next notification.
    var isSendingPwd = false
    var sendResetParamsCmdTimeOutRunnable : Runnable? = null
    var sendHistoryCmdTimeOutRunnable : Runnable? = null
    // True while a sleep-time write is outstanding. Its result posts bus event 61 on success or 62
    // on failure.
    var isResetTimeouting = false
    //参数重置步骤 type: 1 接着重置浊度值 2 接着重置浊度K值 3 重置完成
    private var resetParamType = RESET_PARAM_TYPE_NONE
    // 视图是否缩放
    private var isWaterScaling = false

    // Duration in ms of the fades in onOpen and onClose, and also the delay before the slow pulse
    // starts.
    val ANIMATOR_DURATION = 200                 //动画持续时间
    // 校准样本数据
    var calibrateMessageList = ArrayList<String>()
    // History packets (flag 128) of the current batch, without duplicates. They are cleared when a
    // batch starts, when it times out and in clearDevice.
    private var historyMessageList = ArrayList<String>()
    // True while a history batch is being received; refreshUI does not start another batch while
    // it is set.
    private var isGettingHistory = false
    // Set on each new connection and cleared when the history command is sent, so history is
    // requested once per connection, after the first sample result.
    private var isFirstGetHistory = false
    private var isActivityResume = false
    //蓝牙版本号
    var version = 0
    //校准类型
    private var calibrationType = CALIBRATION_NONE
    // Path of the image written by the latest share; the share dialog's items send this file.
    private var shareImagePath: String? = null
    // Counts automatic retries of a failed sample. Retries stop after two, and
    // stopConnectionDrawable and clearDevice reset it to 0.
    var takeSampleFailRetry = 0

    // Code of the last failure shown (1 to 3 for settings, higher for device errors), or 0.
    // resetErrorContent picks its texts from it, and the location receiver consults it.
    var currentErrorCode = 0
    // True from the sample command until the result is handled, the write fails or the 10 s
    // timeout runs. It blocks new presses, refreshes and the indicator panel.
    var isTakingSample = false
    // True from a press until the shrink ends or the attempt stops. countDown only stops attempts
    // that still have it set.
    var isHeartClicking = false

    //需写入到设备中的校准数据
    private var calibrationParam: Array<DoubleArray>? = null

    /**设备状态处理器 */
    private val handler = object : Handler(){

        // Handler() with no Looper binds to the thread that builds the activity, the main thread,
        // so these view updates run on the UI thread. Messages with any other code are ignored.
        // 1002 (clearDevice) both shows the device as disconnected and hides the upload progress.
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
                    //隐藏文件上传进度
                    hideLoading()
                }
                HANDLER_UPLOAD_PROGRESS -> {//显示文件上传进度
                    // msg.obj carries the uploaded file's name; a null name throws. "IMG_01.jpg"
                    // shows as "IMG_01"; position > 0 keeps a name like ".jpg" whole.
                    var name = msg.obj as String?
                    var position = name!!.lastIndexOf(".")
                    if (position > 0) {
                        name = name.substring(0, position)
                    }
                    showLoading(getString(R.string.uploading_file, name))
                }
            }
        }
    }

    // Both View.OnClickListener and OnSafeClickListener declare onClick, so Kotlin needs this
    // explicit override; it keeps OnSafeClickListener's default behaviour.
    override fun onClick(v: View) {
        super<OnSafeClickListener>.onClick(v)
    }

    // True only in the first calibration stage (1, collecting a sample). Once parameters are being
    // written, calibrationType is 2 and this is false, so failure handlers that test it no longer
    // cancel the calibration.
    private fun isCalibration(): Boolean {
        return CALIBRATION_SAMPLE == calibrationType
    }

    override fun attachLayoutRes(): Int {
        // The device must come in the "device" extra; without it, the !! throws before any layout
        // is set. mSmartDevice is needed by initInjector, which passes it to MainModule.
        mSmartDevice = intent.extras!!.getParcelable<SmartDevice>("device")!!
        return R.layout.activity_fount_home
    }

    /**初始化视图 */

    override fun initViews() {

        // The location client must exist before connectDevice, because permission code 3 starts it
        // with !!. The BluetoothService started here is later bound in takeSampleFromDevice.
        initView()
        startService(Intent(this, BluetoothService::class.java))
        registerRxbus()
        buildBaiduApiClient()
        refreshNavigation()
        connectDevice()
        // Reports a login event with the user's type to the statistics service.
        val params: HashMap<String, String> = HashMap()
        val type = TapApplication.instance.user.type
        params.put("type", type)
        StatServiceSingleton.getInstance().onEvent(this, "1", "登入", params)
    }

    // Entry point for every start or restart of the flow: presses, refresh, retries, the results
    // of settings screens and many finished BLE steps all come back here. It stores the settings
    // error (0 when all is fine) in currentErrorCode so that the failure panel and the location
    // receiver see it.
    private fun connectDevice() {
        val error = checkSettings()
        currentErrorCode = error
        if(error != 0) {
            enableSettings(error)
        }else {
            takeSampleFromDevice()
        }
    }

    override fun initInjector() {
        // Builds the Dagger component. MainModule receives this view and mSmartDevice, so the
        // device must be read before this runs.
        DaggerMainComponents
                .builder()
                .applicationComponent(appComponent)
                .mainModule(MainModule(this, mSmartDevice))
                .build()
                .inject(this)
    }

    private fun initView() {
        //初始化toolbar
        initToolBar(R.string.water_test)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        toolbar!!.setOnMenuItemClickListener(this)

        //侧滑菜单动作，设置-开关
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        // Added as two listeners: the toggle animates the toolbar icon, and the activity receives
        // the drawer callbacks.
        drawer.addDrawerListener(toggle)
        drawer.addDrawerListener(this)
        toggle.syncState()

        // A missing figure URL is passed to the loader as "".
        ImageLoader.INSTANCE.loadCircle(this, TapApplication.instance.user.figureUrl ?: "", iv_user)

        // Shows the first non-empty value of nickname, phone and email, else a placeholder.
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
            // The retry button runs the full settings check again, so for codes 1 to 3 it also
            // leads to the settings screens.
            connectDevice()
        }

        // Each of these routes through OnSafeClickListener to onSafeClick.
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
        // The drop uses long touches instead of clicks: down, up and cancel go to the onLongTouch
        // methods.
        iv_heart.setOnLongTouchListener(this)
        fbAdd.setOnSafeClickListener{
            finish()
        }
        // Chooses between the device page and the bind page from the user's device list.
        showOrNotBindPage()

        //开启上传服务
        startService(Intent(this, UploadQualityService::class.java))

        //初始化推送
        initPush()

        // Loads the guide flags and puts a zeroed placeholder into showingTapWaterRecord, so
        // pop-ups work before any sample.
        checkFirst()
    }

    private fun enableSettings(error: Int) {
        // Codes match checkSettings. Codes 1 and 2 open a settings screen with request code 1,
        // which onActivityResult handles; code 3 asks for the location permission; 21 and 22 close
        // the screen once their dialog is dismissed.
        when (error) {
            1//蓝牙未开启
            -> ActivityUtils.startActivityForResult(this, Settings.ACTION_BLUETOOTH_SETTINGS, 1)
            2//定位未开启
            -> ActivityUtils.startActivityForResult(this, Settings.ACTION_LOCATION_SOURCE_SETTINGS, 1)
            3//权限不允许
            -> requestPermission(*PermissionConstants.LOCATION).subscribe { permission ->
                if (permission.granted) {
                    // With the permission granted, location starts and the whole check runs again.
                    mLocationClient!!.start()
                    mLocationClient!!.requestLocation()
                    connectDevice()
                } else {
                    // The denial is shown on the failure panel with code 3 and explained in a
                    // dialog.
                    stopConnectionDrawable(false, 3)
                    TipDialog.newInstance(getString(R.string.app_name), getString(R.string.location_permission_denied)).show(supportFragmentManager, "dialog")
                }
            }
            21-> TipDialog.newInstance(getString(R.string.app_name)
                    , getString(R.string.bluetooth_not_supported)
                    , DialogInterface.OnDismissListener { this@MainActivity.finish() }).show(supportFragmentManager, "DIALOG_BLE")
            22-> TipDialog.newInstance(getString(R.string.app_name)
                    , getString(R.string.ble_not_supported)
                    , DialogInterface.OnDismissListener { this@MainActivity.finish() }).show(supportFragmentManager, "DIALOG_BLE")
        }
    }

    private fun checkSettings(): Int {
        // Checks run from hardware to permission, and the first failing one wins. For example,
        // with Bluetooth off and location off the result is 1; location is only reported after
        // Bluetooth is on.
        return when {
            !BleUtils.isBlueToothExist() -> 21
            !BleUtils.isSupportLteFeature() -> 22
            !BleUtils.isBluetoothExistAndBleEnable() -> 1
            !CommonUtil.isLocationEnable(this) -> 2
            !isAllGranted(*PermissionConstants.LOCATION) -> 3
            else -> 0
        }
    }

    private fun checkFirst(){
        // Each flag defaults to true, so without stored values all guides are shown.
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

    override fun onSafeClick(v: View) {
        // While an indicator panel is open, every click here is ignored; the panel has its own
        // close path.
        if (isTargetShowing) return
        when (v.id) {
            // The type numbers match showTargetPop: 0 TOC, 1 TDS, 2 turbidity, 3 COD.
            R.id.ll_turbidity ->
                showTargetPop(2, showingTapWaterRecord.turbidity)

            R.id.ll_tds ->
                showTargetPop(1, showingTapWaterRecord.tds)

            R.id.ll_toc ->
                showTargetPop(0, showingTapWaterRecord.toc)

            R.id.ll_cod ->
                showTargetPop(3, showingTapWaterRecord.cod)

            R.id.tv_address -> {
            }

            R.id.btn_bind -> {
                ActivityUtils.startActivity(this, DeviceBindActivity::class.java)
            }

            R.id.iv_user -> {
                changePicture()
            }

            R.id.tv_nick -> {
                changeNickname()
            }

            R.id.ll_my_device -> {
                ActivityUtils.startActivity(this, DeviceListActivity::class.java)
                // The drawer entries close the drawer after starting their screen; the battery
                // entry does not.
                findViewById<DrawerLayout>(R.id.drawer).closeDrawer(Gravity.LEFT)
            }

            R.id.ll_battery -> {
                ActivityUtils.startActivity(this, DeviceDetailActivity::class.java, "device", mSmartDevice)
            }

            R.id.ll_history -> {
                ActivityUtils.startActivity(this, HistoryActivity::class.java, "device", mSmartDevice)
                findViewById<DrawerLayout>(R.id.drawer).closeDrawer(Gravity.LEFT)
            }

            R.id.ll_water_map -> {
                // Opens a route by path through ActivityUtils with no extras.
                ActivityUtils.startActivity("/user/map", null, 0, this)
                findViewById<DrawerLayout>(R.id.drawer).closeDrawer(Gravity.LEFT)
            }

            R.id.ll_setting -> {
                ActivityUtils.startActivity(this, SettingActivity::class.java)
                findViewById<DrawerLayout>(R.id.drawer).closeDrawer(Gravity.LEFT)
            }

            // Both the score circle and the drawer entry open the filter screen with the device.
            R.id.cpv_quality, R.id.ll_filter -> {
                ActivityUtils.startActivity(this, FilterActivity::class.java, "device", mSmartDevice)
                findViewById<DrawerLayout>(R.id.drawer).closeDrawer(Gravity.LEFT)
            }
        }
    }

    // Builds the press animations for the drop. maxScale is twice the larger of the screen-to-drop
    // ratios. For example, a 1080 x 1920 screen and a 200 x 200 drop give ratios of 5.4 and 9.6,
    // so maxScale is 19.2. The rise plays X and Y together over 400 ms, and the shrink lasts 266
    // ms.
    private fun setLocation(bar: TouchImageView) {
        val location = IntArray(2)
        bar.getLocationOnScreen(location)
        val widthScale = Density.getScreenWidth(this) / (findViewById<TouchImageView>(R.id.iv_heart).width + 0.0f)
        val heightScale = Density.getScreenHeight(this) / (findViewById<TouchImageView>(R.id.iv_heart).height + 0.0f)
        maxScale = 2 * Math.max(widthScale, heightScale)
        rippleUpAnimator = AnimatorSet()
        val scaleXUp = ObjectAnimator.ofFloat(findViewById<TouchImageView>(R.id.iv_heart), View.SCALE_X.name, 1.0f, maxScale)
        val scaleYUp = ObjectAnimator.ofFloat(findViewById<TouchImageView>(R.id.iv_heart), View.SCALE_Y.name, 1.0f, maxScale)
        rippleUpAnimator?.interpolator = AccelerateDecelerateInterpolator()
        rippleUpAnimator?.setDuration(400)
        rippleUpAnimator?.playTogether(scaleXUp, scaleYUp)
        rippleDownAnimator = AnimatorSet()
        rippleDownAnimator?.interpolator = AccelerateDecelerateInterpolator()
        rippleDownAnimator?.setDuration(266)
        val scaleXDown = ObjectAnimator.ofFloat(findViewById<TouchImageView>(R.id.iv_heart), View.SCALE_X.name, maxScale, 1.0f)
        val scaleYDown = ObjectAnimator.ofFloat(findViewById<TouchImageView>(R.id.iv_heart), View.SCALE_Y.name, maxScale, 1.0f)
        rippleDownAnimator?.play(scaleXDown)?.with(scaleYDown)
        rippleUpAnimator?.addListener(RippleUpAnimatorListener())
        rippleDownAnimator?.addListener(RippleDownAnimatorListener())
        // Only the rise starts here; the shrink waits for a release, a cancel or the end of the
        // rise.
        rippleUpAnimator?.start()
    }

    /**
     * 水滴按钮按下事件
     */
    override fun onLongTouchDown() {
        // A press is accepted only when no panel is open, no press is running and no sample is
        // being taken. The head and bottom bar are hidden for the growing drop.
        if (!isTargetShowing && !isHeartClicking && !isWaterScaling && !isTakingSample) {
            isHeartClicking = true
            setLocation(findViewById<TouchImageView>(R.id.iv_heart))
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.rl_head).visibility = View.INVISIBLE
        }
    }

    /**
     * 水滴按钮松开事件
     */
    override fun onLongTouchUp() {
        // With a panel open, a release only toggles its image and text and closes the first-use
        // hint for good.
        if (isTargetShowing) {
            targetFragment!!.toggleImgText()
            closeFirstHeartToggleView(true)
        } else if (isHeartClicking) {
            // Null when no press has built the animators yet.
            if (rippleUpAnimator == null) return
            // Once the shrink has started, a second release does nothing; otherwise the drop
            // shrinks and a sample starts.
            if (!rippleDownAnimator!!.isStarted) {
                rippleDownAnimator?.start()
                // Stops the rise so it and the shrink do not both drive the drop's scale.
                rippleUpAnimator?.cancel()
                connectDevice()
            }
        }
    }

    /**
     * 水滴按钮松开事件(非正常点击事件)
     */
    override fun onLongTouchCancel() {
        // A cancelled touch returns the drop to its size without starting a sample, and the head
        // and bottom bar are shown again.
        if (isTargetShowing) {
            targetFragment!!.toggleImgText()
            closeFirstHeartToggleView(true)
        } else if (isHeartClicking) {
            if (rippleUpAnimator == null) return
            if (!rippleDownAnimator!!.isStarted) {
                rippleUpAnimator?.cancel()
                // Scale the drop had reached when the press was cancelled, estimated from the time
                // since rippleUpAnimatorBeginDate over the 400 ms rise. For example, 200 ms with
                // maxScale 10 gives 200 / 400 * 10 + 1 = 6, and the shrink starts from there.
                // The estimate never exceeds maxScale, the most the rise can reach.
                val addScale = java.lang.Float.valueOf(
                    Math.min(maxScale, (System.currentTimeMillis() - rippleUpAnimatorBeginDate).toFloat()
                            / java.lang.Long.valueOf((400).toLong()).toFloat()
                            * maxScale + 1
                    )
                )
                // Built new for each cancel, because the start scale differs every time.
                rippleCancelAnimator = AnimatorSet()
                val scaleXCancel = ObjectAnimator.ofFloat(findViewById<TouchImageView>(R.id.iv_heart), View.SCALE_X.name, addScale, 1.0f)
                val scaleYCancel = ObjectAnimator.ofFloat(findViewById<TouchImageView>(R.id.iv_heart), View.SCALE_Y.name, addScale, 1.0f)
                rippleCancelAnimator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        isHeartClicking = false
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        isHeartClicking = false
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }
                })
                rippleCancelAnimator?.interpolator = AccelerateDecelerateInterpolator()
                rippleCancelAnimator?.setDuration(266)
                rippleCancelAnimator?.playTogether(scaleXCancel, scaleYCancel)
                rippleCancelAnimator?.start()
                findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_head).visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_fount_home, menu)
        return true
    }

    // Bus subscriber for device list events. Type 3 disconnects and closes the screen; the rest
    // still runs, closing the guides and updating the device count in the drawer.
    @Subscribe
    fun onEvent(e: EventDevice) {
        if (e.type == 3) {
            clearDevice()
            finish()
        }
        closeNavGuide()
        closeFirstShareView()
        findViewById<TextView>(R.id.tv_my_device).text = getString(R.string.my_device) + " (" + TapApplication.instance.user.deviceList.size + ")"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 comes from both the Bluetooth and the location settings screens, but only
        // Bluetooth is checked here. When it is on, connectDevice repeats every check, including
        // location.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> if (BleUtils.isBlueToothEnable()) {
                connectDevice()
            } else {
                stopConnectionDrawable(false, 1)
            }
        }
    }

    // Uploads the image at the URI's path as the new avatar, with the user id as a second
    // multipart part; a null URI does nothing. The subscriber also receives the old figure URL.
    internal fun uploadAvatar(uri: Uri?) {
        uri?.run {
            val newIconFile = File(uri.path)
            LogUtil.debug("choosePhotoDialog newIconFile: " + newIconFile.absolutePath)
            val oldPath = TapApplication.instance.user.figureUrl ?: ""
            val userIdReqBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(),
                    TapApplication.instance.user.userId.toString())
            val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), newIconFile)
            FountLoader.instance.uploadUserIcon(body, userIdReqBody)
                    .subscribe(AvatarUploadSubscriber(this@MainActivity, oldPath, this@MainActivity, false, false)
                    )
        }
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Sharing needs a visible bottom bar, which happens only while a result is shown, and the
        // storage permission to write the image.
        if (item.itemId == R.id.action_share) {
            closeFirstShareView()
            if (findViewById<LinearLayout>(R.id.ll_bottom).visibility == View.VISIBLE) {
                requestPermission(*PermissionConstants.READ_WRITE_STORAGE).
                        subscribe(
                                Consumer<Permission> { permission ->
                                    if (permission.granted) {
                                        share()
                                    } else {
                                        ToastUtil.showToast(R.string.share_fail_permission)
                                    }
                                }
                        )
            } else {
                ToastUtil.showToast(R.string.share_fail_reason)
            }
        } else if (item.itemId == R.id.action_refresh) {
            // Refresh is refused without devices and ignored while an attempt is in progress.
            if (TapApplication.instance.user.deviceList == null || TapApplication.instance.user.deviceList.size <= 0) {
                ToastUtil.showToast(R.string.share_without_device)
            } else if (!isWaterScaling && !isTakingSample) {
                connectDevice()
            }
        }
        return true
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        findViewById<DrawerLayout>(R.id.drawer).closeDrawer(GravityCompat.START)
        return true
    }

    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer).closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While an indicator panel is open, back goes to the panel instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (isTargetShowing) {
                targetFragment!!.onBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 水滴回弹动画监听器
     */
    inner class RippleDownAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }

        /**
         * Ending the shrink frees the drop for the next press.
         */
        override fun onAnimationEnd(animator: Animator) {
            isHeartClicking = false
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

    override fun onResume() {
        super.onResume()
        isActivityResume = true

        // A success that arrived while paused skipped its animation; it plays now, once.
        if (isResumeSuccessRefresh) {
            isResumeSuccessRefresh = false
            forceRefreshSuccessView()
        }
        // Calibration state is cleared on every resume, including a return from another screen.
        resetCalibrationParam()
    }

    override fun onStart() {
        super.onStart()

        // Registered in onStart and removed in onStop, so the receivers act only while the screen
        // is visible. Each start builds new receiver objects.
        registerBlueToothStateChangeReceiver()
        registerGpsStateChangeReceiver()
    }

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

        // The service is unbound whenever it was bound, also before it was obtained.
        bluetoothLeService?.also { it.removeListener(this) }
        serviceConnection?.let { unbindService(it) }
        heatAnimator?.cancel()
        slowHeatAnimator?.cancel()

        clearDevice()
        // Pending timeouts, retries and posted updates must not run on a destroyed screen.
        handler.removeCallbacksAndMessages(null)
        // Unregisters the location listener only if it was built.
        mLocationListener?.let { mLocationClient?.unRegisterLocationListener(it) }
        mLocationClient?.stop()
    }

    /**
     * 注册监听蓝牙断开
     */
    private fun registerBlueToothStateChangeReceiver() {
        // Only STATE_TURNING_OFF is acted on; turning Bluetooth on does not start a sample here.
        bluetoothStateChangeReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val blueState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, -1)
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
                // Fires on any provider change. With location on and the last error being
                // "location off" (2), sampling restarts, and any code above 2 is replaced by 2.
                // With location off, the device is dropped.
                if (CommonUtil.isLocationEnable(context)) {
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

    // Fills the three-step failure panel for currentErrorCode. Step 2's image height is first
    // reset to 136 dp, because code 7 enlarges it to 180 dp. Unknown codes use the same texts as
    // code 4.
    protected fun resetErrorContent() {

        findViewById<ImageView>(R.id.iv_fail_step2).layoutParams.height = Density.of(this@MainActivity, 136f)
        when (currentErrorCode) {
            1 -> {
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

        // Makes the changed height of the step 2 image take effect.
        findViewById<ImageView>(R.id.iv_fail_step2).requestLayout()
    }

    /**
     * Shows the device page when the user has bound devices, otherwise the no device page
     */
    private fun showOrNotBindPage() {
        // A device list that is not empty shows the device page. An empty or null list shows the
        // bind page and clears the error code.
        if (TapApplication.instance.user.deviceList != null && TapApplication.instance.user.deviceList?.size ?: 0 > 0) {
            setTitle(R.string.water_test)
            findViewById<FrameLayout>(R.id.fl_has_device).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_no_device).visibility = View.GONE
        } else {
            setTitle(R.string.connect)
            currentErrorCode = 0
            findViewById<FrameLayout>(R.id.fl_has_device).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_no_device).visibility = View.VISIBLE
        }
    }

    private fun refreshNavigation() {
        // Posted to the UI thread so BLE callbacks can call it. It also redraws the battery from
        // mSmartDevice.battery.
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
        // The low-battery hint appears at 15 or less, so an unknown battery of -1 also shows it.
        initLowBatteryPrompt(battery)
        findViewById<TextView>(R.id.tv_battery).text = if (battery >= 0) "$battery%" else ""
        // Thresholds are checked from the top. 72 gives ic_battery_65 and the text "72%"; 15 gives
        // ic_battery_30; -1 gives ic_battery_15 and no text.
        findViewById<ImageView>(R.id.iv_battery).setImageResource(if (battery >= 100) R.mipmap.ic_battery_100 else if (battery >= 90) R.mipmap.ic_battery_90 else if (battery >= 80) R.mipmap.ic_battery_85 else if (battery >= 65) R.mipmap.ic_battery_65 else if (battery >= 30) R.mipmap.ic_battery_40 else if (battery >= 15) R.mipmap.ic_battery_30 else R.mipmap.ic_battery_15)
    }

    // Creates the location client once and starts it. Each fix replaces the address text with the
    // highest-ranked nearby place when there is one, else street and number, else the
    // unknown-address string.
    private fun buildBaiduApiClient() {
        mLocationClient = LocationClient(TapApplication.instance.applicationContext)
        mLocationListener = object : BDLocationListener {
            override fun onReceiveLocation(location: BDLocation?) {
                var address: String? = getString(R.string.unknown_address)
                // mPoi is reset first, so a fix without places leaves it "".
                mPoi = ""
                if (location != null) {
                    mLastLocation = location
                    mLastLocationTime = System.currentTimeMillis()
                    val poiList = location.poiList

                    if (poiList != null && poiList.size > 0) {
                        // Sorts by rank in descending order, so the first entry is the best place.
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
        }
        mLocationClient!!.registerLocationListener(mLocationListener!!)
        val option = LocationClientOption()
        // Low-power mode without GPS, asking for address, description and nearby places, repeated
        // every 60000 ms.
        option.locationMode = LocationClientOption.LocationMode.Battery_Saving
        option.setIsNeedAddress(true)
        option.isOpenGps = false
        option.isIsNeedLocationDescribe = true
        option.isIsNeedLocationPoiList = true
        option.scanSpan = 60000   //1分钟
        mLocationClient!!.locOption = option
        mLocationClient!!.start()
    }

    // Ends the connection and returns every flow flag to idle, so the next connectDevice starts
    // from a scan. It is called on disconnects, failures, Bluetooth or location turning off,
    // device removal and onDestroy.
    fun clearDevice() {
        LogUtil.debug("fount", "clearDevice")

        takeSampleFailRetry = 0
        // History packets already received are parsed and uploaded before the lists are cleared
        // below.
        if (!historyMessageList.isEmpty()) {
            parseHistory()
        }
        if (bluetoothLeService != null && bleDevice != null) {
            bluetoothLeService!!.disConnect(bleDevice)
        }
        bleDevice = null
        runOnUiThread {
            // A failure is shown only while the pulse is running (an attempt was in progress) and
            // no panel is open.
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
        // 1002 shows the disconnected state and hides the upload progress.
        handler.sendEmptyMessage(1002)

        version = 0
        messageList.clear()
        historyMessageList.clear()
        paramMessageList.clear()

        rank = ""
        // A calibration at the sample stage is cancelled with a failure event.
        if (isCalibration()) {
            onCalibrationFail()
        }
        disposable?.dispose()

        battery = -1
        deviceTimeout = -1
    }

    /**
     * 获取版本
     */
    private fun getVersion() {
        // The result arrives in onDataReadSuccess or onDataReadFail under the version
        // characteristic, and that branch picks the rest of the flow.
        LogUtil.debug("fount", "获取版本")
        bluetoothLeService!!.readData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                "400b6a46-51bb-434a-95b1-0d5c9caa7380", this)
    }

    /**
     * 获取设备软件版本
     */
    private fun getSystemSoftwareVersion() {
        // Starts the read chain: software version, hardware version, then the filter query and
        // either calibration or the sleep-time check.
        LogUtil.debug("fount", "获取设备软件版本")
        bluetoothLeService!!.readData(bleDevice, "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a28-0000-1000-8000-00805f9b34fb", this)
    }

    /**
     * 获取设备硬件版本
     */
    private fun getSystemHardwareVersion() {
        LogUtil.debug("fount", "获取设备硬件版本")
        bluetoothLeService!!.readData(bleDevice, "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a27-0000-1000-8000-00805f9b34fb", this)
    }

    /**
     * 获取设备品牌
     */
    private fun getSystemBrand() {
        // Read only when the stored brandType is -1. The answer continues to the time sync or
        // directly to connectDevice.
        LogUtil.debug("fount", "获取设备品牌")
        bluetoothLeService!!.readData(bleDevice, "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a24-0000-1000-8000-00805f9b34fb", this)
    }

    /**
     * 发送对时命令
     */
    private fun sendUpdateTimeCmd() {
        LogUtil.debug("fount", "发送对时命令")
        // The flag tells the write callbacks that this write was the time sync, so they call
        // connectDevice afterwards on success or failure.
        isUpdatingDate = true
        // The device time comes from BleCommand with the server-to-local offset; the command is
        // its prefix followed by that time.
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
        // The flag makes a failed write end the attempt with code 11. A successful write with
        // version 0 or 255 reads the version again.
        isSendingPwd = true
        // The payload is the bytes of "FF" followed by the password command.
        val length = Converters.getHexBytes("FF")
        val password = length + Constant.DEVICE_PWD_COMMAND
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                password, this)
    }

    /**
     * 发送采集命令
     */
    private fun sendTakeSampleCmd() {
        LogUtil.debug("fount", "发送采集命令")
        // Marks the attempt, so presses, refresh and the indicator panel wait until the result is
        // handled.
        isTakingSample = true
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                Constant.GET_QUALITY_COMMAND, this)

        // Created once; later attempts post the same runnable again. After 10 s without a full set
        // of measurement packets, it cancels a sample-stage calibration, still asks for history
        // when that is due, and shows failure code 5.
        if (samplingCmdTimeOutRunnable == null) {
            samplingCmdTimeOutRunnable = Runnable {
                if (isTakingSample) {
                    isTakingSample = false

                    if (isCalibration()) {
                        onCalibrationFail()
                    }
                    if (isFirstGetHistory) {//有历史记录
                        sendGetHistoryCmd()
                    }
                    stopConnectionDrawable(false,5)
                }
            }
        }
        handler.postDelayed(samplingCmdTimeOutRunnable!!, 10 * 1000)
    }

    /**
     * 检测设备休眠时间
     */
    private fun checkDeviceTimeout() {
        // Sends the user's sleep time when it differs from the one the device reported. For
        // example, a stored 300 with a reported 120 sends 300; before the battery packet is parsed
        // the reported value is -1, so the stored value is sent. Values under 60 are never sent.
        LogUtil.debug("fount", "检查设备休眠时间")
        val timeout = mSmartDevice.timeout
        if (deviceTimeout == null || timeout != deviceTimeout) {
            if (mSmartDevice.timeout >= 60) {    //小于一分钟的不重置了
                sendResetTimeout(mSmartDevice.timeout)
            }
        }
    }

    private fun sendResetTimeout(time: Short) {
        LogUtil.debug("fount", "发送设备睡眠时间命令")
        isResetTimeouting = true
        // The command is the first byte of the battery command followed by the first two bytes
        // Converters returns for the time.
        val cmd = Converters.getHexBytes(time.toInt())
        val battery = byteArrayOf(Constant.SEND_BATTERY_COMMAND[0], cmd[0], cmd[1])
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                battery, this)
    }

    /**
     * 发送获取设备电量命令
     */
    private fun sendGetBatteryInfoCmd() {
        LogUtil.debug("fount", "发送获取设备电量命令")
        // The list is cleared, so every packet of this answer counts as new.
        batteryMessageList.clear()
        isGettingBattery = true
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                Constant.SEND_BATTERY_COMMAND, this)

        // Created once. If the write gives no result within 10 s, the flow moves on to the
        // parameter request.
        if (sendConfigCmdTimeOutRunnable == null) {
            sendConfigCmdTimeOutRunnable = Runnable {
                if (isGettingBattery) {
                    isGettingBattery = false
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
        // Clearing here restarts the four-packet count for this request.
        paramMessageList.clear()
        isGetSystemParam = true
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                Constant.DEVICE_PARAM_COMMAND, this)

        // Created once. After 10 s without four packets, a sample-stage calibration fails;
        // otherwise the flow continues with the software version read.
        if (sendParamCmdTimeOutRunnable == null) {
            sendParamCmdTimeOutRunnable = Runnable {
                if (isGetSystemParam) {
                    isGetSystemParam = false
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
        // A batch is a series of flag-128 packets ending with an all-F packet. onNotify parses it
        // and asks for the next batch as long as the previous one gave at least one record.
        historyMessageList.clear()
        isGettingHistory = true
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                Constant.GET_HISTORY_COMMAND, this)
        // Cleared here, so no later sample result on this connection asks for history again.
        isFirstGetHistory = false

        if (sendHistoryCmdTimeOutRunnable == null) {
            sendHistoryCmdTimeOutRunnable = Runnable {
                if (isGettingHistory) {
                    isGettingHistory = false

                    historyMessageList.clear()
                }
            }
        }
        // History can take long, so its timeout is 120 s. On expiry the partial batch is dropped
        // and no battery request follows.
        handler.postDelayed(sendHistoryCmdTimeOutRunnable!!, 120 * 1000)
    }

    /**
     * 发送进入校准模式命令
     */
    private fun sendEnterCalibrationModeCmd() {
        // Samples then arrive as flag-141 packets; when their count matches, beginCalibration runs
        // again.
        LogUtil.debug("fount", "发送进入校准模式命令")
        calibrateMessageList!!.clear()
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                Constant.DEVICE_CALIBRATE_MODE_COMMAND, this)

        // Built for this step, as each calibration step builds its own: a runnable kept from an
        // earlier step would check that step's resetParamType. Each posts it with its own delay.
        sendResetParamsCmdTimeOutRunnable = Runnable {
            if (isCalibration()) {
                onCalibrationFail()
            }
        }
        handler.postDelayed(sendResetParamsCmdTimeOutRunnable!!, 120 * 1000)
    }

    /**
     * 发送校准总有机碳光强命令
     */
    private fun sendResetTocValueCmd() {
        // First of three writes; each is sent only after the device confirms the previous one with
        // a flag-136 packet whose value is 0. Row 0, column 2 of calibrationParam must be positive
        // and the device connected, otherwise calibration fails at once. The payload is the
        // parameter command, the bytes of index "00" and the value's float bytes. calibrationType
        // 2 marks the writing stage, so isCalibration is false from here on.
        if (calibrationParam!![0][2] > 0 && bleDevice != null) {
            LogUtil.debug("fount", "发送校准总有机碳光强命令")
            resetParamType = 1
            calibrationType = 2

            val command = Constant.SEND_PARAM_COMMAND
            val index = String.format("%02d", 0)
            val indexBt = Converters.getHexBytes(index)
            val value = Converters.getHexBytes(calibrationParam!![0][2].toFloat())
            val bytes = ByteArray(command.size + indexBt.size + value.size)
            System.arraycopy(command, 0, bytes, 0, command.size)
            System.arraycopy(indexBt, 0, bytes, command.size, indexBt.size)
            System.arraycopy(value, 0, bytes, command.size + indexBt.size, value.size)
            bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14",
                    bytes, this)
            sendResetParamsCmdTimeOutRunnable = Runnable {
                if (1 == resetParamType) {
                    onCalibrationFail()
                }
            }
            // Fails the calibration when no confirmation arrives within 10 s; a confirmation moves
            // resetParamType on, so this check no longer matches.
            handler.postDelayed(sendResetParamsCmdTimeOutRunnable!!, 10 * 1000)
        } else {
            onCalibrationFail()
        }
    }

    private fun sendGetFilterCmd() {
        // The answer arrives as a flag-138 packet.
        LogUtil.debug("fount", "获取滤芯使用时间")
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14", Constant.DEVICE_FILTER_COMMAND, this)
    }

    private fun sendFilterResetCmd() {
        // The answer arrives as a flag-139 packet. Success stores the reset status on the device
        // object and through the presenter.
        LogUtil.debug("fount", "发送滤芯重置命令")
        bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14", Constant.SEND_RESET_FILTER_COMMAND, this)
    }

    private fun sendResetTurbidityValueCmd() {
        // Second write: row 1, column 2 as parameter index 3, sent 300 ms after the first is
        // confirmed.
        if (calibrationParam!![1][2] > 0 && bleDevice != null) {
            LogUtil.debug("fount", "发送校准浊度光强命令")
            resetParamType = 2
            calibrationType = 2
            val sendData = Constant.SEND_PARAM_COMMAND
            val paramIndex = Converters.getHexBytes(String.format("%02d", 3))
            val paramValue = Converters.getHexBytes(calibrationParam!![1][2].toFloat())
            val newData = ByteArray(sendData.size + paramIndex.size + paramValue.size)
            System.arraycopy(sendData, 0, newData, 0, sendData.size)
            System.arraycopy(paramIndex, 0, newData, sendData.size, paramIndex.size)
            System.arraycopy(paramValue, 0, newData, sendData.size + paramIndex.size, paramValue.size)
            bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14", newData, this)
            //10秒后若无回复
            sendResetParamsCmdTimeOutRunnable = object : Runnable {
                override fun run() {
                    if (2 == resetParamType) {
                        onCalibrationFail()
                    }
                }

            }
            handler.postDelayed(sendResetParamsCmdTimeOutRunnable!!, 10000)
        } else {
            onCalibrationFail()
        }
    }

    private fun sendResetTurbidityKValueCmd() {
        // Third write: row 1, column 1 as parameter index 4. Its confirmation completes the
        // calibration.
        if (calibrationParam!![1][1] > 0 && bleDevice != null) {
            LogUtil.debug("fount", "发送校准浊度斜率命令")
            resetParamType = 3
            calibrationType = 2
            val sendData = Constant.SEND_PARAM_COMMAND
            val paramIndex = Converters.getHexBytes(String.format("%02d", 4))
            val paramValue = Converters.getHexBytes(calibrationParam!![1][1].toFloat())
            val newData = ByteArray(sendData.size + paramIndex.size + paramValue.size)
            System.arraycopy(sendData, 0, newData, 0, sendData.size)
            System.arraycopy(paramIndex, 0, newData, sendData.size, paramIndex.size)
            System.arraycopy(paramValue, 0, newData, sendData.size + paramIndex.size, paramValue.size)
            bluetoothLeService!!.writeData(bleDevice, "b8510e22-7500-4608-bafe-6b72c2531e14", newData, this)
            //10秒后若无回复
            sendResetParamsCmdTimeOutRunnable = object : Runnable {
                override fun run() {
                    if (3 == resetParamType) {
                        onCalibrationFail()
                    }
                }

            }
            handler.postDelayed(sendResetParamsCmdTimeOutRunnable!!, 10000)
        } else {
            onCalibrationFail()
        }
    }

    // Returns calibration to idle; called on failure, on success and on each resume.
    private fun resetCalibrationParam() {
        resetParamType = 0
        calibrationType = 0
        calibrationParam = null
        calibrateMessageList.clear()
    }

    private fun onCalibrationFail() {
        resetCalibrationParam()
        // Bus event 52 reports the failed calibration to subscribers.
        postEvent(BusEventData(52))
    }

    private fun onCalibrationSuccess() {
        val calibrationSucessEvent = BusEventData(51)
        // Event 51 carries five values in this order: row 0 col 2, row 0 col 0, row 1 col 2, row 1
        // col 0, row 1 col 1. They are read before resetCalibrationParam sets the array to null.
        calibrationSucessEvent.doubleParams = doubleArrayOf(calibrationParam!![0][2], calibrationParam!![0][0], calibrationParam!![1][2], calibrationParam!![1][0], calibrationParam!![1][1])
        postEvent(calibrationSucessEvent)
        resetCalibrationParam()
        // Parameters are requested again on the next calibration.
        paramMessageList.clear()
    }

    private fun takeSampleFromDevice() {
        // Starts the pulse, the countdown and the statistics timer before anything else.
        startConnectionAnimation()
        currentErrorCode = 0
        beginTime = System.currentTimeMillis()
        rank = ""
        isTakingSample = false
        // Without a service, this call only binds. onServiceConnected calls connectDevice, which
        // comes back here with the service set.
        if (bluetoothLeService == null) {
            LogUtil.debug("fount", "绑定service")
            val intent = Intent(this, BluetoothService::class.java)
            serviceConnection = object : ServiceConnection {
                // When the service is lost, the listener is removed, the device is dropped and the
                // field is cleared, so the next attempt binds again.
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
            // A connected device only needs the command: the next calibration step or a plain
            // sample.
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
                // Otherwise scanning starts, and onDeviceFound, onDeviceScanFinished and the
                // connect callbacks continue the flow.
                bluetoothLeService!!.startScan(this)
            }
        }
    }

    // Ends an attempt. It stops the countdown, resets the retry count and the press and sample
    // flags, and closes the statistics timer with success and reason. On the UI thread it then
    // shows either the result or the failure panel. dataFailType is used only when settings are
    // fine and no device is held: a scan that found nothing reports 4, while code 6 from a device
    // still held becomes 7.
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
        runOnUiThread(object : Runnable {
            override fun run() {
                if (heatAnimator != null) {
                    heatAnimator!!.cancel()
                }
                if (isSuccess) {
                    // A paused screen defers the result animation to onResume.
                    if (isActivityResume) {
                        forceRefreshSuccessView()
                    } else {
                        isResumeSuccessRefresh = true
                        findViewById<RelativeLayout>(R.id.rl_content).visibility = View.INVISIBLE
                    }
                    currentErrorCode = 0
                } else {
                    if (viewShowAnimation != null) {
                        viewShowAnimation!!.cancel()
                    }
                    findViewById<RelativeLayout>(R.id.ll_success).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_content).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.INVISIBLE
                    findViewById<RelativeLayout>(R.id.rl_head).visibility = View.INVISIBLE
                    // The code is worked out again here, so a settings problem takes priority over
                    // the reason passed in.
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
                        else -> errorCode = if (dataFailType > 0) dataFailType else 4
                    }
                    currentErrorCode = errorCode
                    resetErrorContent()
                    val llFail = findViewById<View>(R.id.ll_fail)
                    // The fade plays only when the panel was hidden, so repeated failures do not
                    // restart it.
                    if (llFail.visibility != View.VISIBLE) {
                        llFail.visibility = View.VISIBLE
                        llFail.startAnimation(failAnimation)
                    }
                }
            }

        })
        // A failed attempt cancels a sample-stage calibration.
        if (!isSuccess && isCalibration()) {
            onCalibrationFail()
        }
    }

    // Fades in the result content. The listener, built once, then shows the head and bottom bar
    // with an 800 ms fade, and the rank text when a rank is known. Nothing happens while the
    // content is already visible.
    private fun forceRefreshSuccessView() {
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
        contentAnimation!!.duration = 300
        val rlContent = findViewById<RelativeLayout>(R.id.rl_content)
        if (rlContent.visibility != View.VISIBLE) {
            rlContent.visibility = View.VISIBLE
            rlContent.startAnimation(contentAnimation)
        }
    }

    // Replaces any running countdown. Whether it ends normally or with an error, a press still in
    // progress is stopped with code 5; attempts not started by a press are not stopped here.
    private fun countDown() {
        disposable?.dispose()
        disposable = RxUtils.countDown(60, this as IBaseView)?.subscribe(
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

    /**
     * 开始连接动画
     */
    private fun startConnectionAnimation() {
        LogUtil.debug("fount", "蓝牙连接动画")
        // isWaterScaling blocks presses, refresh and the panel until the attempt ends.
        isWaterScaling = true
        countDown()
        StatServiceSingleton.Companion.getInstance().onEventStart(this, "5", "采样")
        setTitle(R.string.water_test)
        // The sampling view fades in only when it was hidden, and is made visible in every case.
        if (findViewById<View>(R.id.ll_success).visibility == View.GONE) {
            if (viewShowAnimation == null) {
                viewShowAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_show)
                viewShowAnimation!!.duration = 300
            }
            findViewById<View>(R.id.ll_fail).visibility = View.GONE
            findViewById<View>(R.id.ll_success).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_success).startAnimation(viewShowAnimation)
        }
        findViewById<View>(R.id.ll_success).visibility = View.VISIBLE
        //隐藏文字和光环，显示爱心
        if (findViewById<View>(R.id.rl_content).visibility == View.VISIBLE) {
            // A previous result fades out over 200 ms, and the listener hides the views at the end
            // so they stay hidden.
            if (hideAnimation == null) {
                hideAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_hide)
                hideAnimation!!.duration = 200
                hideAnimation!!.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        findViewById<View>(R.id.rl_content).visibility = View.INVISIBLE
                        findViewById<View>(R.id.ll_bottom).visibility = View.INVISIBLE
                        findViewById<View>(R.id.rl_head).visibility = View.INVISIBLE
                        findViewById<View>(R.id.tv_quality_desc).visibility = View.INVISIBLE
                    }
                })
            }
            findViewById<View>(R.id.rl_content).startAnimation(hideAnimation)
            findViewById<View>(R.id.ll_bottom).startAnimation(hideAnimation)
            findViewById<View>(R.id.rl_head).startAnimation(hideAnimation)
        }

        //图标缩放动画
        if (heatAnimator == null) {
            // Both pulses share the same scale holders; the 1500 ms one runs while an indicator
            // panel is open.
            val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.92f)
            val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.92f)
            heatAnimator = ObjectAnimator.ofPropertyValuesHolder(findViewById<TouchImageView>(R.id.iv_heart), scaleX, scaleY)
            heatAnimator!!.duration = 750
            heatAnimator!!.repeatCount = ValueAnimator.INFINITE //重复次数
            heatAnimator!!.interpolator = AccelerateDecelerateInterpolator()
            heatAnimator!!.repeatMode = ValueAnimator.REVERSE
            slowHeatAnimator = ObjectAnimator.ofPropertyValuesHolder(findViewById<TouchImageView>(R.id.iv_heart), scaleX, scaleY)
            slowHeatAnimator!!.duration = 1500
            slowHeatAnimator!!.repeatCount = ValueAnimator.INFINITE //重复次数
            slowHeatAnimator!!.interpolator = AccelerateDecelerateInterpolator()
            slowHeatAnimator!!.repeatMode = ValueAnimator.REVERSE
        }
        // Starting only when stopped keeps repeated attempts from restarting the pulse.
        if (!heatAnimator!!.isRunning) {
            heatAnimator!!.start()
        }
    }

    // Shows a parsed sample and picks the next BLE step. A null bean, or one with a failure
    // description, is retried after 3.5 s while fewer than two retries have run; after that the
    // failure is shown. Failed records are still uploaded each time. A good record is clamped,
    // shown and uploaded, and then followed by the history or the battery request.
    private fun refreshUI(bean: TapWaterRecord?) {
        //距上次定位过久时重新定位，更新地址
        if (System.currentTimeMillis() - mLastLocationTime >= 300000000) {
            // A stale fix is dropped so the record does not carry old coordinates, and a new fix
            // is requested.
            mLastLocation = null
            mPoi = ""
            mLocationClient!!.start()
        }
        if (bean != null) {
            LogUtil.debug("fount", bean.toString())
            if (!TextUtils.isEmpty(bean.failDesc)) {
                mPresenter!!.uploadWaterQualityData(bean)
                // With 0 or 1 retries done, a retry is posted; at 2 the failure is shown.
                if (takeSampleFailRetry < 2) {
                    retryTakeSampleAfterFail()
                    return
                }
                // The failure is shown, but the chain still moves on, so history or battery is
                // read for this connection.
                stopConnectionDrawable(false, bean.failType)
                //得到历史
                if (isFirstGetHistory && !isCalibration()) {
                    sendGetHistoryCmd()
                } else {
                    sendGetBatteryInfoCmd()
                }
                return
            }
            // Becomes the record for pop-ups and sharing before clamping; it is the same object,
            // so the clamps below change it too.
            showingTapWaterRecord = bean
            bean.setPoi(mPoi)
            if (mLastLocation != null) {
                bean.setLongitude(mLastLocation!!.longitude)
                bean.setLatitude(mLastLocation!!.latitude)
                bean.setAddress(mLastLocation!!.addrStr)
            }
            // Lower bounds keep the circles from showing zero: a TOC of 0.03 becomes 0.1, and a
            // TDS of 0 becomes 1.0. COD is not clamped.
            bean.score = 0.1f.toDouble().coerceAtLeast(bean.score)
            bean.toc = 0.1f.toDouble().coerceAtLeast(bean.toc)
            bean.tds = 1.0.coerceAtLeast(bean.tds)
            bean.turbidity = 0.1f.toDouble().coerceAtLeast(bean.turbidity)
            bean.setIsAutoData(false)

            // 水质分数
            refreshScore(this, bean.score, findViewById(R.id.cpv_quality), findViewById(R.id.tv_quality), true)
            // 总有机物(0-5mg/L)
            refreshAscCircleUi(this, bean.toc, 5, 2.5f, 1.5f, R.string.mg_L, findViewById(R.id.cpv_toc), findViewById(R.id.tv_toc), true, true)
            // 总可溶固性悬浮物
            refreshAscCircleUi(this, bean.tds.toDouble(), 2000, 1200.0f, 1000.0f, R.string.mg_L, findViewById(R.id.cpv_tds), findViewById(R.id.tv_tds), false, true)
            // 根据是否检测到cod显示出不同的有机物指标
            if (showingTapWaterRecord.hasCod()) {
                findViewById<View>(R.id.ll_cod).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_turbidity).visibility = View.GONE
                refreshAscCircleUi(this, bean.cod, 6, 3.0f, 1.8f, R.string.mg_L, findViewById(R.id.cpv_cod), findViewById(R.id.tv_cod), true, true)
            } else {
                findViewById<View>(R.id.ll_cod).visibility = View.GONE
                findViewById<View>(R.id.ll_turbidity).visibility = View.VISIBLE
                refreshAscCircleUi(this, bean.turbidity, 6, 3.0f, 1.8f, R.string.ntu, findViewById(R.id.cpv_turbidity), findViewById(R.id.tv_turbidity), true, true)
            }

            //温度
            (findViewById<View>(R.id.tv_temperature) as TextView).text = "" + bean.temperature.toString()
            (findViewById<View>(R.id.tv_time) as TextView).text = DateUtil.formatDateToTime(bean.date)
            (findViewById<View>(R.id.tv_date) as TextView).text = DateUtil.getSimpleChinaDate(bean.date).uppercase(Locale.getDefault())
            (findViewById<View>(R.id.tv_center) as TextView).setText(if (bean.score > 7f) R.string.great else if (bean.score > 5f) R.string.fair else R.string.bad)
            // The attempt ends as a success before the upload. History is then requested once per
            // connection, when no batch is running and no calibration is active; otherwise the
            // battery request follows.
            stopConnectionDrawable(true)
            mPresenter!!.uploadWaterQualityData(bean)
            // The centre image depends on whether the record was taken before filtration.
            if (bean.isBeforeFiltration) {
                (findViewById<View>(R.id.iv_heart) as TouchImageView).setImageResource(R.drawable.home_center_deep)
            } else {
                (findViewById<View>(R.id.iv_heart) as TouchImageView).setImageResource(R.drawable.home_center)
            }
            //得到历史
            if (isFirstGetHistory && !isGettingHistory && !isCalibration()) {
                sendGetHistoryCmd()
            } else {
                sendGetBatteryInfoCmd()
            }
            // The first-result guide and the share hint each appear only while their first-run
            // flag is still set.
            showMonitorResultGuide(bean)
            showFirstShareView()
            getRank(bean.score)
            showBadWaterResultPrompt(bean)
        } else {
            //获取数据失败
            if (takeSampleFailRetry < 2) {
                retryTakeSampleAfterFail()
                return
            }
            stopConnectionDrawable(false, 9)
        }
    }

    /**
     * 过一段时间重新取值
     */
    private fun retryTakeSampleAfterFail() {
        // Each retry increments the counter when it runs, then reruns the full settings check and
        // the sample.
        handler.postDelayed(object : Runnable {
            override fun run() {
                takeSampleFailRetry++
                connectDevice()
            }
        }, 3500)
    }

    // Asks the server for the score's rank. The value is clamped to 0.01 to 99.99 and printed with
    // up to two decimals: 99.999 gives "99.99%", and 12.5 gives "12.5%". On error the rank text is
    // hidden, and rank keeps its earlier value, which each new attempt resets to "".
    private fun getRank(score: Double) {
        FountLoader.instance.getRank(score)
                .subscribe(object : LoaderSubscriber<BasicNameValuePair>(this, true, false) {
                    override fun onSuccess(pair: BasicNameValuePair) {
                        rank = DecimalFormat("0.##").format(Math.max(0.01, Math.min(99.99, pair.value!!.toDouble()))) + "%"
                        (findViewById<View>(R.id.tv_quality_desc) as TextView).text = getString(R.string.water_quality_is, rank)
                        if (rankAnimation == null) {
                            rankAnimation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.anim_show)
                        }
                        rankAnimation!!.duration = 300
                        findViewById<View>(R.id.tv_quality_desc).visibility = View.VISIBLE
                        findViewById<View>(R.id.tv_quality_desc).startAnimation(rankAnimation)
                        if (isFirstMonitorResult) {
                            findViewById<TextView>(R.id.tv_guide_quality_desc)?.text = getString(R.string.water_quality_is, rank)
                            findViewById<TextView>(R.id.tv_guide_quality_desc)?.visibility = View.VISIBLE
                        }
                    }

                    override fun onError(e: ExceptionHandler.ResponseThrowable) {
                        findViewById<View>(R.id.tv_quality_desc).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_guide_quality_desc)?.visibility = View.INVISIBLE
                    }
                })
    }

    private fun checkStoragePermissionAndChoosePicture() {
        requestPermission(*PermissionConstants.READ_WRITE_STORAGE)
                .subscribe(StoragePermissionConsumer(this))
    }

    private fun checkCameraPermissionAndTakePicture() {
        requestPermission(*PermissionConstants.CAMERA)
                .subscribe(CameraPermissionConsumer(this))
    }

    private fun showBatteryNotification(battery: Int) {
        // Only 15% or less triggers the notification. It uses id 1, so a later one replaces the
        // earlier one, and tapping it launches a named activity of this package in a new task.
        if (battery <= 15) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.setComponent(ComponentName(packageName, "org.telvemex.user.mvp.login.TransparentActivity"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            val contextIntent = PendingIntent.getActivity(this, 0, intent, 0)
            val builder = Notification.Builder(this)
            val title = getString(R.string.device_low_power)
            builder.setContentTitle(title)
            val desc = getString(R.string.batter_low_desc, "$battery%")
            builder.setContentText(desc)
            builder.setSmallIcon(R.mipmap.ic_device2)
            builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.icon_notification))
            builder.setAutoCancel(true)
            builder.setContentIntent(contextIntent)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(1, builder.build())
        }
    }

    // The navigation guide dot and the battery hint follow the same 15% threshold.
    private fun initLowBatteryPrompt(battery: Int) {
        if (battery <= 15) {
            v_first_guide_nav.visibility = View.VISIBLE
            v_battery_guide.visibility = View.VISIBLE
        } else {
            v_first_guide_nav.visibility = View.GONE
            v_battery_guide.visibility = View.GONE

        }
    }

    private fun closeNavGuide() {
        if (v_first_guide_nav != null) {
            v_first_guide_nav.visibility = View.GONE
        }

    }

    // Inflates the result guide on the first result only. The flag is stored as false right away,
    // so later results never inflate the stub again. The guide's own score circle is drawn without
    // animation.
    private fun showMonitorResultGuide(bean: TapWaterRecord) {
        if (isFirstMonitorResult) {
            val guideContainer = vsGuide.inflate()
            val toolbar = guideContainer.findViewById<View>(R.id.toolbar) as Toolbar
            toolbar.inflateMenu(R.menu.menu_fount_guide)
            toolbar.findViewById<View>(R.id.tvTitle).visibility = View.INVISIBLE
            tv_guide_quality_desc?.visibility = View.INVISIBLE
            // Closing the guide leads to the share hint.
            guideContainer.findViewById<View>(R.id.btn_know).setOnClickListener {
                guideContainer.visibility = View.GONE
                showFirstShareView()
            }
            // 拦截点击，避免穿透到引导层下方的界面
            guideContainer.setOnClickListener { }
            val mContext: Context = this
            refreshScore(
                    mContext,
                    bean.score,
                    guideContainer.findViewById<View>(R.id.cpv_guide_quality) as CircleProgressView,
                    guideContainer.findViewById<View>(R.id.tv_guide_quality) as TextView,
                    false
            )
            tv_guide_center.setText(if (bean.score > 7) R.string.great else if (bean.score > 5) R.string.fair else R.string.bad)
            tv_guide_temperature.setText("" + bean.temperature)
            guideContainer.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_guide_enter))
            isFirstMonitorResult = false
            Preference.putBoolean("is_first_monitor_result", false)
        }
    }

    private fun showFirstShareView() {
        if (isFirstMonitorResultShare) {
            v_first_share_guide.visibility = View.VISIBLE
        }
    }

    private fun closeFirstShareView() {
        // The hint counts as seen only when it was actually visible.
        if (v_first_share_guide != null&&v_first_share_guide.visibility==View.VISIBLE) {
            v_first_share_guide.visibility = View.GONE
            isFirstMonitorResultShare = false
            Preference.putBoolean("is_first_share", false)
        }
    }

    // Each hint appears when its value reaches the start of the yellow band in refreshAscCircleUi:
    // TOC 1.5, TDS 1000, turbidity and COD 1.8. For example, a TDS of 999 hides the TDS hint, and
    // 1000 shows it.
    private fun showBadWaterResultPrompt(bean: TapWaterRecord) {
        if (bean.toc >= 1.5f) {
            v_toc_guide_detail.visibility = View.VISIBLE
        } else {
            v_toc_guide_detail.visibility = View.GONE

        }
        if (bean.tds >= 1000) {
            v_tds_guide_detail.visibility = View.VISIBLE
        } else {
            v_tds_guide_detail.visibility = View.GONE
        }
        if (bean.turbidity >= 1.8f) {
            v_turbidity_guide_detail.visibility = View.VISIBLE
        } else {
            v_turbidity_guide_detail.visibility = View.GONE

        }
        if (bean.cod >= 1.8f) {
            v_cod_guide_detail.visibility = View.VISIBLE
        } else {
            v_cod_guide_detail.visibility = View.GONE

        }
    }

    private fun closeBadTocResultPrompt() {
        v_toc_guide_detail.visibility = View.GONE
    }

    private fun closeBadTdsResultPrompt() {
        v_tds_guide_detail.visibility = View.GONE
    }

    private fun closeBadTurbidityResultPrompt() {
        v_turbidity_guide_detail.visibility = View.GONE
    }

    private fun closeBadCodResultPrompt() {
        v_cod_guide_detail.visibility = View.GONE
    }

    private fun showFirstHeartToggleView() {
        if (isFirstDetailToggle) {
            v_first_toggle.visibility = View.VISIBLE
        }
    }

    // With isForeverClose false the hint is only hidden for now; with true it is also stored as
    // seen.
    private fun closeFirstHeartToggleView(isForeverClose: Boolean) {
        if (isFirstDetailToggle) {
            v_first_toggle.visibility = View.GONE
            if (isForeverClose) {
                isFirstDetailToggle = false
                Preference.putBoolean("is_first_detail_toggle_result", false)
            }
        }
    }

    // Type 2 drops the device and closes the screen. Type 3 resets the filter only when fully
    // connected. Without a software version it reads that first; the read chain then reaches the
    // filter query, whose answer resets the filter while the stored status says it is not reset.
    @Subscribe
    fun onDeleteEvent(event: EventDeviceChange) {
        if (isFinishing) return
        when (event.type) {
            2 -> {
                clearDevice()
                finish()
            }
            3 -> {
                if (isAllConnected && bleDevice != null && bluetoothLeService != null) {
                    if (TextUtils.isEmpty(softwareVersion))
                        getSystemSoftwareVersion()
                    else
                        sendFilterResetCmd()
                }
            }
        }
    }

    // Calibration events. Type 50 starts a calibration with the factory parameters in its first
    // string, but only if none is running. Type 53 returns to idle. Type 60 carries a device id
    // and a sleep time; for this device the time is written when connected, otherwise only a
    // connection is started.
    @Subscribe
    fun onCalibrateEvent(data: BusEventData) {
        if (isFinishing)
            return
        when {
            data.type == 50 -> {
                calibrationParam = null
                // Stored even when a calibration is already running.
                factoryParam = data.stringParams!![0]
                if (calibrationType == 0) {
                    //开始默认校准
                    calibrationType = 1
                    connectDevice()
                }
            }
            data.type == 53 -> //出厂校准成功
                calibrationType = 0
            data.type == 60 -> {
                //倒计时

                if (data.stringParams!![0] == mSmartDevice.deviceId) {
                    //设置寿命

                    if (isAllConnected) {
                        sendResetTimeout(data.doubleParams!![0].toInt().toShort())
                    } else {
                        connectDevice()
                    }
                }
            }
        }
    }

    // Clears the matching bad-value hint and builds the panel controller on first use. The panel
    // is shown only when no press, sample or slow pulse is running; the hint is cleared even when
    // the panel is not shown.
    private fun showTargetPop(type: Int, value: Double) {

        when (type) {
            0 -> closeBadTocResultPrompt()
            1 -> closeBadTdsResultPrompt()
            2 -> closeBadTurbidityResultPrompt()
            3 -> closeBadCodResultPrompt()
        }
        if (targetFragment == null) {
            targetFragment = HomeTargetFragment(this, apv_desc as ArcProgressView)
            targetFragment?.setTargetShowClosedListener(this)
        }
        if (!isHeartClicking && !isWaterScaling && !isTakingSample&&slowHeatAnimator?.isRunning != true) {
            targetFragment?.setAndShowTarget(type, value.toFloat())
        }

    }

    // Panel opened: locks the drawer, fades the content out and starts the slow pulse once the
    // fade is over.
    override fun onOpen() {
        isTargetShowing = true
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        if (navButtonView == null) {
            try {
                // Read by reflection from the toolbar's private field. If the field is missing or
                // inaccessible, the button simply does not fade.
                val field = toolbar!!.javaClass.getDeclaredField("mNavButtonView")
                field.isAccessible = true
                navButtonView = field.get(toolbar) as ImageButton
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }
        if (slideHomeContentDismissAnimatorSet == null) {
            slideHomeContentDismissAnimatorSet = AnimatorSet()
            var topMove = ObjectAnimator.ofFloat(rl_head, "alpha", 1f, 0f)
            topMove.duration = ANIMATOR_DURATION.toLong()
            slideHomeContentDismissAnimatorSet!!.play(topMove)
            topMove = ObjectAnimator.ofFloat(ll_bottom, "alpha", 1f, 0f)
            topMove.duration = ANIMATOR_DURATION.toLong()
            slideHomeContentDismissAnimatorSet!!.play(topMove)
            topMove = ObjectAnimator.ofFloat(rl_content, "alpha", 1f, 0f)
            topMove.duration = ANIMATOR_DURATION.toLong()
            slideHomeContentDismissAnimatorSet!!.play(topMove)

        }

        if (navButtonView != null) {
            val navButton = ObjectAnimator.ofFloat(navButtonView, "alpha", 1f, 0f)
            navButton.duration = ANIMATOR_DURATION.toLong()
            slideHomeContentDismissAnimatorSet!!.play(navButton)
        }

        slideHomeContentDismissAnimatorSet!!.start()
        // Posted after the fade so the slow pulse starts when the content is gone.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (slowHeatAnimator != null) {
                    if (!slowHeatAnimator!!.isRunning) {
                        slowHeatAnimator!!.start()
                    }
                }
            }
        }, ANIMATOR_DURATION.toLong())
        showFirstHeartToggleView()
        closeNavGuide()
    }

    // Panel closing: fades the content back, stops the slow pulse, hides the toggle hint without
    // storing it and redraws the battery.
    override fun onClose() {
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
        // The button animator is added to the set on each call.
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
        // The drawer and the panel text return to normal only once the panel is fully closed.
        isTargetShowing = false
        findViewById<DrawerLayout>(R.id.drawer).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        targetFragment!!.resetToTxt()
    }

    // Offers taking or choosing a picture; each item asks for its permission first. The adapter is
    // built once and the dialog every time.
    private fun changePicture() {
        if (picAdapter == null) {
            val mPicDatas = ArrayList<String>().apply {
                add(getString(R.string.take_pic))
                add(getString(R.string.choose_pic))
            }
            picAdapter = ChoosePictureAdapter(this).apply {
                setList(mPicDatas)
                setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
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
            // NicknameClickListener checks the name, dismisses the dialog and submits it.
            inputDialog = InputDialog(this, NicknameClickListener(this))
        }
        inputDialog!!.setTitle(R.string.input_nick)
        val tvNick = findViewById<TextView>(R.id.tv_nick)
        // The current name is shown as the hint.
        inputDialog!!.setHint(tvNick.text.toString())
        inputDialog!!.show()
    }

    // Groups history packets into pairs and parses each pair into a record. Each record is clamped
    // like a live sample and tagged as automatic with this device id. All records go to the
    // presenter in one upload, and the count returned decides in onNotify whether another batch is
    // requested.
    private fun parseHistory(): Int {
        isGettingHistory = false
        val count = historyMessageList.size
        val recordList = ArrayList<TapWaterRecord>()
        // Sorting places the two halves of each record next to each other, ordered by their hex
        // prefix.
        historyMessageList.sort()
        var i = 0
        // Messages pair only when they share the first two characters and the next hex byte of the
        // second is one higher, e.g. "0A05…" and "0A06…". A matched pair consumes both entries;
        // otherwise the window moves by one, up to the last pair. With fewer than two messages the
        // loop never runs and 0 is returned.
        while (i < count - 1) {
            val subList = ArrayList<String>().apply {
                add(historyMessageList[i])
                add(historyMessageList[i + 1])
            }
            var isEqual = false
            val subStr0 = subList[0].substring(0, 2)
            val subStr1 = subList[1].substring(0, 2)
            if (subStr0 == subStr1) {
                val index1 = subList[0].substring(2, 4).toInt(16) + 1
                val index2 = subList[1].substring(2, 4).toInt(16)
                if (index1 == index2) {
                    isEqual = true
                }
            }
            if (isEqual) {
                val parser = BleParserFactory.getParser(mSmartDevice)
                // 0x80 in hex is "80", the text of flag 128.
                val record = parser.parseRecord(subList, 0x80.toString(16), false)
                if (record != null) {
                    record.apply {
                        isAutoData = true
                        score = Math.max(0.1f.toDouble(), record.score)
                        toc = Math.max(0.1f.toDouble(), record.toc)
                        tds = Math.max(1.0, record.tds)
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
        // The scanned MAC must equal the stored uuid, ignoring case; other devices are ignored and
        // scanning continues.
        if (bleDevice.mac.equals(mSmartDevice.uuid, true)) {
            LogUtil.debug(TAG, "扫描到设备： " + bleDevice.mac)
            this.bleDevice = bleDevice
            bluetoothLeService!!.stopScan()
            LogUtil.debug(TAG, "连接设备")
            bluetoothLeService!!.connect(bleDevice, this)
        }
    }

    override fun onDeviceScanFinished() {
        // A scan that ends without a match is failure code 4.
        bleDevice ?: stopConnectionDrawable(false, 4)
    }

    override fun onDeviceConnectSuccess(device: BleDevice) {
        bleDevice = device
        // Marks history as due for this connection.
        isFirstGetHistory = true
        refreshNavigation()
        LogUtil.debug(TAG, "设备连接成功，开启indicate模式")
        // Notifications are opened on the same UUID that every command is written to.
        bluetoothLeService!!.openNotify(device, BLE_NOTIFY_CHARACTER, this)
    }

    override fun onDeviceConnectFail(device: BleDevice?) {
        LogUtil.debug(TAG, "设备连接失败")

        bleDevice = null
        stopConnectionDrawable(false, 4)
        clearDevice()
    }

    override fun onDeviceDisConnected(device: BleDevice) {
        LogUtil.debug(TAG, "设备断开连接")
        // A disconnect during a press is failure code 6.
        isAllConnected = false

        if (isHeartClicking) {
            stopConnectionDrawable(false, 6)
        }
        clearDevice()
    }

    override fun onDeviceNotifyOpenSuccess(device: BleDevice) {
        LogUtil.debug(TAG, "设备indicate模式打开")
        // START_SCAN has the value 1001, the same as HANDLER_DEVICE_CONNECTED, so this message
        // shows the connected state.
        handler.sendEmptyMessage(START_SCAN)
        unknownVersionCount = 0
        getVersion()
    }

    override fun onDeviceNotifyOpenFail(device: BleDevice?, error: String) {
        isFirstGetHistory = true
        stopConnectionDrawable(false, 5)
        clearDevice()
    }

    // Routes each read result by characteristic. The version read leads to the brand read or the
    // time sync; later, the software version leads to the hardware version, which leads to the
    // filter query and either calibration or the sleep-time check.
    override fun onDataReadSuccess(
        device: BleDevice,
        readCharacteristicUuid: String,
        data: String
    ) {
        when (readCharacteristicUuid) {
            BLE_CHARACTER_VERSION -> // APP将从设备读取版本信息。
            {
                LogUtil.debug(TAG, "读取版本信息成功")
                // The version is hex text; for example, "18" gives 24.
                version = Integer.parseInt(data, 16)
                LogUtil.verbose(TAG, "version=>$version")
                mSmartDevice.version = version.toString()
                // The parser depends on the version, so it is chosen right after the version is
                // stored.
                bleParser = BleParserFactory.getParser(mSmartDevice)
                // Only 24 continues the normal flow. 255 gets up to three password attempts, and
                // any other value is failure 6.
                when (version) {
                    // The brand is read only when the device has no brand type yet; otherwise the
                    // clock is synced straight away.
                    24 ->
                        if (mSmartDevice.brandType == -1) {
                            getSystemBrand()
                        } else {
                            sendUpdateTimeCmd()
                        }
                    0xff -> {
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
                getSystemHardwareVersion()
            }
            "00002a24-0000-1000-8000-00805f9b34fb" -> {
                // The brand goes to the presenter before the clock decision.
                LogUtil.debug(TAG, "读取系统硬件品牌信息成功")
                brand = BluetoothService.DataParser.parseAsciiValue(
                    BluetoothService.DataParser.getData(data)
                )
                (mPresenter as MainPresenter).updateBrand(brand)
                // The device clock is updated only when the server offset exceeds 30000 either way;
                // otherwise connection continues directly.
                if (Math.abs(CommonApplication.serverLocalTimeOffset) > 30000L) {
                    sendUpdateTimeCmd()
                } else {
                    isUpdatingDate = false
                    connectDevice()
                }
            }
            "00002a27-0000-1000-8000-00805f9b34fb" -> {
                // The hardware version ends the info reads. Version, battery, both version
                // strings, the parameters as JSON (or ""), and the brand go to the presenter. Then
                // the filter is queried and either calibration continues or the sleep time is
                // checked.
                LogUtil.debug(TAG, "读取系统硬件版本信息成功")
                hardwareVersion = BluetoothService.DataParser.parseAsciiValue(
                    BluetoothService.DataParser.getData(data)
                )

                mSmartDevice.hardwareVersion = hardwareVersion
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
                sendGetFilterCmd()
                if (isCalibration()) {
                    beginCalibration()
                    return
                }
                checkDeviceTimeout()
            }
        }
    }

    /**
     * 读取信息失败
     */
    override fun onDataReadFail(device: BleDevice?, readCharacteristicUuid: String, error: String) {
        // A failed read takes the same next step a success would, so the chain continues; failures
        // of other characteristics are ignored.
        LogUtil.debug("fount", "读取信息失败： " + readCharacteristicUuid)
        when (readCharacteristicUuid) {
            "00002a28-0000-1000-8000-00805f9b34fb" -> {
                getSystemHardwareVersion()
            }
            "00002a24-0000-1000-8000-00805f9b34fb" -> {
                // A failed brand read jumps to the parameter request instead of the time sync.
                sendGetSystemParamCmd()
            }
            "400b6a46-51bb-434a-95b1-0d5c9caa7380" -> {
                // Each failed read counts; the password is resent while the count is 3 or less.
                // After that, the counter is reset and the connection stops with code 5.
                unknownVersionCount++
                if (unknownVersionCount <= 3) {
                    sendPasswordCmd()
                } else {
                    unknownVersionCount = 0
                    stopConnectionDrawable(false, 5)
                }
            }
            "00002a27-0000-1000-8000-00805f9b34fb" -> {
                // A failed hardware read ends a sample-stage calibration but still checks the
                // sleep time.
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
        // Every write reports here without saying which command it was, so the flags decide which
        // step finished. Any successful write marks the device as fully connected.
        LogUtil.debug("fount", "写入信息成功")
        isAllConnected = true
        when (version) {
            24 -> {
                // During calibration stage 2, writes are answered by flag-136 notifications
                // instead.
                if (2 != calibrationType) {
                    //其他写入成功操作
                    if (isGettingBattery) {
                        // Battery write done: its timeout is removed, and parameters are requested
                        // when none are stored, otherwise the filter.
                        if (sendConfigCmdTimeOutRunnable != null) {
                            handler.removeCallbacks(sendConfigCmdTimeOutRunnable!!)
                        }
                        isGettingBattery = false
                        if (paramMessageList.isEmpty()) {
                            sendGetSystemParamCmd()
                        } else {
                            sendGetFilterCmd()
                        }
                    } else if (isUpdatingDate) {
                        // Time sync done: the flow restarts at connectDevice, which now goes on to
                        // the sample.
                        isUpdatingDate = false
                        connectDevice()
                    } else if (!isTakingSample && isResetTimeouting) {
                        // A sleep-time write completed during a sample does not post its result.
                        isResetTimeouting = false
                        postEvent(BusEventData(61))
                    }
                }
            }
            // With version 0 or 255, the pending password write is cleared and the version is read
            // again.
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
        // The first flag that is set is taken as the failed write, in this order, and the flow
        // moves to the step a success would have led to. Parameters go to the software version,
        // battery to parameters or filter, history to battery, and the time sync to connectDevice.
        // Failed sample or password writes end the attempt with code 11; a failed sleep-time write
        // posts event 62.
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
        // Packets are hex text: the first two characters give the flag and the rest is the
        // payload. For example, "83A1..." is flag 131 with payload "A1...".
        LogUtil.debug("fount", "Notify=> " + System.currentTimeMillis().toString() + "  " + message)

        // Any notification while the password write is pending ends the attempt with code 5.
        if (isSendingPwd) {
            isSendingPwd = false
            stopConnectionDrawable(false, 5)
        }

        val flag = message.substring(0, 2).toInt(16)
        val notifyMessage = message.substring(2)
        when (flag) {
            128 -> {//历史记录，全F表示一批结束

                // A payload made only of F ends a batch; duplicate packets are dropped.
                if (isGettingHistory && !notifyMessage.matches("^[F]+$".toRegex())) {
                    if (!historyMessageList.contains(notifyMessage)) {
                        historyMessageList.add(notifyMessage)
                    }
                } else if (isGettingHistory) {
                    if (sendHistoryCmdTimeOutRunnable != null) {
                        handler.removeCallbacks(sendHistoryCmdTimeOutRunnable!!)
                    }
                    // A batch with at least one record is followed by another request; an empty
                    // batch moves on to the battery.
                    val historyCount = parseHistory()
                    if (historyCount >= 1) {
                        sendGetHistoryCmd()
                    } else {
                        sendGetBatteryInfoCmd()
                    }

                }
            }
            131 -> {//当前测量数据，多包
                if (!messageList.contains(notifyMessage)) {
                    messageList.add(notifyMessage)
                }
                // Three packets make a sample, or four on version 24 for a device with COD.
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
                    // Uses a parser for the current device rather than bleParser.
                    val parser = BleParserFactory.getParser(mSmartDevice)
                    val bean = parser.parseRecord(messageList, Integer.toHexString(131), true)
                    // The delay keeps the sampling animation visible for at least 3 s. For
                    // example, 1200 ms elapsed gives 1800 ms; after more than 3 s the delay is
                    // negative and the update runs without waiting.
                    handler.postDelayed({
                        refreshUI(bean)

                        // In calibration, the sample packets become the calibration samples and
                        // the next stage is chosen.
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

                    // Battery and sleep time come from the same packet; bleParser must already be
                    // set by the version read.
                    battery = bleParser!!.parseBattery(notifyMessage)

                    deviceTimeout = bleParser!!.parseTimeout(notifyMessage)

                    mSmartDevice.battery = battery
                    refreshNavigation()
                    runOnUiThread {
                        initBattery(battery)
                        //添加电量提醒
                        showBatteryNotification(battery)
                    }

                }
            }
            135 -> {//系统参数

                val toStringCmd = (Integer.toHexString(135) + notifyMessage)

                if (!paramMessageList.contains(toStringCmd)) {
                    paramMessageList.add(toStringCmd)
                }

                // On version 24 the fourth packet ends collection, and the flow goes to
                // calibration or the software version read; otherwise the timeout does the same
                // after 10 s.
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
                // Only expected while a parameter write is pending. A zero payload confirms the
                // write, and any other value fails the calibration.
                if (resetParamType > 0) {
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
                            // The third confirmation completes the calibration.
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
                // Falls back to the stored software version.
                if (TextUtils.isEmpty(softwareVersion)) {
                    softwareVersion = mSmartDevice.softwareVersion
                }
                val filterLife = bleParser!!.parseFilterLife(notifyMessage)
                // Stores the parsed life together with the raw packet text, with its flag put back
                // as hex.
                mPresenter!!.saveFilterLife(mSmartDevice.deviceId!!, filterLife, Integer.toHexString(flag) + notifyMessage)
                // The filter is reset until the device has confirmed a reset once.
                if (!mSmartDevice.isFilterResetStatus) {
                    sendFilterResetCmd()
                }
            }
            139 -> {//滤芯复位结果
                if (notifyMessage.length >= 2) {
                    // A payload starting with "00" marks the reset as done.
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
                // Every flag-141 packet is kept, including repeats.
                calibrateMessageList.add(notifyMessage)

                // Payload characters 4 and 5 give the total packet count in hex, for example "03"
                // for 3. Calibration continues when that many packets have arrived.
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

    private fun initCalibrationMessageList(sampleList: ArrayList<String>) {
        calibrateMessageList.clear()
        calibrateMessageList.addAll(sampleList)
    }

    // Picks the next calibration step from what is known. Without a software version it reads that
    // first. With parameters and samples it computes and writes the values. With parameters only,
    // it asks for samples: calibration mode for the newer scheme or COD devices, else a normal
    // sample. Without parameters it requests them. Each answer comes back here.
    private fun beginCalibration() {
        if (TextUtils.isEmpty(softwareVersion)) {
            //读取系统软件版本号
            getSystemSoftwareVersion()
        } else {
            //校准流程
            if (paramMessageList.size > 0 && !calibrateMessageList.isNullOrEmpty()) {
                val list: ArrayList<String>
                if (!TextUtils.isEmpty(factoryParam)) {
                    list = JsonUtils.fromJson(factoryParam!!, object : TypeToken<List<String>>() {}.type)
                } else {
                    list = paramMessageList
                }

                // The samples, the chosen reference list and the device parameters give the values
                // written next.
                calibrationParam = bleParser!!.parseCalibrationParam(calibrateMessageList, list, paramMessageList)
                //重置校准参数
                sendResetTocValueCmd()
            } else if (paramMessageList.isNotEmpty() && (bleParser!!.isNewVersionCalibrate() || mSmartDevice.hasCod())) {
                sendEnterCalibrationModeCmd()
            } else if (paramMessageList.isNotEmpty()) {
                sendTakeSampleCmd()
            } else {
                //获取校准参数
                sendGetSystemParamCmd()
            }
        }
    }

    // Fills the share card from showingTapWaterRecord, the address and the rank, with circles
    // drawn without animation.
    private fun setShareData() {
        ImageLoader.INSTANCE.load(this, AppConstants.WECHAT_QR_CODE, iv_qr_share, R.mipmap.zxing_bg, R.mipmap.zxing_bg)
        tv_quality_desc_share.text = Html.fromHtml(getString(R.string.share_water_quality_is,
                "<strong>" + rank.toString() + "</strong>"))
        tv_location_share.text = tv_address.text
        tv_center_share.setText(if (showingTapWaterRecord.score > 7) {
            R.string.great
        } else {
            if (showingTapWaterRecord.score > 5) R.string.fair else R.string.bad
        })
        refreshScore(this, Math.max(0.1f.toDouble(), showingTapWaterRecord.score.toDouble()), cpv_quality_share, tv_quality_share,false)      //显示出来的动画
        refreshAscCircleUi(this, showingTapWaterRecord.toc, 5, 2.5f, 1.5f, R.string.mg_L, cpv_toc_share, tv_toc_share, isKeepDecimal = true,isAnim = false)
        refreshAscCircleUi(this, showingTapWaterRecord.tds, 2000, 1200.0f, 1000.0f, R.string.mg_L, cpv_tds_share, tv_tds_share, false,isAnim = false)
        if (showingTapWaterRecord.hasCod()) {
            ll_cod_share.visibility = View.VISIBLE
            ll_turbidity_share.visibility = View.GONE
            refreshAscCircleUi(this, showingTapWaterRecord.cod, 6, 3.0f, 1.8f, R.string.mg_L, cpv_cod_share, tv_cod_share,  true,isAnim = false)
        } else {
            ll_cod_share.visibility = View.GONE
            ll_turbidity_share.visibility = View.VISIBLE
            refreshAscCircleUi(this, showingTapWaterRecord.turbidity, 6, 3.0f, 1.8f, R.string.ntu, cpv_turbidity_share, tv_turbidity_share, true,isAnim = false)
        }
    }

    private fun share() {
        // Old share images are deleted, and the new one gets a random name.
        FileUtils.deleteChild(File(FileUtils.getShareImagePath()))
        shareImagePath = FileUtils.getShareImagePath() + FileUtils.getRandomPicNamePng()
        // An inflated stub has left the layout (no parent), so later shares reuse the card.
        if (vsShare.parent != null) {
            vsShare.inflate()
            // The first capture waits for layout. The card is set to screen width and the map
            // image to 222/1080 of it (1080 px gives 222, 720 px gives 148), and then the bitmap
            // is saved. The listener removes itself so this runs once.
            fl_share.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val screenWidth = Density.getScreenWidth(this@MainActivity)
                    fl_share.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    fl_share.layoutParams.width = screenWidth
                    fl_share.requestLayout()
                    iv_map_share.layoutParams.height = screenWidth * 222 / 1080
                    iv_map_share.requestLayout()
                    BitmapUtils.saveBitmap(BitmapUtil.getShareViewBitmap(fl_share), shareImagePath!!)
                }
            })

            // The number font is set on the share values only when the card is first inflated.
            TypefaceUtils.setNumberFont(this, tv_toc_share, tv_tds_share, tv_turbidity_share, tv_cod_share)
            setShareData()
        } else {
            // The stub has already been inflated on an earlier share, so the card is filled and
            // captured at once without waiting for layout.
            setShareData()
            BitmapUtils.saveBitmap(BitmapUtil.getShareViewBitmap(fl_share), shareImagePath!!)
        }
        // An open dialog is not opened again, but the image is still rewritten.
        if (shareDialog != null && shareDialog!!.isShowing) {
            return
        }
        if (shareDialog == null) {
            // Built once. Picking an item shares the image with a text made from address, score
            // and rank, then reports the share type.
            shareDialog = ShareDialog(this
                    , BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                shareDialog!!.dismiss()
                val shareHelper = ShareHelper(this@MainActivity, shareImagePath!!, this@MainActivity.getString(R.string.share_desc, tv_address.text.toString()
                        , showingTapWaterRecord.score.toString(), if (TextUtils.isEmpty(rank)) "" else getString(R.string.share_desc_item, rank.toString())))
                shareHelper.share((adapter.getItem(position) as ShareBean).type)

                val map = HashMap<String, String>()
                map.put("type", (adapter.getItem(position) as ShareBean).stateEentType)
                StatServiceSingleton.getInstance().onEvent(this, "8", "分享", map)
            })
        }
        shareDialog!!.show()
    }

    private fun initNumberFontStyle() {
        val temperature = tv_guide_temperature
        val temperatureUnit1 = tv_guide_temperature_unit1
        val temperatureUnit2 = tv_guide_temperature_unit2
    }

    override fun onOpened() {}

    override fun onBluetoothOpen() {}

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    override fun readRssiSuccess(device: BleDevice, rssi: Int) {}

    override fun readRssiFail(device: BleDevice, error: String) {}

    private fun initPush() {
    }

    /**
     * 侧滑菜单状态监听回调
     */
    override fun onDrawerStateChanged(newState: Int) {}

    /**
     * 侧滑菜单开关监听回调
     */
    override fun onDrawerOpened(drawerView: View) {

    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    // True when a running process has the given name, ignoring case.
    private fun areProcessesRunning(packagename: String): Boolean {
        var b = false
        val manager = this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val packagelist = manager.getRunningAppProcesses()

        for (pi in packagelist) {
            if (pi.processName.equals(packagename, ignoreCase = true)) {
                b = true
                break
            }
        }
        return b
    }

    private fun didHeatmapShow() {
        return
    }

    /**********RippleAnimation########################################################################  */
    /**
     * 水心跳从大到小动画集
     */
    private fun initRippleAnimators() {
        // Shrinks the drop to 0.8 over 300 ms and back over 200 ms. Only the shrink is stored in
        // the field; the rise stays in a local, so the rippleUpAnimator field keeps the set from
        // setLocation.
        val rippleUpAnimator = AnimatorSet()
        val rippleUpXAnimator = ObjectAnimator.ofFloat(iv_heart, View.SCALE_X.getName(), 1.0f, 0.8f)
        val rippleUpYAnimator = ObjectAnimator.ofFloat(iv_heart, View.SCALE_Y.getName(), 1.0f, 0.8f)
        rippleUpAnimator.playTogether(rippleUpXAnimator, rippleUpYAnimator)
        rippleUpAnimator.setDuration(Companion.ANIMATION_UP_DURING_MILLI)
        rippleUpAnimator.addListener(RippleUpAnimatorListener())
        val rippleDownAnimator = AnimatorSet()
        val rippleDownXAnimator = ObjectAnimator.ofFloat(iv_heart, View.SCALE_X.getName(), 0.8f, 1.0f)
        val rippleDownYAnimator = ObjectAnimator.ofFloat(iv_heart, View.SCALE_Y.getName(), 0.8f, 1.0f)
        rippleDownAnimator.playTogether(rippleDownXAnimator, rippleDownYAnimator)
        rippleDownAnimator.setDuration(Companion.ANIMATION_DOWN_DURING_MILLI)
        rippleDownAnimator.addListener(RippleDownAnimatorListener())
        this.rippleDownAnimator = rippleDownAnimator
        rippleUpAnimator.start()
    }

    /**
     * 心跳变大
     */
    inner class RippleUpAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // Records the start time that onLongTouchCancel reads.
            rippleUpAnimatorBeginDate = System.currentTimeMillis()
            isHeartClicking = true
        }

        override fun onAnimationEnd(animation: Animator) {
            // When the rise ends, the shrink and a sample start only if the heart view reports
            // event type 1 and no shrink has started yet.
            if (1 == iv_heart.getEventType()
                && !rippleDownAnimator!!.isStarted) {
                rippleDownAnimator!!.start()
                connectDevice()
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    companion object {
        private const val BLUETOOTH_SETTING_REQ = 1
        private const val CALIBRATION_NONE: Int = 0
        private const val CALIBRATION_SAMPLE : Int = 1
        private const val CALIBRATION_WRITING : Int = 2
        private const val CHOOSE_PIC_REQ = 23
        private const val CROP_PIC_REQ = 22
        private const val EXTERNAL_STORAGE_CHOOSE_AVATAR_REQ = 25
        private const val EXTERNAL_STORAGE_TAKE_AVATAR_REQ = 24
        private const val HANDLER_DEVICE_CONNECTED = 1001
        private const val HANDLER_DEVICE_DISCONNECTED = 1002
        private const val LOCATION_SETTING_REQ = 1
        const val LOG_TAG_FOUNT = "fount"
        private const val RESET_PARAM_TYPE_NONE : Int = 0
        private const val RESET_PARAM_TYPE_TOC : Int = 1
        private const val RESET_PARAM_TYPE_TURBIDITY : Int = 2
        private const val RESET_PARAM_TYPE_TURBIDITY_K : Int = 3
        private const val TAKE_PIC_REQ = 21
        /**
         * Shows the upload progress with the file name in msg.obj; 1002 hides it again.
         */
        private const val HANDLER_UPLOAD_PROGRESS = 1000
        private const val TAG = "fount"
        private const val START_SCAN = 1001
        /**
         * Passed to every writeData call and to openNotify.
         */
        private const val BLE_NOTIFY_CHARACTER = "b8510e22-7500-4608-bafe-6b72c2531e14"
        /**
         * Key of the version read result; onDataReadFail compares the same string as a literal.
         */
        private const val BLE_CHARACTER_VERSION = "400b6a46-51bb-434a-95b1-0d5c9caa7380"
        private const val ANIMATION_UP_DURING_MILLI: Long = 300
        private const val ANIMATION_DOWN_DURING_MILLI: Long = 200

        // Helpers that draw a progress circle and its caption from a value.
        private fun refreshScore(context: Context, progress: Double, circleProgressView: CircleProgressView?, tv: TextView?, isAnim: Boolean) {
            var color: Int
            var bgColor: Int
            val mRound: Double
            var mProgress: Double

            // Scores above 7 are green on a scale of 3 (score minus 7, capped at 3), above 5
            // yellow on a scale of 2 (score minus 5), else red on a scale of 5. For example, 8.4
            // fills 1.4 of 3 in green, 6 fills 1 of 2 in yellow, and 3.2 fills 3.2 of 5 in red.
            when {
                progress.toFloat() > 7f -> {
                    mRound = 3.0
                    mProgress = (progress - 7).coerceAtMost(mRound)

                    color = context.resources.getColor(R.color.progress_green)
                    bgColor = context.resources.getColor(R.color.progress_green_bg)
                }

                progress.toFloat() > 5f -> {
                    mRound = 2.0
                    mProgress = (progress - 5)

                    color = context.resources.getColor(R.color.progress_yellow)
                    bgColor = context.resources.getColor(R.color.progress_yellow_bg)
                }

                else -> {
                    mRound = 5.0
                    mProgress = 0.0.coerceAtLeast(progress)

                    color = context.resources.getColor(R.color.progress_red)
                    bgColor = context.resources.getColor(R.color.progress_red_bg)
                }
            }
            circleProgressView!!.setBackColor(bgColor)
            circleProgressView.setProgressColor(color)
            circleProgressView.setMax(mRound.toFloat())
            if (isAnim) {
                circleProgressView.animateToProgress(mProgress.toFloat())
            } else {
                circleProgressView.progress = mProgress.toFloat()
            }
            // One decimal, rounded half up: 7.25 shows as "7.3/10", with the number part in bold.
            val df = DecimalFormat("0.#")
            df.roundingMode = RoundingMode.HALF_UP
            val pro = df.format(progress)
            val content = "$pro/10"
            val style = SpannableString(content)
            style.setSpan(StyleSpan(Typeface.BOLD), 0, pro.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv!!.text = style
        }

        /**
         * Colours a value where higher is worse. At or above maxYellow it is red, on a scale from
         * maxYellow to maxCount (capped); at or above maxGreen it is yellow, from maxGreen to
         * maxYellow; below that it is green, from 0 to maxGreen. With TOC (5, 2.5, 1.5): 3.1 fills
         * 0.6 of 2.5 in red, 2.0 fills 0.5 of 1.0 in yellow, and 0.8 fills 0.8 of 1.5 in green.
         * Returns the chosen colour.
         */
        fun refreshAscCircleUi(context: Context, progress: Double, maxCount: Int, maxYellow: Float, maxGreen: Float, unitId: Int, circleProgressView: CircleProgressView?, textView: TextView?, isKeepDecimal: Boolean, isAnim: Boolean): Int {
            var color: Int
            var bgColor: Int
            val mRound: Double
            var mProgress: Double

            when {
                progress.toFloat() >= maxYellow -> {
                    mRound = (maxCount - maxYellow).toDouble()
                    mProgress = (progress - maxYellow).coerceAtMost(mRound)

                    color = context.resources.getColor(R.color.progress_red)
                    bgColor = context.resources.getColor(R.color.progress_red_bg)
                }

                progress.toFloat() >= maxGreen -> {
                    mRound = (maxYellow - maxGreen).toDouble()
                    mProgress = (progress - maxGreen)

                    color = context.resources.getColor(R.color.progress_yellow)
                    bgColor = context.resources.getColor(R.color.progress_yellow_bg)
                }

                else -> {
                    mRound = maxGreen.toDouble()
                    mProgress = 0.0.coerceAtLeast(progress)

                    color = context.resources.getColor(R.color.progress_green)
                    bgColor = context.resources.getColor(R.color.progress_green_bg)
                }
            }
            circleProgressView!!.setBackColor(bgColor)
            circleProgressView.setProgressColor(color)
            circleProgressView.setMax(mRound.toFloat())
            if (isAnim) {
                circleProgressView.animateToProgress(mProgress.toFloat())
            } else {
                circleProgressView.progress = mProgress.toFloat()
            }
            // Prints one decimal or none, then a space and the unit text. For example, a TDS of
            // 1234.6 without decimals shows as 1235.
            val content = if (isKeepDecimal) DecimalFormat("0.#").format(progress) else DecimalFormat("#").format(progress)
            textView!!.text = content + " " + context.getString(unitId)
            return color
        }
    }
}
