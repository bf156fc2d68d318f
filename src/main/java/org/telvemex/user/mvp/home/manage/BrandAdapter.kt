package org.telvemex.user.mvp.home.manage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.telvemex.user.R
import org.telvemex.user.module.DeviceType

/**
 * The kinds of device the user can add: picture and name of each.
 */
class BrandAdapter : BaseQuickAdapter<DeviceType, BaseViewHolder>(R.layout.item_device_brand) {

    override fun convert(helper: BaseViewHolder, item: DeviceType) {
        helper.setText(R.id.tvName, item.name)
            .setImageResource(R.id.ivType, item.image)
    }
}
