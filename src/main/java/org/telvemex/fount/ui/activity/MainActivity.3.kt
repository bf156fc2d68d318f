package org.telvemex.fount.ui.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import org.telvemex.common.ble.BleUtils
import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.net.FountLoader
import org.telvemex.fount.ui.fragment.HomeTargetFragment
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.fount.ui.view.TouchImageView
import org.telvemex.fount.util.Density
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.OnSafeClickListener

class MainActivity : BaseActivity<MainPresenter>(),
        View.OnClickListener,
        Toolbar.OnMenuItemClickListener, TouchImageView.LongTouchListener,
        NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener,
        HomeTargetFragment.TargetShowClosedListener, BluetoothService.BleListener,
        MainContact.View, OnSafeClickListener {
    private lateinit var mSmartDevice: SmartDevice
    private lateinit var showingTapWaterRecord: TapWaterRecord
    private var rippleUpAnimator: AnimatorSet? = null
    private var rippleDownAnimator: AnimatorSet? = null
    private var isHeartClicking = false
    private var rippleCancelAnimator: AnimatorSet? = null
    private var rippleUpAnimatorBeginDate: Long = 0
    private var targetFragment: HomeTargetFragment? = null
    private var isTargetShowing = false
    private var isWaterScaling = false
    private var isTakingSample = false

    private var maxScale: Float = 0f

    override fun onSafeClick(v: View) {
        // All clicks are ignored while a target popup is showing.
        if (isTargetShowing) return
        when (v.id) {
            // The first argument picks the indicator: 0 toc, 1 tds, 2 turbidity, 3 cod.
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
                // The drawer is closed after starting the activity, so it is shut when the user
                // returns.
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
                ActivityUtils.startActivity("/user/map", null, 0, this)
                findViewById<DrawerLayout>(R.id.drawer).closeDrawer(Gravity.LEFT)
            }

            R.id.ll_setting -> {
                ActivityUtils.startActivity(this, SettingActivity::class.java)
                findViewById<DrawerLayout>(R.id.drawer).closeDrawer(Gravity.LEFT)
            }

            R.id.cpv_quality, R.id.ll_filter -> {
                ActivityUtils.startActivity(this, FilterActivity::class.java, "device", mSmartDevice)
                findViewById<DrawerLayout>(R.id.drawer).closeDrawer(Gravity.LEFT)
            }
        }
    }

    private fun setLocation(bar: TouchImageView) {
        val location = IntArray(2)
        bar.getLocationOnScreen(location)
        // Adding 0.0f makes this a float division, so the ratio keeps its fraction.
        val widthScale = Density.getScreenWidth(this) / (findViewById<TouchImageView>(R.id.iv_heart).width + 0.0f)
        val heightScale = Density.getScreenHeight(this) / (findViewById<TouchImageView>(R.id.iv_heart).height + 0.0f)
        // Twice the larger screen-to-drop ratio, so the scaled drop covers the whole screen. For
        // example, a 1080x1920 screen and a 200x200 drop give max(5.4, 9.6) * 2 = 19.2.
        maxScale = 2 * Math.max(widthScale, heightScale)
        rippleUpAnimator = AnimatorSet()
        val scaleXUp = ObjectAnimator.ofFloat(findViewById<TouchImageView>(R.id.iv_heart), View.SCALE_X.name, 1.0f, maxScale)
        val scaleYUp = ObjectAnimator.ofFloat(findViewById<TouchImageView>(R.id.iv_heart), View.SCALE_Y.name, 1.0f, maxScale)
        rippleUpAnimator?.interpolator = AccelerateDecelerateInterpolator()
        // The rise takes 400 ms. onLongTouchCancel() uses the same 400 to work out how far it got.
        rippleUpAnimator?.setDuration(400)
        rippleUpAnimator?.playTogether(scaleXUp, scaleYUp)
        rippleDownAnimator = AnimatorSet()
        rippleDownAnimator?.interpolator = AccelerateDecelerateInterpolator()
        rippleDownAnimator?.setDuration(266)
        val scaleXDown = ObjectAnimator.ofFloat(findViewById<TouchImageView>(R.id.iv_heart), View.SCALE_X.name, maxScale, 1.0f)
        val scaleYDown = ObjectAnimator.ofFloat(findViewById<TouchImageView>(R.id.iv_heart), View.SCALE_Y.name, maxScale, 1.0f)
        // play().with() runs both axes together, the same as playTogether() on the rise.
        rippleDownAnimator?.play(scaleXDown)?.with(scaleYDown)
        rippleUpAnimator?.addListener(RippleUpAnimatorListener())
        rippleDownAnimator?.addListener(RippleDownAnimatorListener())
        rippleUpAnimator?.start()
    }

    /**
     * 水滴按钮按下事件
     */
    override fun onLongTouchDown() {
        // A press starts the rise only when no target popup, earlier press, scaling or sampling is
        // in progress.
        if (!isTargetShowing && !isHeartClicking && !isWaterScaling && !isTakingSample) {
            isHeartClicking = true
            setLocation(findViewById<TouchImageView>(R.id.iv_heart))
            // Hides the bars during the press. onMenuItemClick() reads ll_bottom's visibility to
            // decide whether sharing is allowed.
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.rl_head).visibility = View.INVISIBLE
        }
    }

    /**
     * 水滴按钮松开事件
     */
    override fun onLongTouchUp() {
        // While a target popup is open, releasing the drop closes the popup instead of animating.
        if (isTargetShowing) {
            targetFragment!!.toggleImgText()
            closeFirstHeartToggleView(true)
        } else if (isHeartClicking) {
            // Null means setLocation() has not built the animators yet, so there is nothing to
            // shrink.
            if (rippleUpAnimator == null) return
            // A release while the shrink is already running does nothing, so connectDevice() runs
            // once per press.
            if (!rippleDownAnimator!!.isStarted) {
                rippleDownAnimator?.start()
                connectDevice()
            }
        }
    }

    /**
     * 水滴按钮松开事件(非正常点击事件)
     */
    override fun onLongTouchCancel() {
        if (isTargetShowing) {
            targetFragment!!.toggleImgText()
            closeFirstHeartToggleView(true)
        } else if (isHeartClicking) {
            if (rippleUpAnimator == null) return
            if (!rippleDownAnimator!!.isStarted) {
                // Stops the rise first so it and the shrink below do not both drive the drop's
                // scale.
                rippleUpAnimator?.cancel()
                // Scale the drop had reached when the press was cancelled, estimated from the time
                // since rippleUpAnimatorBeginDate over the 400 ms rise. For example, 200 ms with
                // maxScale 10 gives 200 / 400 * 10 + 1 = 6, and the shrink starts from there.
                val addScale = java.lang.Float.valueOf(
                    ((System.currentTimeMillis() - rippleUpAnimatorBeginDate).toFloat()
                            / java.lang.Long.valueOf((400).toLong()).toFloat()
                            * maxScale + 1
                    )
                )
                rippleCancelAnimator = AnimatorSet()
                val scaleXCancel = ObjectAnimator.ofFloat(findViewById<TouchImageView>(R.id.iv_heart), View.SCALE_X.name, addScale, 1.0f)
                val scaleYCancel = ObjectAnimator.ofFloat(findViewById<TouchImageView>(R.id.iv_heart), View.SCALE_Y.name, addScale, 1.0f)
                // Both end and cancel clear isHeartClicking, so the drop accepts a new press
                // either way.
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
                // Shows the views hidden in onLongTouchDown() again. A normal release does not
                // restore them here.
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

    @Subscribe
    fun onEvent(e: EventDevice) {
        // Type 3 clears the device and closes the screen. finish() does not return early, so the
        // lines below still run.
        if (e.type == 3) {
            clearDevice()
            finish()
        }
        closeNavGuide()
        closeFirstShareView()
        // Shows the device count in the drawer, for example "(2)" for two bound devices.
        findViewById<TextView>(R.id.tv_my_device).text = getString(R.string.my_device) + " (" + TapApplication.instance.user.deviceList.size + ")"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 1 is handled by checking Bluetooth's current state, not resultCode.
            1 -> if (BleUtils.isBlueToothEnable()) {
                enableSettings(checkSettings())
            } else {
                stopConnectionDrawable(false, 1)
            }
        }
    }

    internal fun uploadAvatar(uri: Uri?) {
        // A null uri uploads nothing.
        uri?.run {
            val newIconFile = File(uri.path)
            LogUtil.debug("choosePhotoDialog newIconFile: " + newIconFile.absolutePath)
            val oldPath = TapApplication.instance.user.figureUrl
            // The user id goes as its own multipart part next to the image file.
            val userIdReqBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                    TapApplication.instance.user.userId.toString())
            val body = RequestBody.create(MediaType.parse("multipart/form-data"), newIconFile)
            FountLoader.instance.uploadUserIcon(body, userIdReqBody)
                    .subscribe(UploadAvatarObserver(this@MainActivity, oldPath, this@MainActivity, false, false)
                    )
        }
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            closeFirstShareView()
            // Sharing is refused while the drop press has hidden the bottom bar. Otherwise it also
            // needs storage permission.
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
            // Refreshing needs at least one bound device. A null list counts as none.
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
        // Back closes an open drawer before it closes the screen.
        if (findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer).closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // While a target popup is showing, back goes to the fragment and the key is consumed.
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
         * Only a finished shrink clears the flag. A cancelled one leaves isHeartClicking set.
         */
        override fun onAnimationEnd(animator: Animator) {
            isHeartClicking = false
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

}
