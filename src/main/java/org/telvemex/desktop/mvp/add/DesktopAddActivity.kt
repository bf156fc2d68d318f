/*
 * Runs the add-device wizard. Each DesktopAddEvent received on the RxBus adds the fragment for its
 * step into flContainer. The SSID and password from the Wi-Fi select step are kept in fields and
 * handed to the binding and naming fragments, so that step must come before them. The home step
 * posts a type 11 device change, opens MainActivity with the device and closes.
 */
package org.telvemex.desktop.mvp.add

import com.baidu.location.BDLocation

import org.telvemex.desktop.R
import org.telvemex.desktop.mvp.add.fragment.DesktopAddChooseWifiFragment
import org.telvemex.desktop.mvp.add.fragment.DesktopAddConnectWifiFragment
import org.telvemex.desktop.mvp.add.fragment.DesktopAddInputWifiFragment
import org.telvemex.desktop.mvp.add.fragment.DesktopAddTipFragment
import org.telvemex.desktop.mvp.add.fragment.DesktopNamingFragment
import org.telvemex.desktop.mvp.home.MainActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.rxbus.Subscribe

class DesktopAddActivity : BaseActivity<SimplePresenter>() {
    override fun initInjector() {

    }

    /**
     * Set only by the Wi-Fi select step. The binding and naming steps read them with !!, so
     * reaching those steps before it throws.
     */
    private var ssid: String? = null
    private var password: String? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_desktop_add
    }

    override fun initViews() {
        initToolBar(R.string.desktop_name)
        // Registered before the first step is shown, so that later step events reach the handlers
        // below.
        registerRxbus()
        addFragment(R.id.flContainer, DesktopAddTipFragment(), "STEP1")
    }

    @Subscribe
    fun handleRxBusEvent(t: DesktopAddEvent) {
        when (t.type) {
            DesktopAddEvent.SHOW_STEP_SHOW_TIP -> {

            }
            DesktopAddEvent.SHOW_STEP_SHOW_WIFI_INPUT -> {
                addFragment(R.id.flContainer, DesktopAddInputWifiFragment(), "STEP2")
            }
            DesktopAddEvent.SHOW_STEP_SHOW_WIFI_SELECT -> {
                val params = t.params
                // Params are read as the SSID at index 0 and the password at index 1.
                if (params != null && params.isNotEmpty()) {
                    ssid = params[0] as String
                    password = params[1] as String
                    addFragment(R.id.flContainer, DesktopAddChooseWifiFragment.getInstance(ssid!!), "STEP3")
                }
            }
            DesktopAddEvent.SHOW_STEP_SHOW_BINDING -> {
                addFragment(R.id.flContainer, DesktopAddConnectWifiFragment.getInstance(ssid!!, password!!), "STEP4")
            }
            DesktopAddEvent.SHOW_STEP_SHOW_NAMING -> {
                val params = t.params!!
                val mac = params[0] as String
                // Params here hold the MAC at index 0 and a BDLocation at index 1.
                addFragment(R.id.flContainer, DesktopNamingFragment.getInstance(mac, ssid!!, password!!, t.params!![1] as BDLocation), "STEP5")
            }
            DesktopAddEvent.SHOW_HOME -> {
                val params = t.params!!
                val device = params[0] as YimuDevice
                // Posted before the activity closes, so that other subscribers learn about the new
                // device.
                postEvent(EventDeviceChange(11, device))
                ActivityUtils.startActivity(this, MainActivity::class.java, "device", device)
                finish()
            }
        }
    }

    @Subscribe
    fun addSuccessEvent(event: EventDeviceChange){
        // 11 is the type this class posts on SHOW_HOME, so any such event closes the wizard.
        if(event.type == 11){
            finish()
        }
    }

    override fun onBackPressed() {
        // With more than one back-stack entry, back returns to the previous step. Otherwise it
        // closes the activity.
        if (supportFragmentManager.backStackEntryCount > 1) {
            super.onBackPressed()
        } else {
            this.finish()
        }
    }
}
