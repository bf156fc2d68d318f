/*
 * Shows a remote operation summary for the current device: the last monitor, fresh and UV times
 * and three default cup sizes, each placed in a formatted tip string. The device detail is read
 * from Application.instance at setup and replaced whenever an IotDeviceDetailChangeEvent arrives,
 * and updateView then redraws every tip from it. Row clicks go through RemoteDetailListener, which
 * opens RemoteActivity with a type code. Button clicks go through onSafeClick, where the fresh
 * button asks for confirmation before calling the presenter's refreshNow. The presenter calls back
 * refreshBegin, deviceBusy and the setLast… methods.
 */
package org.telvemex.desktop2.mvp.home.remote

import android.os.Bundle
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_desktop2_remote_operation.*
import org.telvemex.desktop2.Application
import org.telvemex.desktop2.R
import org.telvemex.desktop2.contact.RemoteOperationContact
import org.telvemex.desktop2.injector.components.DaggerRemoteOperationComponent
import org.telvemex.desktop2.injector.modules.RemoteOperationModule
import org.telvemex.desktop2.mvp.base.BaseFragment
import org.telvemex.desktop2.mvp.base.IotDeviceDetailChangeEvent
import org.telvemex.desktop2.mvp.home.Home2Event
import org.telvemex.desktop2.mvp.home.dialog.FreshConfirmDialog
import org.telvemex.desktop2.mvp.home.dialog.FreshProgressDialog
import org.telvemex.desktop2.mvp.home.presenter.RemoteOperationPresenter
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

class RemoteOperationFragment : BaseFragment<RemoteOperationPresenter>(), RemoteOperationContact.View, OnSafeClickListener {

    /**
     * The pattern is chosen once, when the fragment is created. Chinese shows month and day with
     * 月/日, and other languages use an English-locale "day,month" pattern, both followed by HH:mm.
     */
    private val dateFormat =
        if (CommonUtil.isChinaLanguage())
            SimpleDateFormat("M月d日 HH:mm")
        else SimpleDateFormat("d,MMM HH:mm", Locale.ENGLISH)

    /**
     * This is used only for dates that fall on today, after the "today" label.
     */
    private val timeFormat = SimpleDateFormat("HH:mm")

    private var deviceDetail: IotDeviceDetail? = null
    private var freshProgressDialog: FreshProgressDialog? = null

    companion object {
        const val DURATION_MONITOR_TIMEOUT_SECONDS: Int = 30
        const val DURATION_MONITOR = 200L

        const val DURATION_FRESH_TIMEOUT_SECONDS: Int = 300
        const val DURATION_HINT = 5000L

        const val DURATION_UV = 15000L
        const val DURATION_FRESH_INTERVAL = 3000L
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_remote_operation
    }

    override fun initInjector() {
        DaggerRemoteOperationComponent.builder()
                .appComponent(deskComponent)
                .remoteOperationModule(RemoteOperationModule(this))
                .build()
                .inject(this)
    }

    override fun initViews() {
        // This may be null. updateView dereferences it with !!, so a missing device throws there.
        deviceDetail = Application.instance.device
        registerRxbus()

        val detailListener = RemoteDetailListener()
        llMonitor.setOnSafeClickListener(detailListener)
        llSterilize.setOnSafeClickListener(detailListener)
        llFresh.setOnSafeClickListener(detailListener)
        llCup.setOnSafeClickListener(detailListener)

        btnMonitor.setOnSafeClickListener(this)
        btnFresh.setOnSafeClickListener(this)
        btnUv.setOnSafeClickListener(this)
        btnCup.setOnSafeClickListener(this)

        // Each tip first gets the get_fail text, and updateView then overwrites it with the
        // device's values.
        setLastFreshDate(null)
        setLastUvDate(null)
        setLastRecordDate(null)

        updateView()
    }

    private fun updateView() {
        // Precondition: deviceDetail must be non-null here, both at setup and after each
        // detail-change event.
        deviceDetail!!.let {
            setDefaultCupSize(it.sCup1, it.sCup2, it.sCup3)
            setLastUvDate(it.lastUvDate)
            setLastFreshDate(it.lastXhDate)
            setLastRecordDate(it.lastMonDate)
        }
    }

    @Subscribe
    fun onDetailChange(event: IotDeviceDetailChangeEvent) {
        deviceDetail = event.detail
        updateView()
    }

    override fun onSafeClick(v: View) {
        when (v) {
            btnMonitor -> {
                // The monitor button does not open a screen itself. It posts Home2Event(1) for
                // another subscriber to handle.
                postEvent(Home2Event(1))
            }
            btnFresh -> {
                FreshConfirmDialog.newInstance(View.OnClickListener {
                    // refreshNow runs only when the confirm dialog's listener fires. deviceDetail
                    // is read at that moment, so a detail replaced by an event in the meantime is
                    // used.
                    mPresenter!!.refreshNow(deviceDetail!!.deviceId!!)
                }).show(childFragmentManager, "DIALOG_FRESH_CONFIRM")
            }
            btnUv -> {
                // The UV button sends the same type 3 as the sterilize row.
                val bundle = Bundle().put("type", 3).put("device", mPresenter!!.device)
                ActivityUtils.startActivity(this, RemoteActivity::class.java, bundle)
            }
            btnCup -> {
                // This routes the button through RemoteDetailListener, so it opens RemoteActivity
                // with type 6 just as tapping the cup row does.
                llCup.performClick()
            }
        }
    }

    override fun setLastRecordDate(date: Date?) {
        tvMonitorTip.text = setShowDate(R.string.desktop2_remote_operation_monitor_tip, date)
    }

    override fun setLastFreshDate(date: Date?) {
        tvFreshTip.text = setShowDate(R.string.desktop2_remote_operation_fresh_tip, date)
    }

    override fun setLastUvDate(date: Date?) {
        tvUvTip.text = setShowDate(R.string.desktop2_remote_operation_uv_tip, date)
    }

    override fun refreshBegin() {
        // The progress dialog is kept and reused; the isShowing() check stops the same instance from
        // being shown twice.
        if (freshProgressDialog == null) {
            freshProgressDialog = FreshProgressDialog.getInstance(null)
        }
        if (!freshProgressDialog!!.isShowing()) {
            // The dialog is shown on this fragment's own fragmentManager, not on
            // childFragmentManager.
            freshProgressDialog!!.show(fragmentManager!!, "DIALOG_FRESH_ING")
        }
    }

    override fun deviceBusy() {
        ToastUtil.showToast(R.string.desktop2_device_is_busy)
    }

    private fun setDefaultCupSize(sCup1: Int?, sCup2: Int?, sCup3: Int?) {
        // Each size falls back to the get_fail text when it is null.
        tvCupTip.text = resources.getString(
            R.string.desktop2_remote_operation_cup_definition_tip,
            sCup1?.toString() ?: getString(R.string.get_fail),
            sCup2?.toString() ?: getString(R.string.get_fail),
            sCup3?.toString() ?: getString(R.string.get_fail)
        )
    }

    /**
     * sourceId must be a format string with one argument. A null date puts the get_fail text into
     * that argument.
     */
    private fun setShowDate(sourceId: Int, date: Date?): String {
        if (date == null) {
            return resources.getString(sourceId, getString(R.string.get_fail));
        }
        // Dates from today show only the time after a "today" label
        val todayFormat = SimpleDateFormat("yyyyMMdd")
        // Both dates are formatted as yyyyMMdd strings, so equal strings mean the same calendar
        // day in the default time zone. For example, a timestamp from today at 09:05 gives the
        // today label followed by "09:05", while any other day goes through dateFormat.
        val today = todayFormat.format(Date())
        val dateDay = todayFormat.format(date)
        return resources.getString(
            sourceId,
            if (today == dateDay) {
                getString(R.string.desktop2_today) + " " + timeFormat.format(date)
            } else dateFormat.format(date)
        )
    }

    inner class RemoteDetailListener : OnSafeClickListener {

        override fun onSafeClick(v: View) {
            // Type codes per row: monitor 1, fresh 2, sterilize 3, cup 6. Any other view gives -1
            // and nothing happens.
            val type = when (v) {
                llMonitor -> 1
                llFresh -> 2
                llSterilize -> 3
                llCup -> 6
                else -> -1
            }

            // A known row does nothing while deviceDetail is null, even though the bundle below
            // takes the device from mPresenter.device.
            if (type != -1 && deviceDetail == null) {
                return
            }

            if (type != -1) {
                val bundle = Bundle().put("type", type).put("device", mPresenter!!.device)
                ActivityUtils.startActivity(this@RemoteOperationFragment, RemoteActivity::class.java, bundle)
            }
        }
    }
}
