package org.telvemex.desktop.utils

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

/**
 * The phone's Wi-Fi, through Android's WifiManager: the networks of the last scan, and the one the
 * phone is on.
 */
object WifiUtils {

    private fun wifiManager(context: Context): WifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * The networks the last scan found, with an empty name left out. A new scan is started, so a
     * later call sees fresher results.
     */
    @JvmStatic
    fun getWifiNearBy(context: Context): Collection<ScanResult> {
        val manager = wifiManager(context)
        val results = manager.scanResults.orEmpty().filter { !it.SSID.isNullOrEmpty() }
        manager.startScan()
        return results
    }

    /**
     * The network the phone is connected to. Its ssid comes in double quotes when the name is
     * UTF-8 ("\"Home\""), and is "<unknown ssid>" when the phone is on none.
     */
    @JvmStatic
    fun getConnectedWifi(context: Context): WifiInfo = wifiManager(context).connectionInfo
}
