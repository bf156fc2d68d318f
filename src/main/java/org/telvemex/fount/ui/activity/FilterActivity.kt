/*
 * Shows how much life is left in each filter of the device passed in the "device" extra, and links
 * to a reset screen and a store page. attachLayoutRes reads the device before initViews runs, and
 * initViews uses it to pick between the COD and turbidity tiles, size the tiles once layout is
 * known, and start loading. getFilterLife fetches usage figures from FountLoader and hands them to
 * initData, which turns used percentages into remaining ones. A type 3 EventDeviceChange, which
 * FilterResetActivity posts after a successful reset, blanks the values and reloads them.
 */
package org.telvemex.fount.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_filter.*

import org.telvemex.fount.R
import org.telvemex.fount.entity.FilterLife
import org.telvemex.fount.net.FountLoader
import org.telvemex.fount.util.GlideUtil
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.TypefaceUtils
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe

@SuppressLint("SetTextI18n")
class FilterActivity : BaseActivity<SimplePresenter>(), View.OnClickListener {

    /**
     * Set in attachLayoutRes from the intent extra; later code reads it with !!.
     */
    private var device: SmartDevice? = null
    /**
     * Tile height divided by width.
     */
    private val rate = 2.0f

    override fun attachLayoutRes(): Int {
        // Read here because this runs before initViews, which relies on the device.
        device = intent.getParcelableExtra("device")
        if (device == null) {
            finish()
        }
        return R.layout.activity_filter
    }

    override fun initViews() {
        initToolBar(R.string.filter)

        TypefaceUtils.setNumberFont(this, tv_toc_remain, tv_score_remain, tv_turbidity_remain, tv_tds_remain, tv_cod_remain)
        GlideUtil.load(this, R.mipmap.ic_filter_usage, iv_filter as ImageView)
        if (CommonUtil.isChinaLanguage()) {
            tv_turbidity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        // Devices with COD show the COD tile in place of the turbidity tile; only one of the two
        // is visible.
        if (device!!.hasCod()) {
            fl_cod_p.visibility = View.VISIBLE
            fl_turbidity_p.visibility = View.GONE
        } else {
            fl_cod_p.visibility = View.GONE
            fl_turbidity_p.visibility = View.VISIBLE
        }

        fl_toc.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so the requestLayout below does not trigger this resize again.
                fl_toc.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Fit the tile into the available space with height = width * rate, then share the size with the other tiles
                val params = fl_toc.layoutParams as FrameLayout.LayoutParams
                // Largest width whose height at rate still fits. For example, a 300 by 500 slot
                // gives min(300, 500 / 2) = 250 wide and 500 tall.
                params.width = min(Integer.valueOf(fl_toc.width).toFloat(), Integer.valueOf(fl_toc.height).toFloat() / rate).toInt()
                params.height = (params.width * rate).toInt()
                fl_toc.requestLayout()
                // The other tiles are given this same params object, so they all take fl_toc's
                // size.
                findViewById<View>(R.id.fl_turbidity).layoutParams = params
                findViewById<View>(R.id.fl_tds).layoutParams = params
                findViewById<View>(R.id.fl_cod).layoutParams = params
            }
        })
        btn_reset.setOnClickListener(this)
        btn_buy.setOnClickListener(this)

        getFilterLife()
        registerRxbus()
    }

    @SuppressLint("SetTextI18n")
    private fun initData(filterLife: FilterLife) {

        // The server reports percent used, and the screen shows 100 minus the rounded value. For
        // example, a score of 37.6 rounds to 38 and shows 62.
        val score = (100 - filterLife.score.roundToInt())
        val toc = (100 - filterLife.toc.roundToInt())
        val tds = (100 - filterLife.tds.roundToInt())
        val turbidity = (100 - filterLife.turbidity.roundToInt())
        bv_battery.setProgress(score.toFloat())
        bv_toc.setProgress(toc.toFloat())
        bv_tds.setProgress(tds.toFloat())
        bv_turbidity.setProgress(turbidity.toFloat())

        tv_score_remain.text = score.toString()
        tv_toc_remain.text = toc.toString()
        tv_tds_remain.text = tds.toString()
        tv_turbidity_remain.text = turbidity.toString()
        if (device!!.hasCod()) {
            // Capped at 100, so a negative COD value such as -5 shows 100, not 105.
            val cod = 100.coerceAtMost(100 - Math.round(filterLife.cod))
            bv_cod.setProgress(cod.toFloat())
            tv_cod_remain.text = cod.toString()
        }

    }

    @Subscribe
    fun onEvent(event: EventDeviceChange) {
        // Type 3 is what FilterResetActivity posts after a reset.
        if (event.type == 3) {
            // All fields are set to 100 used, so every tile shows 0 until the reload below
            // returns.
            initData(FilterLife(100f, 100f, 100f, 100f, 100f))
            getFilterLife()
        }
    }


    override fun onClick(v: View) {
        if (v.id == R.id.btn_reset) {
            ActivityUtils.startActivity(this, FilterResetActivity::class.java, "device", device!!)
        } else if (v.id == R.id.btn_buy) {
            ActivityUtils.startActivity(this, Intent.ACTION_VIEW, Uri.parse("https://store.example/shop"))
        }
    }

    private fun getFilterLife() {
        // The second argument to LoaderSubscriber is passed as true.
        FountLoader.instance.getFilterLife(device!!.deviceId!!)
                .subscribe(object : LoaderSubscriber<FilterLife>(this, true) {
                    override fun onSuccess(filterLife: FilterLife) {
                        initData(filterLife)
                    }

                    override fun onError(e: ExceptionHandler.ResponseThrowable) {
                        super.onError(e)
                        // On failure every field is 0 used, so every tile shows 100 remaining.
                        initData(FilterLife(0f, 0f, 0f, 0f, 0f))
                    }
                })
    }

}
