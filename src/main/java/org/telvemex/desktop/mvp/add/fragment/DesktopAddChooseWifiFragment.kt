/*
 * Asks the user to join a named Wi-Fi network and moves the add flow on once the phone is
 * connected to it. The SSID comes from the arguments into the ssid field, and isDeviceWifiConnect
 * compares it with the current connection. If they match when the views are built, or when the
 * button is tapped, DesktopAddEvent(4) is posted. Otherwise the button opens the system Wi-Fi
 * settings.
 */
package org.telvemex.desktop.mvp.add.fragment

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import org.telvemex.desktop.R
import org.telvemex.desktop.mvp.add.DesktopAddEvent
import org.telvemex.desktop.utils.WifiUtils
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * 选择要连接的wifi
 */
class DesktopAddChooseWifiFragment :
        BaseFragment<SimplePresenter>() {
    /**
     * Read by isDeviceWifiConnect, so any call before initViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ssid: String


    companion object {
        const val EXTRA_SSID = "ssid"
        /**
         * The target SSID only arrives through the arguments
         * bundle.
         */
        fun getInstance(ssid: String): DesktopAddChooseWifiFragment {
            val fragment = DesktopAddChooseWifiFragment()
            fragment.arguments = Bundle().put(EXTRA_SSID, ssid)
            return fragment
        }
    }

    override fun attachLayoutRes() = R.layout.fragment_desktop_choose_wifi

    override fun initInjector() {
    }

    override fun initViews() {
        // A missing argument becomes the empty string, and an empty value calls finish().
        ssid = arguments?.getString(EXTRA_SSID) ?: ""
        if (ssid.isEmpty()) finish()

        requireView().findViewById<TextView>(android.R.id.text1).text = ssid
        requireView().findViewById<TextView>(R.id.tvTip)
                .text = getString(R.string.choose_device_wifi_tip, ssid)
        requireView().findViewById<Button>(R.id.btnNext).setOnSafeClickListener {
            if (isDeviceWifiConnect()) {
                postEvent(DesktopAddEvent(4))
            } else {
                ActivityUtils.startActivity(activity!!, android.provider.Settings.ACTION_WIFI_SETTINGS)
            }
        }
        // If the phone is already on the target network, the flow moves on without a tap.
        if (isDeviceWifiConnect()) {
            postEvent(DesktopAddEvent(4))
        }
    }

    override fun onStart() {
        super.onStart()
        // On return from Wi-Fi settings, a match only relabels the button, so the user must tap it
        // to post the event.
        if(isDeviceWifiConnect()){
            requireView().findViewById<Button>(R.id.btnNext).let {
                it.text = getString(R.string.next)
            }
        }
    }

    private fun isDeviceWifiConnect(): Boolean {
        // Quotes are stripped so a quoted SSID compares equal to the plain stored one; the match
        // is exact and case-sensitive.
        val ssid = WifiUtils.getConnectedWifi(mContext).ssid.replace("\"", "")
        return ssid == this.ssid
    }
}
