/*
 * Binds IotDevice rows for the device management list and tracks which rows are selected while in
 * edit mode. The selection is kept as adapter positions in itemSelected. enterEditMode starts a
 * selection with one position, getEditPosition and hasPostion read it, and exitEditMode or
 * clearPosition empty it. Each of these ends in a full redraw, so convert re-reads editMode and
 * the set for every row.
 */
package org.telvemex.user.mvp.home.manage

import android.view.View
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.model.IotDevice
import org.telvemex.library.model.SmartDevice
import org.telvemex.user.R

class DeviceManageAdapter : BaseQuickAdapter<IotDevice, BaseViewHolder>(R.layout.item_device_manage) {

    companion object {
        const val POSITION_INVALID = -1
    }

    /**
     * Holds positions, not items; mutableSetOf keeps insertion order, so first() is the earliest
     * position added.
     */
    var itemSelected: MutableSet<Int> = mutableSetOf()
    var editMode = false

    override fun convert(helper: BaseViewHolder, item: IotDevice) {
        val isOnline = item.isOnline()
        // INVISIBLE rather than GONE keeps the status view's space in the layout when it is
        // hidden.
        helper.getView<View>(R.id.tvStatus).visibility = if (item.needShowOnline()) View.VISIBLE else View.INVISIBLE
        helper
            .setText(R.id.tvName, item.name)
            .setText(R.id.tvStatus, if (isOnline) R.string.online else R.string.offline)
            .setTextColor(
                R.id.tvStatus,
                mContext.resources.getColor(if (isOnline) R.color.major_text_accent_color else R.color.major_text_color)
            )
            .setImageResource(R.id.ivType, when (item.type) {
                2 -> {
                    if (item is SmartDevice && item.hasCod()) R.drawable.fount_machine_brand
                    else R.drawable.fount_machine_brand
                }
                3 -> if (CommonUtil.isChinaLanguage()) R.drawable.desktop_machine_3d else R.drawable.desktop_machine_3d
                4 -> R.drawable.pen_machine_3d
                5 -> R.drawable.cxj_machine_3d
                6 -> if (CommonUtil.isChinaLanguage()) R.drawable.desktop2_machine_3d else R.drawable.desktop2_machine_3d
                else -> R.drawable.ic_default
            })
        val cbChoose = helper.getView<CheckBox>(R.id.cbChoose)
        // The position comes from an equality search, so if two items are equal, both rows use the
        // first one's index.
        val position = mData.indexOf(item)
        // The box is not clickable, so a tap goes to the row instead of toggling the box directly.
        cbChoose.isClickable = false
        if (editMode) {
            cbChoose.isChecked = itemSelected.contains(position)
            cbChoose.visibility = View.VISIBLE
        } else {
            cbChoose.isChecked = false
            cbChoose.visibility = View.GONE
        }
        // Offline rows are drawn at half opacity whether or not edit mode is on.
        helper.itemView.alpha = if (isOnline) 1f else 0.5f
    }

    // 进入编辑模式
    fun enterEditMode(position: Int) {
        editMode = true
        // Any earlier selection is dropped, so the set holds just this position.
        itemSelected.clear()
        itemSelected.add(position)
        this.notifyDataSetChanged()
    }

    private fun toggle(position: Int, add: Boolean) {
        if (add) {
            itemSelected.add(position)
        } else {
            itemSelected.remove(position)
        }

        notifyItemChanged(position)
    }

    fun exitEditMode() {
        itemSelected.clear()
        this.notifyDataSetChanged()
        editMode = false
    }

    fun getEditPosition(): Int {
        // Returns -1 when nothing is selected; after enterEditMode(3), it returns 3.
        return if (itemSelected.size > 0) itemSelected.first() else POSITION_INVALID
    }

    fun clearPosition(position: Int) {
        // Clears every selected position, whatever the argument.
        itemSelected.clear()
        this.notifyDataSetChanged()
    }

    fun hasPostion(position: Int): Boolean {
        return itemSelected.contains(position)
    }

}
