/*
 * Adapter that lists scanned BleDevice results, one row per device, each inflated from the scan
 * item layout.
 */
package org.telvemex.pen.mvp.add

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.clj.fastble.data.BleDevice
import org.telvemex.pen.R

class PenScanAdapter : BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.item_pen_scan_item) {
    override fun convert(helper: BaseViewHolder, item: BleDevice) {
    }

}
