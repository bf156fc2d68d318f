package org.telvemex.fount.ui.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.clj.fastble.data.BleDevice
import com.google.android.material.navigation.NavigationView
import java.io.File
import org.telvemex.fount.R
import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.entity.ShareBean
import org.telvemex.fount.ui.dialog.ShareDialog
import org.telvemex.fount.ui.fragment.HomeTargetFragment
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.fount.ui.view.TouchImageView
import org.telvemex.fount.util.BitmapUtil
import org.telvemex.fount.util.Density
import org.telvemex.library.aggs.StatServiceSingleton
import org.telvemex.library.comm.utils.BitmapUtils
import org.telvemex.library.comm.utils.FileUtils
import org.telvemex.library.comm.utils.ShareHelper
import org.telvemex.library.comm.utils.TypefaceUtils
import org.telvemex.library.constant.AppConstants
import org.telvemex.library.image.ImageLoader
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.widget.OnSafeClickListener
import timber.log.Timber

class MainActivity : BaseActivity<MainPresenter>()
        , View.OnClickListener, Toolbar.OnMenuItemClickListener, TouchImageView.LongTouchListener
        , NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener
        , HomeTargetFragment.TargetShowClosedListener, BluetoothService.BleListener, MainContact.View, OnSafeClickListener {
    private var shareDialog: ShareDialog? = null
    private var shareImagePath: String? = null

    private lateinit var showingTapWaterRecord: TapWaterRecord

    private var isHeartClicking = false
    private var rippleUpAnimatorBeginDate: Long = 0

    private var rippleDownAnimator: AnimatorSet? = null

    private var rank: String? = null
    private fun setShareData() {
        ImageLoader.INSTANCE.load(this, AppConstants.WECHAT_QR_CODE, iv_qr_share, R.mipmap.zxing_bg, R.mipmap.zxing_bg)
        tv_quality_desc_share.text = Html.fromHtml(getString(R.string.share_water_quality_is,
                "<strong>" + rank.toString() + "</strong>"))
        tv_location_share.text = tv_address.text
        // Score above 7 is great, above 5 up to 7 is fair, and 5 or below is bad. So 7 shows fair
        // and 5 shows bad.
        tv_center_share.setText(if (showingTapWaterRecord.score > 7) {
            R.string.great
        } else {
            if (showingTapWaterRecord.score > 5) R.string.fair else R.string.bad
        })
        // A score of zero or below is drawn as 0.1.
        refreshScore(this, Math.max(0.1f.toDouble(), showingTapWaterRecord.score.toDouble()), cpv_quality_share, tv_quality_share,false)      //显示出来的动画
        refreshAscCircleUi(this, showingTapWaterRecord.toc, 5, 2.5f, 1.5f, R.string.mg_L, cpv_toc_share, tv_toc_share, needChange = true,needAnim = false)
        refreshAscCircleUi(this, showingTapWaterRecord.tds, 2000, 1200.0f, 1000.0f, R.string.mg_L, cpv_tds_share, tv_tds_share, false,needAnim = false)
        // Only one of the COD and turbidity rows is visible, chosen by whether the record has a
        // COD value.
        if (showingTapWaterRecord.hasCod()) {
            ll_cod_share.visibility = View.VISIBLE
            ll_turbidity_share.visibility = View.GONE
            refreshAscCircleUi(this, showingTapWaterRecord.cod, 6, 3.0f, 1.8f, R.string.mg_L, cpv_cod_share, tv_cod_share,  true,needAnim = false)
        } else {
            ll_cod_share.visibility = View.GONE
            ll_turbidity_share.visibility = View.VISIBLE
            refreshAscCircleUi(this, showingTapWaterRecord.turbidity, 6, 3.0f, 1.8f, R.string.ntu, cpv_turbidity_share, tv_turbidity_share, true,needAnim = false)
        }
    }

    private fun share() {
        // Old share images are deleted first, so only the newest file stays in the share folder.
        FileUtils.deleteChild(File(FileUtils.getShareImagePath()))
        shareImagePath = FileUtils.getShareImagePath() + FileUtils.getRandomPicNamePng()
        if (vsShare != null) {
            vsShare.inflate()
            // The stub inflates only once, so the share card has no size until its first layout
            // pass. The capture therefore waits for onGlobalLayout instead of running right after
            // inflate().
            fl_share.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val screenWidth = Density.getScreenWidth(this@MainActivity)
                    // The listener removes itself before resizing, so the requestLayout calls
                    // below do not fire it again and save a second image.
                    fl_share.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    fl_share.layoutParams.width = screenWidth
                    fl_share.requestLayout()
                    // Keeps the map at 222/1080 of the card width. A 1080 px screen gives 222 px,
                    // and a 720 px screen gives 148 px.
                    iv_map_share.layoutParams.height = screenWidth * 222 / 1080
                    iv_map_share.requestLayout()
                    BitmapUtils.saveBitmap(BitmapUtil.getShareViewBitmap(fl_share), shareImagePath!!)
                }
            })

            TypefaceUtils.setNumberFont(this, tv_toc_share, tv_tds_share, tv_turbidity_share, tv_cod_share)
        } else {
            // The stub has already been inflated on an earlier share, so the card is captured at
            // once without waiting for layout.
            BitmapUtils.saveBitmap(BitmapUtil.getShareViewBitmap(fl_share), shareImagePath!!)
        }

        setShareData()
        // The image has already been regenerated at this point, but an open dialog is left as it
        // is rather than shown again.
        if (shareDialog != null && shareDialog!!.isShowing) {
            return
        }
        if (shareDialog == null) {
            // The dialog is built once and reused. The click handler reads shareImagePath and rank
            // when tapped, so each share uses the latest image and text.
            shareDialog = ShareDialog(this
                    , BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                shareDialog!!.dismiss()
                // An empty or null rank leaves the rank clause out of the shared text.
                val shareHelper = ShareHelper(this@MainActivity, shareImagePath!!, this@MainActivity.getString(R.string.share_desc, tv_address.text.toString()
                        , showingTapWaterRecord.score.toString(), if (TextUtils.isEmpty(rank)) "" else getString(R.string.share_desc_item, rank.toString())))
                shareHelper.share((adapter.getItem(position) as ShareBean).getType())

                val map: MutableMap<String, Any?> = HashMap()
                map.put("type", (adapter.getItem(position) as ShareBean).getStateEentType())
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

    override fun initData() {
        initPush()
        initNumberFontStyle()
        initDrawerLayout()
        initRippleAnimators()
    }

    override fun onOpened() {}

    override fun onBluetoothOpen() {}

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    override fun readRssiSuccess(device: BleDevice, rssi: Int) {}

    override fun readRssiFail(device: BleDevice, error: String) {}

    private fun initPush() {
    }

    override fun onClick(v: View) {
        if (v.id == ivShare!!.getId()) {
            share()
        } else {
            // Any other clicked view shares only when location permission is held. Otherwise
            // permission is requested and nothing is shared on this click.
            if (!PermissionUtil.checkLocation(this)) {
                PermissionUtil.requestLocationPermission(this)
            } else {
                share()
            }
        }
    }

    // Toggles the Bluetooth link: connects when disconnected and disconnects when connected.
    override fun onSafeClick(v: View?) {
        if (!BluetoothService.isConnected) {
            connectDevice()
        } else {
            BluetoothService.disConnectBluetooth()
        }
    }

    /**
     * 更多菜单1 item 点击触发
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        Timber.d("MenuItem:%s click!", item.itemId)
        when (item.itemId) {
            R.id.action_social_share         //侧滑菜单
            -> navigationView!!.getMenu().getItem(0).setChecked(true)
            R.id.btn_heat_map
            -> didHeatmapShow()
            else -> {}
        }
        return false
    }

    /**
     * 侧滑菜单Item点击
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_social_share -> {
                if (!drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout!!.openDrawer(GravityCompat.START)
                } else {
                    drawerLayout!!.closeDrawers()
                }
            }
            R.id.btn_heat_map -> {
                didHeatmapShow()
                // The drawer is closed after a delay, and only when it is open.
                if (!drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
                    return false
                }
                viewHandler.postDelayed({ drawerLayout!!.closeDrawers() }, AppConstants.DRAWER_CLOSE_DELAY)
            }
            R.id.btn_manual_diy
            -> Timber.d("")
            R.id.btn_about_app -> drawerLayout!!.closeDrawers()
            R.id.btn_about_doctor -> drawerLayout!!.closeDrawers()
            R.id.btn_about_company -> drawerLayout!!.closeDrawers()

            R.id.btn_connection->{
                onSafeClick(ivTap)
                drawerLayout!!.closeDrawers()
            }
            R.id.btn_following_correcting ->{
            }

            else -> {
            }
        }
        // Returning false means NavigationView does not mark the tapped item as selected.
        return false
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
    override fun onPressDown(restore: Boolean) {}
    override fun onActionUp() {
        onSafeClick(iv_heart)
    }
    override fun onActionDown() {
        onSafeClick(iv_heart)
    }

    private fun areProcessesRunning(packagename: String): Boolean {
        var b = false
        val manager = this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val packagelist = manager.getRunningAppProcesses()

        for (pi in packagelist) {
            // Process names are compared case-insensitively.
            if (pi.processName.equals(packagename, ignoreCase = true)) {
                b = true
                break
            }
        }
        return b
    }

    /**
     * 分享按钮长按/双击事件
     */
    override fun onLongTouched(longtouched: Boolean) {}
    override fun onFirst() {}

    private fun didHeatmapShow() {
        return
    }

    override fun onTargetShowClosed(showingTapWaterRecord: TapWaterRecord?) {
    }
    /**********RippleAnimation########################################################################  */
    /**
     * 水心跳从大到小动画集
     */
    private fun initRippleAnimators() {
        // Up shrinks the heart from 1.0 to 0.8 in 300 ms, and down grows it back to 1.0 in 200 ms.
        // Only the up animation is started here. The down animation runs from the up listener.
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
        // This must be set before the up animation starts, because RippleUpAnimatorListener
        // dereferences rippleDownAnimator with !! when the up animation ends.
        this.rippleDownAnimator = rippleDownAnimator
        rippleUpAnimator.start()
    }

    /**
     * 心跳变大
     */
    inner class RippleUpAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // isHeartClicking stays true from here until the down animation ends.
            rippleUpAnimatorBeginDate = System.currentTimeMillis()
            isHeartClicking = true
        }

        /**
         * Grows the heart back and connects only when iv_heart reports event type 1 and the down
         * animation is not already running. Otherwise the heart stays shrunk.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (1 == iv_heart.getEventType()
                && !rippleDownAnimator!!.isStarted) {
                rippleDownAnimator!!.start()
                connectDevice()
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * 心跳变小
     */
    inner class RippleDownAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            isHeartClicking = false
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    companion object {
        private const val ANIMATION_UP_DURING_MILLI: Long = 300
        private const val ANIMATION_DOWN_DURING_MILLI: Long = 200
    }
}
