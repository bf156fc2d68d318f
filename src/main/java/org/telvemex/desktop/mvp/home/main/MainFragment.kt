/*
 * Shows the latest tap water record (TOC, TDS, COD, score and date) and starts new measurements.
 * updateViews asks the presenter for the previous record, and the presenter hands results back
 * through setRecord, which fills the views via initRecordUi. HomeEvent type 1 starts a
 * measurement, or defers it until onResume while the fragment is stopped, and type 2 shares the
 * record once storage permission is granted. A measurement shows a progress dialog, requests a new
 * record and runs a countdown. Dismissing that dialog cancels the request and disposes the
 * countdown.
 */
package org.telvemex.desktop.mvp.home.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import org.telvemex.desktop.R
import org.telvemex.desktop.contact.DesktopMonitorContact
import org.telvemex.desktop.injector.components.DaggerMonitorComponent
import org.telvemex.desktop.injector.modules.MonitorModule
import org.telvemex.desktop.mvp.base.BaseFragment
import org.telvemex.desktop.mvp.home.HomeEvent
import org.telvemex.desktop.mvp.home.dialog.MonitorProgressDialog
import org.telvemex.desktop.mvp.home.dialog.ShareDialog
import org.telvemex.desktop.mvp.home.presenter.MonitorPresenter
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

class MainFragment : BaseFragment<MonitorPresenter>(), DesktopMonitorContact.View, OnSafeClickListener {

    private var mCurrentRecord: TapWaterRecord? = null

    private var monitorDialog: MonitorProgressDialog? = null

    private var disposable: Disposable? = null

    /**
     * Set in onStop and cleared in onResume, so a type-1 event that arrives in between is stored
     * in backType instead of opening a dialog.
     */
    private var stoped = false

    //-1无操作，1恢复时开始测量
    private var backType = -1

    override fun attachLayoutRes(): Int = R.layout.fragment_desktop_monitor

    override fun initInjector() {
        DaggerMonitorComponent.builder()
            .desktopAppComponent(deskComponent)
            .monitorModule(MonitorModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        registerRxbus()
        requireView().findViewById<LinearLayout>(R.id.llToc).setOnSafeClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.llTds).setOnSafeClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.llCod).setOnSafeClickListener(this)

    }

    override fun updateViews(isRefresh: Boolean) {
        mPresenter?.requestPreRecord()
    }

    /**
     * The history flag separates a stored record from a fresh measurement; only the latter can
     * produce the success toast.
     */
    override fun setRecord(record: TapWaterRecord, history: Boolean) {
        mCurrentRecord = record
        dismissNone()
        initRecordUi(
            record,
            requireView().findViewById(R.id.tvToc),
            requireView().findViewById(R.id.tvTds),
            requireView().findViewById(R.id.tvCod),
            requireView().findViewById(R.id.tvScore),
            requireView().findViewById(R.id.ivHeart),
            requireView().findViewById(R.id.tvDate)
        )
        // For example, a new record arriving while the progress dialog is visible shows the toast,
        // but a history record loaded on refresh does not.
        if (!history && monitorDialog?.isShowing() == true) {
            ToastUtil.showToast(R.string.desktop_monitor_success)

        }
        // Dismissing runs the listener set in monitor, which also cancels the presenter request
        // and disposes the countdown.
        monitorDialog?.dismiss()
    }

    /**
     * Once a record exists, the date hint is shown and the empty-state text is hidden.
     */
    private fun dismissNone() {
        requireView().findViewById<TextView>(R.id.tvDateTip).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvNone).visibility = View.GONE
    }

    /**
     * When cancel is true the dialog is left alone, and any other error closes it.
     */
    override fun requestRecordError(cancel: Boolean) {
        if (!cancel) {
            monitorDialog?.dismiss()
        }

    }

    override fun setRequestRecordTimeout() {
        // dismissAllowingStateLoss lets this run even after the fragment's state has been saved,
        // such as when the countdown ends in the background.
        monitorDialog?.dismissAllowingStateLoss()
        ToastUtil.showToast(R.string.request_timeout)
    }

    override fun onResume() {
        super.onResume()
        stoped = false
        // Runs a measurement that was requested while the fragment was stopped.
        if (backType == 1) {
            monitor()
        }
        // Reset here so that later resumes do not start another measurement.
        backType = -1
    }

    override fun onStop() {
        super.onStop()
        stoped = true
    }

    override fun onSafeClick(v: View) {
        // Clicks are ignored until a record has been loaded, because the posted event carries the
        // record.
        if (mCurrentRecord == null) {
            return
        }
        // Each metric row maps to its own event type, e.g. tapping llTds posts HomeEvent(12,
        // record); any other id gives -1.
        val index = when (v.id) {
            R.id.llToc -> 11

            R.id.llTds -> 12

            R.id.llCod -> 13

            else -> -1
        }
        postEvent(HomeEvent(index, mCurrentRecord!!))
    }

    @Subscribe
    fun onEvent(event: HomeEvent) {
        when (event.type) {
            1 -> {
                // A request made while stopped is remembered and replayed in onResume.
                if (!stoped) monitor() else backType = 1
            }

            2 -> {
                // Sharing needs a loaded record, and without one only a failure toast appears.
                if (mCurrentRecord == null) {
                    ToastUtil.showToast(R.string.share_fail_reason)
                } else requestPermission(*PermissionConstants.READ_WRITE_STORAGE).subscribe { permission ->
                    if (permission.granted) {
                        share()
                    } else {
                        ToastUtil.showToast(R.string.storage_read_grant_fail)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Precondition: mCurrentRecord must be non-null, or the !! throws. The dialog is shown from a
     * block posted to mContext's UI thread.
     */
    fun share() {
        mContext.runOnUiThread {
            val shareDialog = ShareDialog.newInstance(mCurrentRecord!!, "")
            shareDialog.show(childFragmentManager, "DIALOG_SHARE")
        }
    }

    private fun monitor() {
        // The dialog and its dismiss listener are created once and then reused, with progress
        // reset to 0 on each later measurement.
        if (monitorDialog == null) {
            monitorDialog = MonitorProgressDialog.newInstance()
            monitorDialog?.setOnDismissListener {
                mPresenter!!.cancelRequestRecord()
                disposable?.dispose()
            }
        } else monitorDialog?.setProgress(0)

        monitorDialog?.show(childFragmentManager, "MONITOR_DIALOG")
        mPresenter?.requestNewRecord()
        // The third lambda is the completion callback. If the countdown finishes while the dialog
        // is still showing, the request is treated as timed out. countDown may return null,
        // leaving no countdown to dispose.
        disposable =
            (RxUtils.countDown(20, this)?.subscribe({ }, {}) {
                if (monitorDialog!!.isShowing()) {
                    setRequestRecordTimeout()
                    monitorDialog!!.dismissAllowingStateLoss()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 11 triggers sharing.
        if (Activity.RESULT_OK == resultCode && requestCode == EXTERNAL_STORAGE_REQ) {
            share()
        }
    }

    companion object {

        private const val BACK_TYPE_NONE = -1

        private const val BACK_TYPE_MONITOR = 1

        const val EXTERNAL_STORAGE_REQ = 11

        /**
         * Kept in the companion so any set of views can be filled from a record. The score picks
         * both the label and the drop icon, e.g. score 6 fails ">= 7", passes ">= 5", and gives
         * "fair" with the yellow drop.
         */
        fun initRecordUi(record: TapWaterRecord, tvToc: TextView, tvTds: TextView, tvCod: TextView, tvScore: TextView, ivHeart: ImageView, tvDate: TextView) {
            val score: Int
            val heart: Int
            when {
                record.score >= 7 -> {
                    score = R.string.great
                    heart = R.drawable.desktop_drip_green
                }
                record.score >= 5 -> {
                    score = R.string.fair
                    heart = R.drawable.desktop_drip_yellow
                }
                else -> {
                    score = R.string.bad
                    heart = R.drawable.desktop_drip_red
                }
            }
            // Up to two decimals with no trailing zeros, e.g. 2.0 becomes "2" and 0.456 becomes
            // "0.46".
            val df = DecimalFormat("0.##")
            tvToc.text = tvToc.resources.getString(R.string.target_ppm, df.format(record.toc))
            tvTds.text = tvToc.resources.getString(R.string.target_ppm, df.format(record.tds))
            tvCod.text = tvToc.resources.getString(R.string.target_ppm, df.format(record.cod))
            // TOC up to 1 is green, up to 3 yellow, and above that red, so 2.5 shows yellow.
            tvToc.setTextColor(
                tvToc.context.resources.getColor(
                    if (record.toc <= 1f) {
                        R.color.desktop_target_green
                    } else {
                        if (record.toc <= 3f) R.color.desktop_target_yellow else R.color.desktop_target_red
                    }
                )
            )
            // TDS up to 500 is green, up to 1000 yellow, and above that red, so 750 shows yellow.
            tvTds.setTextColor(
                tvTds.context.resources.getColor(
                    if (record.tds <= 500f) {
                        R.color.desktop_target_green
                    } else {
                        if (record.tds <= 1000f) R.color.desktop_target_yellow else R.color.desktop_target_red
                    }
                )
            )
            // COD up to 0.8 is green, up to 2.3 yellow, and above that red.
            tvCod.setTextColor(
                tvTds.context.resources.getColor(
                    if (record.cod <= 0.8f) {
                        R.color.desktop_target_green
                    } else {
                        if (record.cod <= 2.3f) R.color.desktop_target_yellow else R.color.desktop_target_red
                    }
                )
            )
            ivHeart.setImageResource(heart)
            tvScore.text = tvToc.resources.getString(score)
            // Chinese uses a month/day pattern with 24-hour time in the default locale. Other
            // languages use English month names with a 12-hour clock and no AM/PM marker.
            tvDate.text = (if (CommonUtil.isChinaLanguage()) SimpleDateFormat("MM月dd日 | HH:mm") else SimpleDateFormat("d,MMM hh:mm", Locale.ENGLISH)).format(record.date)
        }
    }

}
