/*
 * Shows a device's latest monitoring record: a level score with icon and colour, the record time,
 * and four quota rings (TOC, COD, TDS, original TDS) whose arcs and numbers animate up from zero.
 * initViews takes the detail from the application's device, and later updates arrive through RxBus
 * as IotDeviceDetailChangeEvent. setRecord passes the detail to initRecordUi, which calls
 * showTargetProgress once per ring. Tapping a quota row posts a Home2Event for that quota. A
 * Home2Event of type 2 asks for storage permission, captures the root layout as an image and opens
 * a share dialog.
 */
package org.telvemex.desktop2.mvp.home.main

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.roundToInt

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.R
import org.telvemex.desktop2.contact.MonitorContact
import org.telvemex.desktop2.injector.components.DaggerMonitorComponent
import org.telvemex.desktop2.injector.modules.MonitorModule
import org.telvemex.desktop2.mvp.base.BaseFragment
import org.telvemex.desktop2.mvp.base.IotDeviceDetailChangeEvent
import org.telvemex.desktop2.mvp.home.Home2Event
import org.telvemex.desktop2.mvp.home.dialog.ShareDialog
import org.telvemex.desktop2.mvp.home.presenter.MonitorPresenter
import org.telvemex.library.comm.utils.BitmapUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.FileUtils
import org.telvemex.library.comm.utils.NumberUtils
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

class MainFragment : BaseFragment<MonitorPresenter>(), MonitorContact.View, OnSafeClickListener{
    companion object{
         /**
          * Request code checked in onActivityResult; a RESULT_OK result with this code triggers
          * share.
          */
         const val EXTERNAL_STORAGE_REQ = 11

        /**
         *  返回监测中:BACK_TYPE_NONE = -1,BACK_TYPE_MONITOR = 1
         * */
        private const val BACK_TYPE_NONE    = -1
        private const val BACK_TYPE_MONITOR = 1
    }

    /**
     * Latest device detail, set in initViews and by onDetailChange. setRecord and onSafeClick
     * dereference it with !!, so it must be non-null by the time they run.
     */
    private var deviceDetail: IotDeviceDetail? = null
    /**
     * Ring order is TOC, COD, TDS, original TDS; initRecordUi reads indexes 0 to 3 in that order.
     */
    private lateinit var quotaWidgets : Array<CircleProgressBar>
    /**
     * Six colours stored as arc/sweep pairs for green, yellow and red, indexed by level in
     * showTargetProgress.
     */
    private lateinit var stateColorArray : Array<Int>
    private var stoped = false
    private var backType = BACK_TYPE_NONE
    /**
     * Text animators started by showTargetProgress. Finished ones are pruned on each call, and all
     * are cancelled in onDestroyView.
     */
    private val valueAnimators = ArrayList<ValueAnimator>()

    override fun attachLayoutRes() = R.layout.fragment_desktop2_monitor

    /**
     * Builds the monitor component from the shared app component, passes this fragment to
     * MonitorModule as its view, then injects into it.
     */
    override fun initInjector() {
        DaggerMonitorComponent.builder()
            .appComponent(deskComponent)
            .monitorModule(MonitorModule(this))
            .build()
            .inject(this)
    }

    /**
     * The explicit super<OnSafeClickListener> call selects that interface's onClick implementation
     * over any other inherited one.
     */
    override fun onClick(v: View) {
        super<OnSafeClickListener>.onClick(v)
    }
    override fun initViews() {
        registerRxbus()
        deviceDetail = Application.instance.device
        // Filled in the order the index formula in showTargetProgress expects: each state's arc
        // colour followed by its sweep colour.
        val list = ArrayList<Int>()
        list.add(mContext.resources.getColor(R.color.desktop2TargetGreen))
        list.add(mContext.resources.getColor(R.color.desktop2TargetGreenSweep))
        list.add(mContext.resources.getColor(R.color.desktop2TargetYellow))
        list.add(mContext.resources.getColor(R.color.desktop2TargetYellowSweep))
        list.add(mContext.resources.getColor(R.color.desktop2TargetRed))
        list.add(mContext.resources.getColor(R.color.desktop2TargetRedSweep))
        stateColorArray = list.toTypedArray()
        quotaWidgets = arrayOf( requireView().findViewById(R.id.pbToc),
                                    requireView().findViewById(R.id.pbCod),
                                    requireView().findViewById(R.id.pbTds),
                                    requireView().findViewById(R.id.pbOriTds))

        requireView().findViewById<LinearLayout>(R.id.llToc).setOnSafeClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llTds).setOnSafeClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llCod).setOnSafeClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llOriTds).setOnSafeClickListener(this)
        // Throws if the application has no device yet. The record is rendered only when it has a
        // monitoring date.
        setRecord(deviceDetail!!)

    }

    @Subscribe
    fun onDetailChange(event: IotDeviceDetailChangeEvent){
        // The detail is stored for every event, so later shares and quota taps use it. The screen
        // is redrawn only for the "monPg" method.
        deviceDetail = event.detail
        if (event.method == "monPg") {
            setRecord(deviceDetail!!)
        }
    }


    override fun setRecord(deviceDetail: IotDeviceDetail) {
        // Without a monitoring date nothing changes, and the empty-state text stays visible.
        if (deviceDetail.lastMonDate!=null) {
            dismissNone()
            initRecordUi(
                deviceDetail,
                requireView().findViewById(R.id.tvToc),
                requireView().findViewById(R.id.tvTds),
                requireView().findViewById(R.id.tvCod),
                requireView().findViewById(R.id.tvOriTds),
                requireView().findViewById(R.id.tvScore),
                requireView().findViewById(R.id.ivHeart),
                requireView().findViewById(R.id.tvDate)
            )
        }
    }

    private fun dismissNone(){
        requireView().findViewById<TextView>(R.id.tvDateTip).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvNone).visibility = View.GONE
    }
    override fun onResume() {
        super.onResume()
        stoped = false
        backType = BACK_TYPE_NONE
    }

    override fun onStop() {
        super.onStop()
        stoped = true
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away because their update listeners call requireView,
        // which throws once the view is destroyed.
        valueAnimators.forEach { it.cancel() }
        valueAnimators.clear()
        super.onDestroyView()
    }

    override fun onSafeClick(v: View) {
        // Each quota row maps to a Home2Event type from 11 to 14; any other id gives -1.
        val type = when(v.id){
            R.id.llToc -> 11
            R.id.llTds -> 12
            R.id.llCod -> 13
            R.id.llOriTds -> 14
            else -> -1
        }
        postEvent(Home2Event(type,deviceDetail!!))
    }

    @Subscribe
    fun onEvent(event: Home2Event){
        // Only type 2 is handled here. Sharing is refused with a toast when there is no monitoring
        // date, since the screen then has no record to capture.
        when(event.type){
            2->{
                if (deviceDetail?.lastMonDate ==null){
                    ToastUtil.showToast(R.string.share_fail_reason)
                    return
                }
                requestPermission(*PermissionConstants.READ_WRITE_STORAGE).subscribe {
                    if (it.granted) {
                        share()
                    } else {
                        ToastUtil.showToast(R.string.storage_read_grant_fail)
                    }
                }
            }
        }
    }

    fun share(){
        // Runs on the UI thread because it draws the view hierarchy into a bitmap. The root layout
        // is saved as a randomly named JPG under the share image path, and that path is handed to
        // ShareDialog.
        mContext.runOnUiThread {
            val path = FileUtils.getShareImagePath() + FileUtils.getRandomPicNameJpg()
            val bitmap = BitmapUtils.readBitmap(requireView().findViewById<FrameLayout>(R.id.flRoot))
            BitmapUtils.saveBitmap(bitmap, path)
            ShareDialog.newInstance(path, "").also { it.show(childFragmentManager,"DIALOG_SHARE") }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && (requestCode) == EXTERNAL_STORAGE_REQ){
            share()
        }
    }

    /**
     * The four ring calls below use quotaWidgets indexes 0 to 3. The original TDS ring shows the
     * raw tds value and tdsLevel, but reuses the TDS warn, red and max thresholds.
     */
    fun initRecordUi(deviceDetail : IotDeviceDetail,
                             tvToc     : TextView,
                             tvTds     : TextView,
                             tvCod     : TextView,
                             tvOriTds  : TextView,
                             tvScore   : TextView,
                             ivHeart   : ImageView,
                             tvDate    : TextView) {
        // Level 1 gives the green drop and "great", 2 gives the yellow drop and "fair", and any
        // other value, including 0, gives the red drop and "bad".
        val bagAndColor : Pair<Int, Int> = when(deviceDetail.level){
            1->{  Pair(R.drawable.desktop2_drip_green , R.string.great )   }
            2->{  Pair(R.drawable.desktop2_drip_yellow, R.string.fair  )   }
            else         ->{  Pair(R.drawable.desktop2_drip_red   , R.string.bad   )   }
        }
        tvScore.setTextColor(when(deviceDetail.level){
            1-> { tvScore.context.resources.getColor(R.color.desktop2TargetGreen) }
            2->    { tvScore.context.resources.getColor(R.color.desktop2TargetYellow) }
            else ->         { tvScore.context.resources.getColor(R.color.desktop2TargetRed) }
        } )

        // All four quota numbers share the major colour whatever the level; the level shows only
        // in the ring colours.
        tvToc.setTextColor(  tvToc.context   .resources.getColor(R.color.desktop2MajorColor));
        tvCod.setTextColor(  tvCod.context   .resources.getColor(R.color.desktop2MajorColor));
        tvTds.setTextColor(  tvTds.context   .resources.getColor(R.color.desktop2MajorColor))
        tvOriTds.setTextColor(tvOriTds.context.resources.getColor(R.color.desktop2MajorColor));

        ivHeart.setImageResource(bagAndColor.first)
        tvScore.text = tvScore.resources.getString(bagAndColor.second)

        deviceDetail.lastMonDate?.let {
            // In Chinese the pattern is month and day with a 12-hour clock and AM/PM marker in the
            // default locale; otherwise it is day, English short month name and a 24-hour clock.
            val monDate = if (CommonUtil.isChinaLanguage()) SimpleDateFormat("MM月dd日 | hh:mm a") else SimpleDateFormat("d,MMM HH:mm", Locale.ENGLISH)
            tvDate.text = monDate.format(deviceDetail.lastMonDate)
        }



        /***
         * TOC
         * */
        showTargetProgress(
        quotaWidgets[0],
        deviceDetail.ftoc,
        deviceDetail.tocWarn,
        deviceDetail.tocRed,
        deviceDetail.tocMax,
        stateColorArray, deviceDetail.ftocLevel, tvToc)
        /***
         * COD
         * */
        showTargetProgress(
        quotaWidgets[1],
        deviceDetail.fcod,
        deviceDetail.codWarn,
        deviceDetail.codRed,
        deviceDetail.codMax,
        stateColorArray, deviceDetail.fcodLevel, tvCod)

        /***
         * TDS
         * */
        showTargetProgress(
        quotaWidgets[2],
        deviceDetail.ftds,
        deviceDetail.tdsWarn,
        deviceDetail.tdsRed,
        deviceDetail.tdsMax,
        stateColorArray, deviceDetail.ftdsLevel, tvTds)

        /***
         * OriTDS
         * */
        showTargetProgress(
        quotaWidgets[3],
        deviceDetail.tds,
        deviceDetail.tdsWarn,
        deviceDetail.tdsRed,
        deviceDetail.tdsMax,
        stateColorArray, deviceDetail.tdsLevel, tvOriTds)
    }

    /**
     * Finds which band the value falls in and how far through that band it is: up to maxGreen,
     * then up to maxYellow, then up to maxValue. The ring shows that fraction, so it starts again
     * from zero in each band. Example: maxGreen 2, maxYellow 5, maxValue 10 and value 7 give (7 -
     * 5) / (10 - 5) = 0.4, so progress is 40 and the animation lasts 1200 ms.
     */
    fun showTargetProgress(
        view: CircleProgressBar,
        valu: Float,
        maxGreen: Float,
        maxYellow: Float,
        maxValue: Float,
        colorArray: Array<Int>, level : Int, textView: TextView) {
        var value = valu
        // Negative readings count as 0, both for the ring and for the displayed number.
        if (value < 0) value = 0f
        var percent = when{
            value<=maxGreen  ->{ Pair(  value / maxGreen,0)    }
            value<=maxYellow ->{ Pair((value - maxGreen)/(maxYellow - maxGreen),1) }
            else             ->{ Pair((value - maxYellow)/(maxValue - maxYellow),2) }
        }
        // Colours come from level, not from the band computed above: level 1 uses indexes 0 and 1,
        // level 2 uses 2 and 3, level 3 uses 4 and 5.
        view.setArcColor(colorArray[(level - 1) %3 * 2])
        view.setSweepColor(colorArray[(level - 1) %3 * 2 + 1]);

        // Values past maxValue give a fraction above 1, so progress is capped at 100.
        val progress = (percent.first*100).roundToInt().coerceAtMost(100)
        // A full ring takes 3000 ms and smaller ones take proportionally less. The number animator
        // uses the same duration, so ring and number finish together.
        val duration = 3000L * progress / 100

        view.animateProgress(progress, duration)

        // The number counts from 0 up to the actual value, which is not capped the way the ring
        // is.
        val progressTvAnim = ValueAnimator.ofFloat(0f,value)
        progressTvAnim.duration = duration
        progressTvAnim.addUpdateListener {
            // TOC and COD show one decimal and the TDS values none; the target view is identified
            // by comparing it with the views found by id.
            if (textView == requireView().findViewById<TextView>(R.id.tvCod) || textView == requireView().findViewById<TextView>(R.id.tvToc)) {
                textView.text = NumberUtils.formatOneDecimal(it?.animatedValue as Number)
            } else {
                textView.text = NumberUtils.formatZeroDecimal(it?.animatedValue as Number)
            }
        }

        // Finished animators are dropped before the new one is added, so the list does not grow
        // with every refresh.
        valueAnimators.removeAll { !it.isRunning }
        valueAnimators.add(progressTvAnim)
        progressTvAnim.start()
    }

}
