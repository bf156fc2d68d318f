/*
 * Runs a device calibration screen: it fetches the device's factory parameters, plays a video in a
 * 16:9 frame, and on button press posts a type-50 bus event with those parameters while a progress
 * bar ticks and a one-minute timeout runs. The outcome arrives as a bus event. Type 51 uploads
 * five rounded values, records a statistic and switches to the success state half a second later.
 * Type 52 shows a failure message. resetFail and resetSuccess both cancel the handler's runnables,
 * and calibrateResult decides whether the button retries or closes the screen.
 */
package org.telvemex.fount.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.universalvideoview.UniversalVideoView

import io.reactivex.functions.Consumer

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.android.synthetic.main.activity_calibrate.*

import org.telvemex.fount.R
import org.telvemex.fount.entity.otto.BusEventData
import org.telvemex.fount.net.FountLoader
import org.telvemex.fount.ui.service.VideoDownloadService
import org.telvemex.library.aggs.StatServiceSingleton
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.model.BasicNameValuePair
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.rxbus.ThreadMode

class CalibrateActivity : BaseActivity<SimplePresenter>(), View.OnClickListener {

    /**
     * Mirrors the video view's scale state so that back leaves fullscreen instead of closing the
     * screen.
     */
    private var isFullscreen = false
    /**
     * True from startCalibration until a reset or onDestroy; the progress runnable stops
     * rescheduling itself once this is false.
     */
    private var isCalibrating = false
    /**
     * Set true only by resetSuccess; it turns the button into a close action.
     */
    private var calibrateResult = false
    private lateinit var handler: Handler
    private lateinit var deviceId: String
    private var timeout: Runnable? = null
    private var postgress: Runnable? = null
    /**
     * Stays null until the loader succeeds, in which case startCalibration sends an empty string
     * instead.
     */
    private var factoryParams: String? = null
    /**
     * Computed once on the first layout and reused when leaving fullscreen.
     */
    private var cachedHeight = 0
    private lateinit var format: DecimalFormat

    override fun attachLayoutRes(): Int {
        // Throws when the intent has no extras, holds no SmartDevice under "device", or that
        // device has a null deviceId.
        deviceId = (intent.extras!!.getParcelable<Parcelable>("device") as SmartDevice).deviceId!!;
        format = DecimalFormat("0.###", DecimalFormatSymbols(Locale.US))
        handler = Handler()
        return R.layout.activity_calibrate
    }

    override fun initViews() {
        initToolBar(R.string.calibrate)
        btn_calibrate.setOnClickListener(this)
        btn_calibrate.text = getString(R.string.calibrate)
        registerRxbus()
        initDeviceFactoryParams()
        initPlayer()
    }


    private fun initPlayer() {
        // Waits for the first layout so fl_top's width is known, then removes itself so the sizing
        // and play run once.
        fl_top.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 0.5625 is 9/16, so a width of 1080 gives 607.5, truncated to 607.
                cachedHeight = (fl_top.width * 0.5625f).toInt()
                fl_top.getLayoutParams().height = cachedHeight
                fl_top.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                fl_top.requestLayout()
                sv_video.requestFocus()
                play()
            }
        })
        sv_video.setMediaController(mc_video)
        sv_video.setVideoViewCallback(object : UniversalVideoView.VideoViewCallback {
            // Fullscreen hides the toolbar and content; leaving it restores cachedHeight, clears
            // the fullscreen window flag and forces portrait.
            override fun onScaleChange(isFullscreen: Boolean) {
                this@CalibrateActivity.isFullscreen = isFullscreen;
                if (isFullscreen) {
                    val layoutParams = fl_video.getLayoutParams()
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    fl_video.requestLayout()
                    toolbar!!.visibility = View.GONE
                    ll_content.visibility = View.GONE
                } else {
                    val layoutParams = fl_video.getLayoutParams()
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = cachedHeight
                    fl_video.requestLayout()
                    toolbar!!.visibility = View.VISIBLE
                    ll_content.visibility = View.VISIBLE
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }

            override fun onPause(mediaPlayer: MediaPlayer) {

            }

            override fun onStart(mediaPlayer: MediaPlayer) {

            }

            override fun onBufferingStart(mediaPlayer: MediaPlayer) {

            }

            override fun onBufferingEnd(mediaPlayer: MediaPlayer) {
            }
        })
    }

    private fun play() {
        // Playback starts from the service's path even when no local file exists yet; in that case
        // the download service starts only if the combined storage permission result is granted.
        sv_video.setVideoPath(VideoDownloadService.getVideoPath())
        sv_video.start()
        if (!VideoDownloadService.isLocalVideoExist()) {
            RxPermissions(this).requestEachCombined(*PermissionConstants.READ_WRITE_STORAGE).subscribe(object : Consumer<Permission> {
                override fun accept(t: Permission) {
                    if (t.granted) {
                        startService(Intent(this@CalibrateActivity, VideoDownloadService::class.java))
                    }
                }
            })
        }
    }

    private fun initDeviceFactoryParams() {
        FountLoader.instance.getDeviceFactoryParams(deviceId).subscribe(object : LoaderSubscriber<BasicNameValuePair>(this, true) {
            override fun onSuccess(t: BasicNameValuePair) {
                factoryParams = t.value
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_calibrate -> {
                // After a success the button closes the screen; otherwise it starts or retries
                // calibration.
                if (calibrateResult)
                    finish()
                else {
                    startCalibration()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun calibrateResult(data: BusEventData) {
        // Events arriving while the activity is finishing are dropped.
        if (isFinishing)
            return;
        when (data.type) {
            51 -> {
                tv_desc.text = getString(R.string.calibrate_success)
                val instance = FountLoader.instance
                // Each of the first five doubleParams is rounded to three decimals and parsed
                // back; this throws if doubleParams is null or holds fewer than five values.
                instance.postCalibrateParams(deviceId,
                        format.format(data.doubleParams!![0]).toDouble(),
                        format.format(data.doubleParams!![1]).toDouble(),
                        format.format(data.doubleParams!![2]).toDouble(),
                        format.format(data.doubleParams!![3]).toDouble(),
                        format.format(data.doubleParams!![4]).toDouble()).subscribe(object : LoaderSubscriber<EmptyModel>(this, true) {
                    override fun onSuccess(t: EmptyModel) {

                    }
                })
                val extra = HashMap<String, String>()
                extra.put("success", "1")
                // Records the end of event "11" with success "1"; the failure branch sends "0".
                StatServiceSingleton.getInstance().onEventEnd(this, "11", "校准设备", extra)

                // Posted on a fresh Handler rather than the field, so onDestroy's
                // removeCallbacksAndMessages does not cancel this delayed call.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        resetSuccess()
                    }

                }, 500)
            }
            52 -> {
                // Uses the first string parameter as the message when one is present, otherwise
                // the generic failure text.
                resetFail(if (data.stringParams != null && data.stringParams!!.isNotEmpty())
                    data.stringParams!![0] else getString(R.string.calibrate_fail))
                val extra = HashMap<String, String>()
                extra.put("success", "0")
                StatServiceSingleton.getInstance().onEventEnd(this, "11", "校准设备", extra)
            }
        }
    }

    private fun startCalibration() {
        isCalibrating = true
        tv_desc.text = getString(R.string.calibrate_ing)
        pb_progress.visibility = View.VISIBLE
        pb_progress.progress = 0
        btn_calibrate.visibility = View.GONE
        fl_video.visibility = View.VISIBLE
        // Type 50 carries the factory parameters, or an empty string when they have not loaded.
        postEvent(BusEventData(50, arrayOf(factoryParams ?: "")))
        iv_success.visibility = View.GONE
        // Both runnables are created once and reused on retries, so removeCallbacks in the reset
        // methods matches the same instances.
        if (postgress == null) {
            postgress = object : Runnable {
                override fun run() {
                    if (isCalibrating) {
                        // Advances one step every 450 ms, so about 133 steps pass before the
                        // 60-second timeout fires.
                        pb_progress.progress = ++pb_progress.progress
                        handler.postDelayed(this, 450)
                    }
                }
            }
        }
        if (timeout == null) {
            timeout = object : Runnable {
                override fun run() {
                    resetFail(getString(R.string.connection_time_out))
                }

            }
        }
        // 1000 * 60 gives a 60000 ms timeout that ends in resetFail unless a result cancels it
        // first.
        handler.postDelayed(timeout!!, 1000 * 60.toLong())
        handler.postDelayed(postgress!!, 450)
    }

    private fun resetFail(failMsg: String) {
        isCalibrating = false
        tv_desc.text = failMsg
        pb_progress.visibility = View.GONE
        btn_calibrate.visibility = View.VISIBLE
        btn_calibrate.setText(R.string.try_again)
        if (postgress != null)
            handler.removeCallbacks(postgress!!)
        if (timeout != null)
            handler.removeCallbacks(timeout!!)
        calibrateResult = false
    }

    private fun resetSuccess() {
        isCalibrating = false
        tv_desc.text = getString(R.string.calibrate_success)
        pb_progress.visibility = View.GONE
        btn_calibrate.setText(R.string.ok)
        btn_calibrate.visibility = View.VISIBLE
        iv_success.visibility = View.VISIBLE
        // INVISIBLE keeps the video frame's space, so the layout below it does not shift.
        fl_video.visibility = View.INVISIBLE
        if (postgress != null)
            handler.removeCallbacks(postgress!!)
        if (timeout != null)
            handler.removeCallbacks(timeout!!)
        calibrateResult = true
    }

    override fun onBackPressed() {
        if (isFullscreen) {
            sv_video.setFullscreen(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        isCalibrating = false
        // A null token removes every callback and message on this handler, including the timeout
        // and progress runnables.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        // Type 53 is posted after super.onDestroy, whatever state calibration was in.
        postEvent(BusEventData(53))
    }
}
