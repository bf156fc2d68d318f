/*
 * Spinner adapter over Wi-Fi scan results. Both views use one row layout: the selected view shows
 * the SSID with a signal-strength icon, and drop-down rows show the SSID with the choice icon
 * hidden.
 */
package org.telvemex.cxj.mvp.add.adapter

import android.content.Context
import android.net.wifi.ScanResult
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import org.telvemex.cxj.R

class ChooseWifiAdapter(mContext: Context, mList: Array<ScanResult>) :
    ArrayAdapter<ScanResult>(mContext, R.layout.item_cxj_spinner_wifi2, android.R.id.text1, mList) {

    init {
        // Drop-down rows reuse the same layout, so getDropDownView has to hide the parts it does
        // not want.
        setDropDownViewResource(R.layout.item_cxj_spinner_wifi2)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The super call inflates or reuses the row and fills text1 from toString; the SSID then
        // replaces that text.
        val view = super.getView(position, convertView, parent)
        val wifi = getItem(position)!!
        view.findViewById<TextView>(android.R.id.text1).text = wifi.SSID
        val level = wifi.level
        // Level is RSSI in dBm. Below -70 gives the weak icon, -70 to -41 normal, and -40 or above
        // strong; for example -55 gives normal.
        val res = when {
            level < -70 -> {
                R.drawable.cxj_icon_wifi_rssi_small
            }
            level < -40 -> {
                R.drawable.icon_wifi_rssi_normal
            }
            else -> {
                R.drawable.cxj_icon_wifi_rssi_strong
            }
        }
        view.findViewById<ImageView>(R.id.ivRssi).setImageResource(res)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val wifi = getItem(position)!!
        val view = super.getDropDownView(position, convertView, parent)
        // INVISIBLE keeps the icon's space, so the text stays aligned with the selected view.
        view.findViewById<ImageView>(R.id.ivChoose).visibility = View.INVISIBLE
        view.findViewById<TextView>(android.R.id.text1).text = wifi.SSID
        return view
    }

}
