/*
 * Binds favourites into cards with three layouts chosen by position relative to selectedPosition.
 * Items before it show only the upper name and temperature block, the selected item shows the full
 * content with OK and edit buttons, and items after it show the lower block. Clicks on both
 * buttons and the card are only registered here, and any handling is left to the adapter's
 * listener.
 */
package org.telvemex.desktop.mvp.home.remote

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import org.telvemex.desktop.R
import org.telvemex.desktop.model.Favorite

class FavoriteAdapter : BaseQuickAdapter<Favorite, FavoriteViewHolder>(R.layout.item_desktop_favorite) {
    /**
     * Starts at 0 so the first item is selected; the setter rebinds every row because each row's
     * layout depends on this value.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Left empty because onBindViewHolder is overridden and binds by position instead.
     */
    override fun convert(helper: FavoriteViewHolder, item: Favorite) {}
    override fun onBindViewHolder(helper: FavoriteViewHolder, position: Int) {
        val item = getItem(position)
        // If item is null, the texts are null and the temperature becomes the string "null".
        helper.setText(R.id.tvName, item?.name)
                .setText(R.id.tvNameAbove, item?.name)
                .setText(R.id.tvNameBelow, item?.name)
                .setText(R.id.tvHint, item?.desc)
                .setText(R.id.tvTemperature, item?.temperature.toString())
                .setText(R.id.tvTemperatureAbove, item?.temperature.toString())
                .setText(R.id.tvTemperatureBelow, item?.temperature.toString())
                .setText(R.id.btnOk, mContext.getString(R.string.desktop_ok_apply))
                .setText(R.id.btnCancel, mContext.getString(R.string.desktop_setting_edit))
                .addOnClickListener(R.id.btnOk, R.id.btnCancel, R.id.cardView)
        val llAbove = helper.getView<View>(R.id.llAbove)
        val llBelow = helper.getView<View>(R.id.llBelow)
        val flButton = helper.getView<View>(R.id.flButton)
        val rlContent = helper.getView<View>(R.id.rlContent)
        // INVISIBLE rather than GONE keeps the hidden blocks' space, so every card keeps the same
        // size.
        if (position < selectedPosition) {
            invisible(flButton, rlContent, llBelow)
            visible(llAbove)
        } else if (position == selectedPosition) {
            invisible(llAbove, llBelow)
            visible(rlContent, flButton)
        } else {
            invisible(llAbove, flButton, rlContent)
            visible(llBelow)
        }
    }

    private fun invisible(vararg views: View) {
        for (view in views) {
            view.visibility = View.INVISIBLE
        }
    }

    private fun visible(vararg views: View) {
        for (view in views) {
            view.visibility = View.VISIBLE
        }
    }
}
