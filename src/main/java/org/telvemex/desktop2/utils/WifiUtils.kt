package org.telvemex.desktop2.utils

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

/**
 * The phone's Wi-Fi for the add flow: the networks of the last scan and the one the phone is on.
 */
object WifiUtils {

    private fun manager(context: Context): WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** The results of the last scan; a new scan is started for the next call. */
    @Suppress("DEPRECATION")
    fun getWifiNearBy(context: Context): Collection<ScanResult> {
        val manager = manager(context)
        manager.startScan()
        return manager.scanResults ?: emptyList()
    }

    @Suppress("DEPRECATION")
    fun getConnectedWifi(context: Context): WifiInfo = manager(context).connectionInfo
}
