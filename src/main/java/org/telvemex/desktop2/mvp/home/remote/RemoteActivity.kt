/*
 * Hosts one remote-control fragment for the current device, chosen by the type extra of the
 * launching intent, under a toolbar titled with the device name. After setup it registers on the
 * rx bus and handles two events while resumed: a Home2Event of type 5 closes the screen, and a
 * failed MQ acknowledgement shows an offline dialog. Back presses close the activity once the back
 * stack holds at most one entry.
 */
package org.telvemex.desktop2.mvp.home.remote

import android.view.View

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.R
import org.telvemex.desktop2.mqtt.MqAckPackageEvent
import org.telvemex.desktop2.mvp.base.BaseActivity
import org.telvemex.desktop2.mvp.home.Home2Event
import org.telvemex.library.comm.utils.getInt
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.library.widget.ImageOneButtonDialog

class RemoteActivity : BaseActivity<SimplePresenter>() {

    private var offlineDialog: ImageOneButtonDialog? = null

    override fun initInjector() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_desktop2_remote
    }

    override fun initViews() {
        var deviceNo = Application.instance.device.name!!
        initToolBar(deviceNo)
        setHomeAsUpIndicator(R.mipmap.ic_desktop2_home_back)

        val id = R.id.flContainer
        // A missing or unknown type falls back to TYPE_NONE and finishes the activity, since no
        // fragment matches it. Monitor, fresh and cup come from getInstance, while UV builds a new
        // fragment.
        when (intent.getInt(EXTRA_NAME_TYPE, TYPE_NONE)) {
            TYPE_MONITOR -> replaceFragment(id, RemoteMonitorFragment.getInstance(), "FRAGMENT_MONITOR")
            TYPE_FRESH -> replaceFragment(id, RemoteFreshFragment.getInstance(), "FRAGMENT_FRESH")
            TYPE_UV -> replaceFragment(id, RemoteUvFragment(), "FRAGMENT_UV")
            TYPE_CUP -> replaceFragment(id, RemoteCupFragment.getInstance(), "FRAGMENT_CUP")
            else -> finish()
        }

        registerRxbus()
    }

    @Subscribe
    fun onEvent(event: Home2Event) {
        if (event.type == 5) {
            // Events that arrive while the activity is not resumed are ignored, here and in
            // onMqEvent.
            if (!isResume) return

            finish()
        }
    }

    @Subscribe
    fun onMqEvent(event: MqAckPackageEvent) {
        if (!isResume) return
        if (event.failed) {
            // A single dialog is created and reused. The isShowing() check stops repeated failed
            // acks from stacking copies.
            if (offlineDialog == null) {
                offlineDialog = ImageOneButtonDialog.newInstance(
                           View.OnClickListener { },
                           null,
                           getString(R.string.desktop2_offline),
                           getString(R.string.desktop2_offline_tip),
                           R.drawable.icon_dialog_failed,
                           null,
                           true)
            }
            if (!offlineDialog!!.isShowing()) {
                offlineDialog?.show(supportFragmentManager, "DIALOG_FAILED")
            }
        }
    }

    override fun onBackPressed() {
        // With one or no back stack entries, going back closes the activity instead of popping;
        // otherwise the default handling pops the top entry.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
            return
        }

        super.onBackPressed()
    }

    companion object {
        const val EXTRA_DEVICE = "device"
        const val EXTRA_NAME_TYPE = "type"
        const val TYPE_NONE = -1
        const val TYPE_MONITOR = 1
        const val TYPE_FRESH = 2
        const val TYPE_UV = 3
        const val TYPE_CUP = 6

        const val EXTRA_DEVICE_DETAIL = "device_detail"
    }
}
