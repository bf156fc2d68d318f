/*
 * Shows a remote monitor screen for the device held in Application.instance, with one button that
 * asks the presenter to start monitoring and one that opens HistoryActivity for that device. The
 * presenter reports back through the view contract: monitorBegin opens a progress dialog, and
 * deviceBusy shows a toast instead. A failed MQ ack event received over the Rx bus closes that
 * dialog. The dialog is created once, kept in monitorDialog and reset to zero progress on each
 * later request.
 */
package org.telvemex.desktop2.mvp.home.remote

import android.os.Bundle
import kotlinx.android.synthetic.main.fragment_desktop2_remote_monitor.*
import org.telvemex.desktop2.Application
import org.telvemex.desktop2.R
import org.telvemex.desktop2.contact.RemoteMonitorContact
import org.telvemex.desktop2.injector.components.DaggerRemoteMonitorComponent
import org.telvemex.desktop2.injector.modules.RemoteMonitorModule
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.desktop2.mvp.base.BaseFragment
import org.telvemex.desktop2.mvp.home.dialog.MonitorProgressDialog
import org.telvemex.desktop2.mvp.home.history.HistoryActivity
import org.telvemex.desktop2.mvp.home.presenter.RemoteMonitorPresenter
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.setOnSafeClickListener

class RemoteMonitorFragment : BaseFragment<RemoteMonitorPresenter>(), RemoteMonitorContact.View {

    private var monitorDialog: MonitorProgressDialog? = null

    companion object {
        fun getInstance(): RemoteMonitorFragment {
            return RemoteMonitorFragment()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_remote_monitor
    }

    override fun initInjector() {
        DaggerRemoteMonitorComponent.builder()
                .appComponent(deskComponent)
                .remoteMonitorModule(RemoteMonitorModule(this))
                .build()
                .inject(this)
    }

    override fun initViews() {
        // Without a current device the fragment finishes before any view or listener is set up, so
        // the click handlers below can use device as non-null.
        val device: IotDeviceDetail? = Application.instance.device;
        if (device == null) {
            finish()
            return
        }

        initToolBar(R.string.desktop2_remote_operation_monitor)
         tvSubTitle.text = getString(R.string.desktop2_remote_operation_monitor)

        btnMonitor.setOnSafeClickListener {
            // mPresenter is dereferenced with !!, so injection must have run before the button can
            // be clicked.
            mPresenter!!.requestMonitor()
        }

        btnHistory.setOnSafeClickListener {
            // The bundle carries the device read when the views were set up, not any later value
            // of Application.instance.device.
            val bundle = Bundle()
                    .put("type", 6)
                    .put("device", device)
            ActivityUtils.startActivity(this, HistoryActivity::class.java, bundle)
        }

        // Registration is what lets the @Subscribe method below receive MqAckPackageEvent.
        registerRxbus()
    }

    @Subscribe
    fun onMqEvent(event: MqAckPackageEvent) {
        // Events can arrive after the fragment is detached, and touching its dialog then would act
        // on a fragment with no host.
        if (!isAdded) {
            return
        }
        // Only failed acks are handled here, and a successful ack leaves the dialog as it is.
        if (event.failed) {
            if (monitorDialog != null && monitorDialog!!.isShowing()) {
                monitorDialog!!.dismissAllowingStateLoss()
            }
        }
    }

    private fun showMonitorDialog() {
        if (monitorDialog == null) {
            monitorDialog = MonitorProgressDialog.newInstance()
        } else {
            // A reused dialog is set back to 0 so a new run does not start from the last run's
            // progress.
            monitorDialog!!.setProgress(0)
        }
        monitorDialog!!.show(childFragmentManager, "MONITOR_DIALOG")
    }

    override fun monitorBegin() {
        showMonitorDialog()
    }

    override fun deviceBusy() {
        ToastUtil.showToast(R.string.desktop2_device_is_busy)
    }
}
