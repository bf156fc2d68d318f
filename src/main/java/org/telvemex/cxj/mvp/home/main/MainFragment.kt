/*
 * Shows the current device's latest water-quality monitoring record and lets the user share a
 * screenshot of it. initViews registers for RxBus events, takes the device from Application and
 * fills the UI through setRecord. Each IotDeviceDetailChangeEvent repeats that with the new
 * detail. A Home2Event of type 2 starts sharing: it checks that a record exists, requests storage
 * permission, saves the root layout as a JPEG and opens ShareDialog with its path.
 * onActivityResult also calls share for EXTERNAL_STORAGE_REQ.
 */
package org.telvemex.cxj.mvp.home.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat
import java.util.Locale

import org.telvemex.cxj.Application
import org.telvemex.cxj.R
import org.telvemex.cxj.contact.MonitorContact
import org.telvemex.cxj.injector.components.DaggerMonitorComponent
import org.telvemex.cxj.injector.modules.MonitorModule
import org.telvemex.cxj.mvp.base.BaseFragment
import org.telvemex.cxj.mvp.base.IotDeviceDetailChangeEvent
import org.telvemex.cxj.mvp.home.Home2Event
import org.telvemex.cxj.mvp.home.dialog.ShareDialog
import org.telvemex.cxj.presenter.MonitorPresenter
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

class MainFragment : BaseFragment<MonitorPresenter>(), MonitorContact.View, OnSafeClickListener {
    private var deviceDetail: IotDeviceDetail? = null
    private var quotaWidgets: Array<CircleProgressBar>? = null
    private var stateColorArray: Array<Int>? = null
    private var stoped = false
    private var backType = BACK_TYPE_NONE

    override fun attachLayoutRes() = R.layout.fragment_cxj_monitor

    override fun initInjector() {
        DaggerMonitorComponent
            .builder()
            .appComponent(deskComponent)
            .monitorModule(MonitorModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        // Registration comes before the first render, so a detail change posted afterwards still
        // reaches onDetailChange.
        registerRxbus()
        val device = Application.instance.device
        deviceDetail = device
        // Throws if Application holds no device yet.
        setRecord(device!!)
    }

    @Subscribe
    fun onDetailChange(event: IotDeviceDetailChangeEvent) {
        deviceDetail = event.detail
        // Keeps deviceDetail current, because the share check in onEvent reads its lastMonDate.
        setRecord(event.detail!!)
    }

    override fun setRecord(deviceDetail: IotDeviceDetail) {
        val date = deviceDetail.lastMonDate
        // With no monitoring date nothing is filled in or hidden, so the layout keeps its initial
        // state.
        if (date != null) {
            dismissNone()
            val tvFTdsValue = requireView().findViewById<TextView>(R.id.tv_f_tds_value)
            val tvTdsValue = requireView().findViewById<TextView>(R.id.tv_tds_value)
            val tvScore = requireView().findViewById<TextView>(R.id.tvScore)
            val tvScoreHint = requireView().findViewById<TextView>(R.id.tvScoreHint)
            val ivHeart = requireView().findViewById<ImageView>(R.id.ivHeart)
            val tvDate = requireView().findViewById<TextView>(R.id.tvDate)
            initRecordUi(deviceDetail, tvFTdsValue, tvTdsValue, tvScore, tvScoreHint, ivHeart, tvDate)
        }
    }


    /**
     * Shows the date tip and hides the "none" view once a record exists.
     */
    private fun dismissNone() {
        val tvDateTip = requireView().findViewById<TextView>(R.id.tvDateTip).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tvNone).apply {
            visibility = View.GONE
        }

    }

    override fun onResume() {
        super.onResume()
        // stoped and backType are reset each time the fragment is visible again; stoped becomes
        // true in onStop.
        stoped = false
        backType = BACK_TYPE_NONE
    }

    override fun onStop() {
        super.onStop()
        stoped = true
    }

    @Subscribe
    fun onEvent(event: Home2Event) {
        // Only type 2 is handled here; the toast call's result is returned, so the method ends
        // when there is no record.
        if (event.type == 2) {
            if (deviceDetail?.lastMonDate == null)
                return ToastUtil.showToast(R.string.share_fail_reason)

            requestPermission(*PermissionConstants.READ_WRITE_STORAGE)
                .subscribe(object : Consumer<Permission> {
                    // Each emitted Permission result is handled on its own: granted starts
                    // sharing, and denied shows a toast.
                    override fun accept(t: Permission) {
                        if (t.granted) {
                            share()
                        } else {
                            ToastUtil.showToast(R.string.storage_read_grant_fail)
                        }
                    }
                })
        }
    }

    fun share() {
        // The view is captured on the UI thread, because readBitmap reads the flRoot view.
        mContext.runOnUiThread(object : Runnable {
            override fun run() {
                var shareImagePath = FileUtils.getShareImagePath()
                // The file path is the share directory plus a random JPEG name, so each share
                // writes a new file.
                shareImagePath += FileUtils.getRandomPicNameJpg()
                BitmapUtils.saveBitmap(
                    BitmapUtils.readBitmap(requireView().findViewById<FrameLayout>(R.id.flRoot)),
                    shareImagePath
                )

                // The saved image path is passed to the dialog with an empty second argument.
                val dialog = ShareDialog.newInstance(shareImagePath, "")
                dialog.show(childFragmentManager, "DIALOG_SHARE")
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EXTERNAL_STORAGE_REQ) {
                share()
            }
        }
    }


    fun initRecordUi(deviceDetail: IotDeviceDetail, tvFTds: TextView,
                     tvOriTds: TextView, tvScore: TextView, tvScoreHint: TextView,
                     ivHeart: ImageView, tvDate: TextView) {
        var idImage: Int
        var idScoreDes: Int

        // Only the exact string "green" selects the can-drink image, text, colour and hint. Any
        // other value, including null, selects the not-suggested set.
        if (deviceDetail.color == "green") {
            idImage = R.drawable.cxj_drip_can_drink
            idScoreDes = R.string.cxj_water_quality_des_can_drink
            tvScore.setTextColor(tvScore.context.resources.getColor(R.color.cxj_filter_pb_sweep_color))
            tvScoreHint.text = getString(R.string.cxj_monitor_water_score_can_drink_hint)
        } else {
            idImage = R.drawable.cxj_drip_not_suggest_drink
            idScoreDes = R.string.cxj_water_quality_des_not_suggest_drink
            tvScore.setTextColor(tvScore.context.resources.getColor(R.color.cxj_filter_pb_warning_sweep_color))
            tvScoreHint.text = getString(R.string.cxj_monitor_water_score_not_suggest_drink_hint)
        }

        // Both TDS titles and values always use the major colour, whichever quality branch ran.
        requireView().findViewById<TextView>(R.id.tv_f_tds_title).setTextColor(tvOriTds.context.resources.getColor(R.color.cxjMajorColor))
        requireView().findViewById<TextView>(R.id.tv_tds_title).setTextColor(tvOriTds.context.resources.getColor(R.color.cxjMajorColor))
        tvOriTds.setTextColor(tvOriTds.context.resources.getColor(R.color.cxjMajorColor))
        tvFTds.setTextColor(tvOriTds.context.resources.getColor(R.color.cxjMajorColor))

        // Both TDS readings are formatted with zero decimals through NumberUtils.
        tvOriTds.text = NumberUtils.formatZeroDecimal(deviceDetail.rTds)
        tvFTds.text = NumberUtils.formatZeroDecimal(deviceDetail.rFtds)

        ivHeart.setImageResource(idImage)
        tvScore.text = tvScore.resources.getString(idScoreDes)

        if (deviceDetail.lastMonDate != null) {
            // Chinese shows a 12-hour time with an AM/PM marker; other languages use English and a
            // 24-hour clock. For example, 5 March 14:07 gives "03月05日 | 02:07" plus the marker, or
            // "5,Mar 14:07".
            tvDate.text = (
                    if (CommonUtil.isChinaLanguage())
                        SimpleDateFormat("MM月dd日 | hh:mm a")
                    else
                        SimpleDateFormat("d,MMM HH:mm", Locale.ENGLISH)
            ).format(
                    deviceDetail.lastMonDate
            )
        }
    }

    override fun onSafeClick(v: View) {
    }

    companion object {
        private const val BACK_TYPE_NONE = -1
        private const val BACK_TYPE_MONITOR = 1

        /**
         * Request code that onActivityResult compares with before it shares.
         */
        const val EXTERNAL_STORAGE_REQ = 0x0B

    }
}
