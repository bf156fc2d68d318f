package org.telvemex.fount.ui.activity

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.google.android.material.navigation.NavigationView
import java.text.DecimalFormat
import java.util.Locale
import org.telvemex.fount.R
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.net.FountLoader
import org.telvemex.fount.ui.fragment.HomeTargetFragment
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.fount.ui.view.TouchImageView
import org.telvemex.fount.util.DateUtil
import org.telvemex.library.aggs.StatServiceSingleton
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.model.BasicNameValuePair
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.widget.OnSafeClickListener

class MainActivity : BaseActivity<MainPresenter>(), View.OnClickListener, Toolbar.OnMenuItemClickListener, TouchImageView.LongTouchListener, NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener, HomeTargetFragment.TargetShowClosedListener, BluetoothService.BleListener, MainContact.View, OnSafeClickListener {

    private var mLastLocationTime: Long = 0
    private var mLastLocation: BDLocation? = null
    private lateinit var showingTapWaterRecord: TapWaterRecord
    private var isGettingHistory = false
    /**
     * Runs the delayed retries on the main thread, so they can touch views and the device
     * connection the same way the callbacks do.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {}
    private var rank: String? = null
    private var isFirstGetHistory = false
    private var takeSampleFailRetry = 0
    private var hideAnimation: Animation? = null
    private var viewShowAnimation: Animation? = null
    private var heatAnimator: ObjectAnimator? = null
    private var mLocationClient: LocationClient? = null
    private var slowHeatAnimator: ObjectAnimator? = null
    private var mPoi: String? = null
    private var rankAnimation: Animation? = null
    private var isWaterScaling = false
    private var isFirstMonitorResult = true

    /**
     * 开始连接动画
     */
    private fun startConnectionAnimation() {
        LogUtil.debug("fount", "蓝牙连接动画")
        isWaterScaling = true
        countDown()
        StatServiceSingleton.Companion.getInstance().onEventStart(this, "5", "采样")
        setTitle(R.string.water_test)
        // The fade-in only plays when the result panel was hidden, so repeated connections do not
        // replay it.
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
            // One Animation instance is shared by three views. Its end listener hides all four
            // views, including the rank text, which is not animated itself.
            findViewById<View>(R.id.rl_content).startAnimation(hideAnimation)
            findViewById<View>(R.id.ll_bottom).startAnimation(hideAnimation)
            findViewById<View>(R.id.rl_head).startAnimation(hideAnimation)
        }

        //图标缩放动画
        if (heatAnimator == null) {
            // The scale goes from 1 to 0.92 and back. Both animators share these holders. The fast
            // one takes 750 ms per half cycle and the slow one takes 1500 ms, and only the fast
            // one is started here.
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
        // Avoids restarting the pulse when a new connection begins while it is already beating.
        if (!heatAnimator!!.isRunning) {
            heatAnimator!!.start()
        }
    }

    private fun refreshUI(bean: TapWaterRecord?) {
        //距上次定位过久时重新定位，更新地址
        if (System.currentTimeMillis() - mLastLocationTime >= 300000000) {
            // The last fix time starts at 0, so the first result always restarts location. The
            // limit of 300000000 ms is about 83 hours. The point of interest is cleared to ""
            // until a new fix arrives.
            mLastLocation = null
            mPoi = ""
            mLocationClient!!.start()
        }
        if (bean != null) {
            LogUtil.debug("fount", bean.toString())
            if (!TextUtils.isEmpty(bean.failDesc)) {
                mPresenter!!.uploadWaterQualityData(bean)
                // A failed sample is uploaded on every attempt. It is retried at most twice,
                // because the counter only grows inside the delayed retry, so the third failure in
                // a row falls through to the failure display.
                if (takeSampleFailRetry < 2) {
                    retryTakeSampleAfterFail()
                    return
                }
                stopConnectionDrawable(false, bean.failType)
                //得到历史
                if (isFirstGetHistory && !isCalibration()) {
                    sendGetHistoryCmd()
                } else {
                    sendGetBatteryInfoCmd()
                }
                return
            }
            // Only a successful record is kept here. Reading this lateinit field before the first
            // success throws.
            showingTapWaterRecord = bean
            bean.setPoi(mPoi)
            // Coordinates and address are attached only when a fix exists. Otherwise the record
            // carries just the possibly empty point of interest.
            if (mLastLocation != null) {
                bean.setLongitude(mLastLocation!!.longitude)
                bean.setLatitude(mLastLocation!!.latitude)
                bean.setAddress(mLastLocation!!.addrStr)
            }
            // These floors keep readings from showing as zero. A score of 0 is shown as 0.1, and a
            // TDS of 0 is shown as 1.
            bean.score = 0.1f.toDouble().coerceAtLeast(bean.score)
            bean.toc = 0.1f.toDouble().coerceAtLeast(bean.toc)
            bean.tds = 1f.coerceAtLeast(bean.tds)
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
                // COD and turbidity share the same scale of 6 with thresholds 3.0 and 1.8. Only
                // the unit label differs.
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
            stopConnectionDrawable(true)
            mPresenter!!.uploadWaterQualityData(bean)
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
            // Failure type 9 marks a sample that returned no record at all.
            stopConnectionDrawable(false, 9)
        }
    }

    /**
     * 过一段时间重新取值
     */
    private fun retryTakeSampleAfterFail() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                // The counter is incremented when the retry runs, not when it is scheduled. A
                // result that arrives before the 3.5 s delay ends still sees the old count.
                takeSampleFailRetry++
                connectDevice()
            }
        }, 3500)
    }

    private fun getRank(score: Double) {
        FountLoader.getInstance().getRank(score)
                .subscribe(object : LoaderSubscriber<BasicNameValuePair>(this, true, false) {
                    override fun onSuccess(pair: BasicNameValuePair) {
                        // The rank is clamped to 0.01..99.99 and printed with at most two
                        // decimals. For example, 100 gives "99.99%", 0 gives "0.01%" and 45.5
                        // gives "45.5%".
                        rank = DecimalFormat("0.##").format(Math.max(0.01, Math.min(99.99, pair.value!!.toDouble()))) + "%"
                        (findViewById<View>(R.id.tv_quality_desc) as TextView).text = getString(R.string.water_quality_is, rank)
                        if (rankAnimation == null) {
                            rankAnimation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.anim_show)
                        }
                        rankAnimation!!.duration = 300
                        findViewById<View>(R.id.tv_quality_desc).visibility = View.VISIBLE
                        findViewById<View>(R.id.tv_quality_desc).startAnimation(rankAnimation)
                        if (isFirstMonitorResult) {
                            // The guide text view may not be in the current layout, so these
                            // lookups can return null and are null-safe.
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
                .subscribe { agree: Boolean ->
                    if (agree) {
                        mPresenter!!.choosePhoto()
                    }
                }
    }

    private fun checkCameraPermissionAndTakePicture() {
        requestPermission(*PermissionConstants.CAMERA)
                .subscribe { agree: Boolean ->
                    if (agree) {
                        // On the first grant the camera is opened and the flag is set. Every later
                        // grant goes straight to cropping.
                        if (mPresenter!!.isPermission) {
                            mPresenter!!.cropPhoto()
                        } else {
                            chooseCamera()
                            mPresenter!!.isPermission = true
                        }
                    }
                }
    }
}
