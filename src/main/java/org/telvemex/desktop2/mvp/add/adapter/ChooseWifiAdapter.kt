/*
 * Feeds a Wi-Fi spinner from an array of scan results, using one row layout for both the closed
 * view and the drop-down list. ArrayAdapter inflates or reuses each row, then both overrides set
 * text1 to the SSID; the closed view adds a signal icon, while drop-down rows hide their choose
 * marker.
 */
package org.telvemex.desktop2.mvp.add.adapter

import android.content.Context
import android.net.wifi.ScanResult
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import org.telvemex.desktop2.R

class ChooseWifiAdapter(mContext: Context, mList: Array<ScanResult>) :
        ArrayAdapter<ScanResult>(mContext, R.layout.item_desktop2_spinner_wifi2,
                android.R.id.text1, mList) {
    init {
        setDropDownViewResource(R.layout.item_desktop2_spinner_wifi2)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = super.getView(position, convertView, parent)
        itemView as ViewGroup
        val wifi = getItem(position)!!
        itemView.findViewById<TextView>(android.R.id.text1).text = wifi.SSID
        // Level is RSSI in dBm, where more negative means weaker: -75 gets the small icon, -55 the
        // normal one, and -40 or higher the strong one.
        val iconRid = if (wifi.level < -70)
            R.drawable.desktop2_icon_wifi_rssi_small
        else if (wifi.level < -40)
            R.drawable.icon_wifi_rssi_normal
        else
            R.drawable.desktop2_icon_wifi_rssi_strong
        itemView.findViewById<ImageView>(R.id.ivRssi).setImageResource(iconRid)
        return itemView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val wifi = getItem(position)!!
        val itemView = super.getDropDownView(position, convertView, parent)
        itemView as ViewGroup
        itemView.findViewById<ImageView>(R.id.ivChoose).visibility = View.INVISIBLE
        itemView.findViewById<TextView>(android.R.id.text1).text = wifi.SSID
        return itemView
    }
}
