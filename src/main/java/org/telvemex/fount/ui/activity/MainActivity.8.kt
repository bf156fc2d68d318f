package org.telvemex.fount.ui.activity

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.clj.fastble.data.BleDevice
import com.google.android.material.navigation.NavigationView
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import kotlinx.android.synthetic.main.activity_main.*
import org.telvemex.fount.R
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.entity.otto.BusEventData
import org.telvemex.fount.ui.fragment.HomeTargetFragment
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.fount.ui.view.ArcProgressView
import org.telvemex.fount.ui.view.CircleProgressView
import org.telvemex.fount.ui.view.TouchImageView
import org.telvemex.fount.util.Preference
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.OnSafeClickListener

class MainActivity : BaseActivity<MainPresenter>(),
        HomeTargetFragment.TargetShowClosedListener,
        BluetoothService.BleListener, MainContact.View, OnSafeClickListener, Toolbar.OnMenuItemClickListener,
        TouchImageView.LongTouchListener,  NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, DrawerLayout.DrawerListener {
    /**
     * 打点界面控制器
     */
    private var targetFragment: HomeTargetFragment? = null
    /**
     * 顺着变化的缓慢变化的定时任务。
     */
    private var slowHeatAnimator: ObjectAnimator? = null

    private var factoryParam: String? = null

    private var bleDevice: BleDevice? = null
    private var bluetoothLeService: BluetoothService? = null
    private lateinit var mSmartDevice: SmartDevice
    private var isAllConnected: Boolean = false
    private var isTakingSample: Boolean = false
    private var isHeartClicking: Boolean = false
    private var isWaterScaling: Boolean = false

    private var softwareVersion: String? = null

    private var slideHomeContentDismissAnimatorSet: AnimatorSet? = null
    private var navButtonView: ImageButton? = null

    private var calibrationParam: Array<DoubleArray>? = null
    private var calibrationType = 0//0 无校准，1 默认校准，2 设定参数校准，3软件校准，4更新设备


    private val handler = Handler(Looper.getMainLooper())

    /**
     * Zero means every fade finishes at once. The delayed restart of slowHeatAnimator still runs
     * on a later pass of the main loop, not inside onOpen.
     */
    private val ANIMATOR_DURATION = 0
    /**
     * 是否正在显示指标弹层。
     */
    var isTargetShowing: Boolean = false

    var isFirstMonitorResultShare = true
    var isFirstMonitorResult = true
    var isFirstDetailToggle = true

    private fun showBatteryNotification(battery: Int) {
        // The limit is 15% inclusive, the same threshold that initLowBatteryPrompt uses.
        if (battery <= 15) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.setComponent(ComponentName(packageName, "org.telvemex.user.mvp.login.TransparentActivity"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            // The notification opens the launcher entry of TransparentActivity and can bring an
            // existing task forward.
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
            // The notification always uses id 1, so a new low-battery alert replaces the previous
            // one.
            notificationManager.notify(1, builder.build())
        }
    }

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

    private fun showMonitorResultGuide(bean: TapWaterRecord) {
        if (isFirstMonitorResult) {
            // A ViewStub can be inflated only once. isFirstMonitorResult, which is cleared and
            // saved below, guards against a second inflate.
            val guideContainer = vsGuide.inflate()
            val toolbar = guideContainer.findViewById<View>(R.id.toolbar) as Toolbar
            toolbar.inflateMenu(R.menu.menu_fount_guide)
            toolbar.findViewById<View>(R.id.tvTitle).visibility = View.INVISIBLE
            tv_guide_quality_desc?.visibility = View.INVISIBLE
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
            // A score of 8 shows great, 6 shows fair, and 5 or lower shows bad.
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
        // The "first share" flag is cleared and saved only when the guide was actually visible.
        if (v_first_share_guide != null&&v_first_share_guide.visibility==View.VISIBLE) {
            v_first_share_guide.visibility = View.GONE
            isFirstMonitorResultShare = false
            Preference.putBoolean("is_first_share", false)
        }
    }


    private fun showBadWaterResultPrompt(bean: TapWaterRecord) {
        // All four thresholds are inclusive. A value exactly at the limit shows its warning.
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

    private fun closeFirstHeartToggleView(isForeverClose: Boolean) {
        if (isFirstDetailToggle) {
            v_first_toggle.visibility = View.GONE
            // Without isForeverClose, the toggle guide is only hidden and will show again on the
            // next open.
            if (isForeverClose) {
                isFirstDetailToggle = false
                Preference.putBoolean("is_first_detail_toggle_result", false)
            }
        }
    }



    @Subscribe
    fun onDeleteEvent(event: EventDeviceChange) {
        // Events that arrive while the activity is closing are ignored.
        if (isFinishing) return
        when (event.type) {
            2 -> {
                clearDevice()
                finish()
            }
            3 -> {
                // The filter reset is sent only on a full connection. The first event fetches the
                // software version if it is still unknown.
                if (isAllConnected && bleDevice != null && bluetoothLeService != null) {
                    if (TextUtils.isEmpty(softwareVersion))
                        getSystemSoftwareVersion()
                    else
                        sendFilterResetCmd()
                }
            }
        }
    }

    @Subscribe
    fun onCalibrateEvent(data: BusEventData) {
        if (isFinishing)
            return
        when {
            data.type == 50 -> {
                calibrationParam = null
                // Throws if the event has no string params.
                factoryParam = data.stringParams!![0]
                // Default calibration starts only from the idle state (0). A type 50 event that
                // arrives during a calibration updates factoryParam but does not reconnect.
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
                        // toInt() drops the fraction and toShort() keeps the low 16 bits. For
                        // example, 70000.9 becomes 70000, which becomes 4464.
                        sendResetTimeout(data.doubleParams!![0].toInt().toShort())
                    } else {
                        // When not connected, this only starts a connection. The timeout value in
                        // this event is not sent.
                        connectDevice()
                    }
                }
            }
        }
    }

    private fun showTargetPop(type: Int, value: Double) {

        // Types 0 to 3 are TOC, TDS, turbidity and COD, the same order as the warning views.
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
        // The popup opens only when no heart click, water scaling, sampling or slow animation is
        // active. The warning for that type above is closed either way.
        if (!isHeartClicking && !isWaterScaling && !isTakingSample&&slowHeatAnimator?.isRunning != true) {
            targetFragment?.setAndShowTarget(type, value.toFloat())
        }

    }

    override fun onOpen() {
        isTargetShowing = true
        // Keeps the drawer shut while the indicator popup is showing.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // The button is looked up only once. After one successful lookup it is reused on every
        // later open.
        if (navButtonView == null) {
            try {
                // Reads the Toolbar's private "mNavButtonView" field by reflection, because the
                // toolbar gives no public handle on its navigation button. If the field is missing
                // or blocked, navButtonView stays null and the button is simply not faded.
                val field = toolbar!!.javaClass.getDeclaredField("mNavButtonView")
                field.isAccessible = true
                navButtonView = field.get(toolbar) as ImageButton
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }
        // The fade set is built once and reused on every open. Each play() call adds an animator
        // that starts together with the others.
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

        // The navigation button fade is added here, outside the one-time block above, because the
        // reflection lookup can fail and leave navButtonView null.
        if (navButtonView != null) {
            val navButton = ObjectAnimator.ofFloat(navButtonView, "alpha", 1f, 0f)
            navButton.duration = ANIMATOR_DURATION.toLong()
            slideHomeContentDismissAnimatorSet!!.play(navButton)
        }

        slideHomeContentDismissAnimatorSet!!.start()
        // Restarts slowHeatAnimator only when it exists and is not already running, so an
        // animation in progress is not restarted from its beginning.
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
}
