/*
 * Recycler adapter over scanned BLE devices whose rows show only a running number.
 */
package org.telvemex.cxj.mvp.add.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.clj.fastble.data.BleDevice
import org.telvemex.cxj.R

class DeviceScanAdapter :
    BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.item_cxj_scan_item) {
    override fun convert(helper: BaseViewHolder, item: BleDevice) {

    }

    /**
     * Replaces binding without calling super, so each row shows its 1-based position; for example,
     * position 2 shows 3.
     */
    override fun onBindViewHolder(helper: BaseViewHolder, position: Int) {
        helper.itemView.findViewById<TextView>(R.id.tvNum).text =
            "${position+1}"
    }
}
