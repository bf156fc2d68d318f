/*
 * Binds each ShareBean to an item_share row, using its titleId string resource as the label and
 * its imgId drawable as the icon.
 */
package org.telvemex.fount.ui.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.telvemex.fount.R
import org.telvemex.fount.entity.ShareBean

/**
 * 描述：分享适配器
 */
class ShareAdapter//为适配器指定布局
(context: Context) : BaseQuickAdapter<ShareBean, BaseViewHolder>(R.layout.item_share) {

    override fun convert(helper: BaseViewHolder, item: ShareBean) {
        helper.setText(R.id.tv_text, item.titleId)
                .setImageResource(R.id.iv_icon, item.imgId)
    }
}
