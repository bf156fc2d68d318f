/*
 * Runs the step-by-step device-adding flow in one container. It starts with the tip fragment, then
 * adds the fragment for each step named by a DeviceAddEvent arriving on the RxBus. ssid, password
 * and uuid carry values from one step's event into the next step's fragment. SHOW_HOME posts
 * EventDeviceChange type 13, opens MainActivity with the device detail and closes this screen.
 * Back presses pop steps and refresh the toolbar of the step left on top.
 */
package org.telvemex.desktop2.mvp.add

import com.baidu.location.BDLocation

import org.telvemex.desktop2.R
import org.telvemex.desktop2.mvp.add.fragment.DeviceAddConnectWifiFragment
import org.telvemex.desktop2.mvp.add.fragment.DeviceAddInputWifiFragment
import org.telvemex.desktop2.mvp.add.fragment.DeviceAddTipFragment
import org.telvemex.desktop2.mvp.add.fragment.DeviceNamingFragment
import org.telvemex.desktop2.mvp.add.fragment.DeviceScanEmptyFragment
import org.telvemex.desktop2.mvp.add.fragment.DeviceScanFragment
import org.telvemex.desktop2.mvp.home.MainActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe

class DeviceAddActivity : BaseActivity<SimplePresenter>() {

    private var ssid: String? = null
    private var password: String? = null
    private var uuid: String? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_desktop2_add
    }

    override fun initInjector() {
    }

    override fun initViews() {
        initToolBar(R.string.desktop2_add_device)
        setHomeAsUpIndicator(R.mipmap.ic_desktop2_home_back)
        registerRxbus()
        addFragment(R.id.flContainer, DeviceAddTipFragment(), "STEP1")
    }

    @Subscribe
    fun handleRxBusEvent(t: DeviceAddEvent) {
        when (t.type) {
            DeviceAddEvent.SHOW_STEP_SHOW_WIFI_INPUT -> {
                addFragment(R.id.flContainer, DeviceAddInputWifiFragment(), "STEP2")
            }
            DeviceAddEvent.SHOW_STEP_SHOW_BLUETOOTH_SCAN -> {
                // params must be [ssid, password] in that order. A null or empty array is ignored,
                // and no step is added.
                if (!t.params.isNullOrEmpty()) {
                    ssid = t.params!![0] as String
                    password = t.params!![1] as String
                    addFragment(R.id.flContainer, DeviceScanFragment.getInstance(ssid!!, password!!), "STEP3")
                }
            }
            DeviceAddEvent.SHOW_STEP_SHOW_BLUETOOTH_SCAN_NO_DATA -> {
                addFragment(R.id.flContainer, DeviceScanEmptyFragment(), "STEP4")
            }
            DeviceAddEvent.SHOW_STEP_SHOW_CONNECT_WIFI -> {
                if (!t.params.isNullOrEmpty()) {
                    // The current top entry is removed before step 5 is added, so the connect page
                    // takes its place on the stack.
                    popBackStack()
                    // The order here is uuid, ssid, password, unlike the two-value order of step
                    // 3.
                    uuid = t.params!![0] as String
                    ssid = t.params!![1] as String
                    password = t.params!![2] as String
                    addFragment(R.id.flContainer, DeviceAddConnectWifiFragment.getInstance(uuid!!, ssid!!, password!!), "STEP5")
                }
            }
            DeviceAddEvent.SHOW_STEP_SHOW_NAMING -> {
                // Expects a String at index 0 and a BDLocation at index 1, passed unchanged to the
                // naming fragment.
                val s = t.params!![0] as String
                val location = t.params!![1] as BDLocation
                addFragment(R.id.flContainer, DeviceNamingFragment.getInstance(s, location), "STEP6")
            }
            DeviceAddEvent.SHOW_HOME -> {
                val iotDeviceDetail = t.params!![0] as IotDeviceDetail
                // Type 13 is the code addSuccessEvent checks for.
                postEvent(EventDeviceChange(13, null))
                ActivityUtils.startActivity(this, MainActivity::class.java, "device", iotDeviceDetail)
                finish()
            }
        }
    }

    @Subscribe
    fun addSuccessEvent(event: EventDeviceChange) {
        // Only type 13 closes the screen; every other change type is ignored here.
        if (event.type == 13) {
            finish()
        }
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        // With one entry or none, the screen closes instead of popping the first step and leaving
        // an empty container.
        if (fragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            popBackStack()
        }
        // The count is read again after the pop. If it is still positive, the fragment at position
        // count minus one resets the toolbar to match its step.
        val index = fragmentManager.backStackEntryCount
        if (index > 0) {
            // The cast assumes every hosted fragment is a BaseFragment.
            val fragment = fragmentManager.fragments[index - 1] as BaseFragment<*>
            fragment.initToolBar()
        } else {
            finish()
        }
    }
}
