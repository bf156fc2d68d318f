/*
 * Shows the remote-operation panel for one device, with four summary rows (monitor, fresh,
 * sterilize, favorite), a tip text in each row, and four buttons. initViews wires the rows to
 * RemoteDetailListener and the buttons to this fragment. It then fills every tip with the get_fail
 * placeholder until the presenter calls the View setters with real dates or a temperature. Button
 * clicks post events or open dialogs, while row clicks open RemoteActivity with a numeric type and
 * the presenter's device data. Every lookup goes through view!!, so these methods must only run
 * while the fragment's view exists.
 */
package org.telvemex.desktop.mvp.home.remote

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.telvemex.desktop.R
import org.telvemex.desktop.contact.RemoteOperationContact
import org.telvemex.desktop.injector.components.DaggerRemoteOperationComponent
import org.telvemex.desktop.injector.modules.RemoteOperationModule
import org.telvemex.desktop.mqtt.MqConstants
import org.telvemex.desktop.mvp.base.BaseFragment
import org.telvemex.desktop.mvp.home.HomeEvent
import org.telvemex.desktop.mvp.home.dialog.FreshConfirmDialog
import org.telvemex.desktop.mvp.home.dialog.UvProgressDialog
import org.telvemex.desktop.mvp.home.presenter.RemoteOperationPresenter
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * 远程操作。
 */
class RemoteOperationFragment : BaseFragment<RemoteOperationPresenter>(), OnSafeClickListener,
        RemoteOperationContact.View {
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop_remote_operation
    }

    /**
     * The pattern is picked once, when the fragment is built. Chinese uses month and day
     * characters; otherwise English month abbreviations give text such as "5,Mar 14:30".
     */
    private val dateFormat =
            if (CommonUtil.isChinaLanguage()) SimpleDateFormat("M月d日 HH:mm")
            else SimpleDateFormat("d,MMM HH:mm", Locale.ENGLISH)
    /**
     * Used only for dates on the current day, where setShowDate puts the localized "today" word in
     * front of the time.
     */
    private val timeFormat = SimpleDateFormat("HH:mm")

    companion object {
        const val DURATION_UV = 15000L
        const val DURATION_HINT = 5000L
        const val DURATION_FRESH = 6000L
        const val DURATION_MONITOR = 200L
    }

    override fun initInjector() {
        DaggerRemoteOperationComponent.builder()
                .desktopAppComponent(deskComponent)
                .remoteOperationModule(RemoteOperationModule(this))
                .build()
                .inject(this)
    }

    override fun initViews() {
        val listener = RemoteDetailListener()
        view!!.findViewById<LinearLayout>(R.id.llMonitor).setOnSafeClickListener(listener)
        view!!.findViewById<LinearLayout>(R.id.llSterilize).setOnSafeClickListener(listener)
        view!!.findViewById<LinearLayout>(R.id.llFresh).setOnSafeClickListener(listener)
        view!!.findViewById<LinearLayout>(R.id.llFavorite).setOnSafeClickListener(listener)
        view!!.findViewById<Button>(R.id.btnMonitor).setOnSafeClickListener(this)
        view!!.findViewById<Button>(R.id.btnFresh).setOnSafeClickListener(this)
        view!!.findViewById<Button>(R.id.btnUv).setOnSafeClickListener(this)
        view!!.findViewById<Button>(R.id.btnFavorite).setOnSafeClickListener(this)
        // Passing null makes each setter show the get_fail text, so no tip stays blank before the
        // presenter reports.
        setLastFreshDate(null)
        setLastUvDate(null)
        setLastRecordDate(null)
        setDefaultFavouriteTemperature(null)
    }

    override fun onSafeClick(v: View) {
        when {
            // Monitor opens no screen here; it only posts HomeEvent(1) for whoever handles home
            // events.
            v == view!!.findViewById<Button>(R.id.btnMonitor) -> postEvent(HomeEvent(1))
            v == view!!.findViewById<Button>(R.id.btnFresh) -> {
                // The fresh request is posted only if the user confirms in the dialog. The tip
                // TextView is passed as a WeakReference, so the dialog does not keep the view from
                // being collected.
                FreshConfirmDialog.newInstance(View.OnClickListener {
                    postEvent(MqConstants.DesktopRequestEvent.fresh)
                }, WeakReference(view!!.findViewById<TextView>(R.id.tvTip))).show(childFragmentManager, "DIALOG_FRESH_CONFIRM")
            }
            v == view!!.findViewById<Button>(R.id.btnUv) -> {

                // UV has no confirmation step: the request is posted first, then the progress
                // dialog is shown.
                postEvent(MqConstants.DesktopRequestEvent.uv)
                UvProgressDialog.newInstance(WeakReference(view!!.findViewById<TextView>(R.id.tvTip)))
                        .show(childFragmentManager, "DIALOG_UV")
            }
            v == view!!.findViewById<Button>(R.id.btnFavorite) -> {
                // The favorite button reuses the row's click path, so it ends in
                // RemoteDetailListener with type 4.
                view!!.findViewById<LinearLayout>(R.id.llFavorite).performClick()
            }
        }
    }

    override fun setLastRecordDate(date: Date?) {
        view!!.findViewById<TextView>(R.id.tvMonitorTip).text = setShowDate(R.string.remote_operation_monitor_tip, date)
    }

    override fun setLastFreshDate(date: Date?) {
        view!!.findViewById<TextView>(R.id.tvFreshTip).text = setShowDate(R.string.remote_operation_fresh_tip, date)
    }

    override fun setLastUvDate(date: Date?) {
        view!!.findViewById<TextView>(R.id.tvUvTip).text = setShowDate(R.string.remote_operation_uv_tip, date)
    }

    override fun setDefaultFavouriteTemperature(temperature: Int?) {
        // A null temperature puts the get_fail text into the format in place of the number.
        view!!.findViewById<TextView>(R.id.tvFavoriteTip).text = resources.getString(R.string.remote_operation_favorite_tip, (temperature?.toString()
                ?: getString(R.string.get_fail)))
    }

    // 设置显示的时间
    private fun setShowDate(sourceId: Int, date: Date?): String {
        // A null date shows get_fail in place of a time, matching the placeholders set in
        // initViews.
        if (date == null) return resources.getString(sourceId, getString(R.string.get_fail))
        // Compares calendar days as yyyyMMdd strings. A date from earlier today yields "today
        // 09:15"; one from yesterday falls back to dateFormat.
        val c = SimpleDateFormat("yyyyMMdd")
        val today = c.format(Date()) == c.format(date)
        return resources.getString(sourceId, if (today) getString(R.string.desktop_today) + " " + timeFormat.format(date) else dateFormat.format(date))
    }

    /**
     * Maps each row to a fixed type: monitor 1, fresh 2, sterilize 3, favorite 4. RemoteActivity
     * receives this value under "type".
     */
    inner class RemoteDetailListener : OnSafeClickListener {
        override fun onSafeClick(v: View) {
            val type = when {
                v == view!!.findViewById<LinearLayout>(R.id.llMonitor) -> 1
                v == view!!.findViewById<LinearLayout>(R.id.llFresh) -> 2
                v == view!!.findViewById<LinearLayout>(R.id.llSterilize) -> 3
                v == view!!.findViewById<LinearLayout>(R.id.llFavorite) -> 4
                else -> -1
            }
            // Row clicks do nothing until the presenter has loaded deviceDetail, and -1 covers
            // views that are not one of the four rows.
            if (type != -1 && mPresenter?.deviceDetail != null) {
                ActivityUtils.startActivity(this@RemoteOperationFragment, RemoteActivity::class.java,
                        Bundle().put("device_detail", (mPresenter as RemoteOperationPresenter).deviceDetail!!).put("type", type)
                                .put("device", (mPresenter as RemoteOperationPresenter).device))
            }
        }
    }

}
