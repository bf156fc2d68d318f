/*
 * Runs the add-device wizard in one container. It starts with a tip screen and, for each handled
 * DeviceAddEvent type arriving on the rx bus, adds the next step's fragment. Step data such as
 * Wi-Fi name, password and device id travels as the event's positional params and is kept in
 * fields before being passed to the next fragment. The home step posts a type-15 device change,
 * opens the main screen with the device detail and closes; any type-15 change received also closes
 * it. Back navigation pops steps and re-applies the toolbar of the step now shown.
 */
package org.telvemex.cxj.mvp.add

import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.add.fragment.DeviceAddConnectWifiFragment
import org.telvemex.cxj.mvp.add.fragment.DeviceAddInputWifiFragment
import org.telvemex.cxj.mvp.add.fragment.DeviceAddTipFragment
import org.telvemex.cxj.mvp.add.fragment.DeviceNamingFragment
import org.telvemex.cxj.mvp.add.fragment.DeviceScanEmptyFragment
import org.telvemex.cxj.mvp.add.fragment.DeviceScanFragment
import org.telvemex.cxj.mvp.home.MainActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe
import com.baidu.location.BDLocation

class DeviceAddActivity : BaseActivity<SimplePresenter>() {
    private var uuid: String? = null
    private var ssid: String? = null
    private var password: String? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_cxj_add
    }

    override fun initInjector() {
    }

    override fun initViews() {
        initToolBar(R.string.cxj_add_device)
        setHomeAsUpIndicator(R.mipmap.ic_cxj_home_back)
        // Registers this activity on the bus so the @Subscribe handlers below receive events.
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
                // Params are expected as [ssid, password] in that order; a null or empty array
                // adds no step.
                t.params?.let {
                    if (it.isNotEmpty()) {
                        ssid = it[0] as String
                        password = it[1] as String
                        addFragment(
                            R.id.flContainer,
                            DeviceScanFragment.getInstance(ssid = ssid!!, password = password!!),
                            "STEP3"
                        )
                    }
                }

            }
            DeviceAddEvent.SHOW_STEP_SHOW_BLUETOOTH_SCAN_NO_DATA -> {
                addFragment(R.id.flContainer, DeviceScanEmptyFragment(), "STEP4")
            }
            DeviceAddEvent.SHOW_STEP_SHOW_CONNECT_WIFI -> {
                t.params?.let {
                    if (it.isNotEmpty()) {
                        // Params are expected as [uuid, ssid, password] in that order.
                        uuid = it[0] as String
                        ssid = it[1] as String
                        password = it[2] as String
                        addFragment(
                            R.id.flContainer,
                            DeviceAddConnectWifiFragment.getInstance(
                                uuid = uuid!!,
                                ssid = ssid!!,
                                password = password!!
                            ),
                            "STEP5"
                        )
                    }
                }

            }
            DeviceAddEvent.SHOW_STEP_SHOW_NAMING -> {
                // Params are a String then a BDLocation, handed to the naming step in that order.
                addFragment(
                    R.id.flContainer,
                    DeviceNamingFragment.getInstance(
                        t.params!![0] as String,
                        t.params!![1] as BDLocation
                    ),
                    "STEP6"
                )
            }
            DeviceAddEvent.SHOW_HOME -> {
                val iotDeviceDetail = t.params!![0] as IotDeviceDetail
                // Type 15 is the value that addSuccessEvent treats as a finished add.
                postEvent(EventDeviceChange(15, null))
                ActivityUtils.startActivity(
                    this,
                    MainActivity::class.java,
                    "device",
                    iotDeviceDetail
                )
                finish()
            }
        }
    }

    @Subscribe
    fun addSuccessEvent(event: EventDeviceChange) {
        // Only type 15 closes the wizard; other change types are ignored here.
        if (event.type == 15) {
            finish()
        }
    }


    override fun onBackPressed() {
        // With one or no entries left, the wizard closes instead of popping back to an empty
        // container.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            super.onBackPressed()
        }
        // After popping, the fragment at index count-1 is taken as the visible step. For example,
        // with 2 entries left that is fragments[1]. Its toolbar is re-applied because each step
        // sets its own title.
        if (supportFragmentManager.backStackEntryCount > 0) {
            // The cast requires every fragment in the manager to be a BaseFragment; any other type
            // throws ClassCastException.
            val fragment =
                supportFragmentManager.fragments[supportFragmentManager.backStackEntryCount - 1] as BaseFragment<*>
            fragment.initToolBar()
        }
    }
}
