package org.telvemex.cxj.utils

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

/**
 * The phone's Wi-Fi as the add flow needs it: the networks in range and the one it is on.
 */
object WifiUtils {

    private fun wifiManager(context: Context) =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** The access points of the last scan; a new scan is asked for, its results come later. */
    @Suppress("DEPRECATION")
    fun getWifiNearBy(context: Context): Collection<ScanResult> {
        val wifi = wifiManager(context)
        wifi.startScan()
        return wifi.scanResults ?: emptyList()
    }

    @Suppress("DEPRECATION")
    fun getConnectedWifi(context: Context): WifiInfo = wifiManager(context).connectionInfo
}
