/*
 * Lists scanned BLE devices in rows that show only a running number.
 */
package org.telvemex.desktop2.mvp.add.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.clj.fastble.data.BleDevice
import org.telvemex.desktop2.R

class Desktop2ScanAdapter : BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.item_desktop2_scan_item) {

    override fun convert(helper: BaseViewHolder, item: BleDevice) {
    }

    override fun onBindViewHolder(helper: BaseViewHolder, position: Int) {
        // Without a super call, the base binding is skipped, so each row shows just its 1-based
        // position: position 0 shows 1.
        helper.itemView.findViewById<TextView>(R.id.tvNum).text = "${position + 1}"
    }


}
