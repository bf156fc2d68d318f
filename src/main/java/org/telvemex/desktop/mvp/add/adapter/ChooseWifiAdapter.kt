/*
 * Adapts an array of Wi-Fi scan results for a spinner from one shared layout. The closed view
 * shows the selected network's SSID with a signal icon chosen from its level. Dropdown rows show
 * only the SSID and hide the ivChoose image.
 */
package org.telvemex.desktop.mvp.add.adapter

import android.content.Context
import android.net.wifi.ScanResult
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import org.telvemex.desktop.R

class ChooseWifiAdapter(mContext: Context, mList: Array<ScanResult>) :
    ArrayAdapter<ScanResult>(mContext, R.layout.item_spinner_wifi2, android.R.id.text1, mList) {
    init {
        setDropDownViewResource(R.layout.item_spinner_wifi2)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as ViewGroup
        val item = getItem(position)
        val tv = view.findViewById<TextView>(android.R.id.text1)
        // The item is force-unwrapped, so a null entry in the array throws here.
        tv.text = item!!.SSID
        val rssi = item.level
        // Level is in dBm: below -70 picks the small icon, -70 through -41 picks normal, and -40
        // or higher picks strong; for example, -55 gives normal.
        val iconId = if (rssi < -70) {
            R.drawable.icon_wifi_rssi_small
        } else if (rssi < -40) {
            R.drawable.icon_wifi_rssi_normal
        } else R.drawable.icon_wifi_rssi_strong

        view.findViewById<ImageView>(R.id.ivRssi).setImageResource(iconId)

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val view = super.getDropDownView(position, convertView, parent) as ViewGroup
        // INVISIBLE rather than GONE keeps the icon's space, so text stays aligned across rows.
        view.findViewById<ImageView>(R.id.ivChoose).visibility = View.INVISIBLE
        val text = view.findViewById<TextView>(android.R.id.text1)
        text.text = item!!.SSID
        return view
    }
}
