/*
 * A list row is a date header when it has no record and a content row otherwise; date is read only
 * for headers.
 */
package org.telvemex.desktop2.mvp.home.history

import com.chad.library.adapter.base.entity.MultiItemEntity

import org.telvemex.library.model.IotWaterHistoryModel

class Item(
    val record: IotWaterHistoryModel? = null,
    val date: String? = null
) : MultiItemEntity {
    override fun getItemType(): Int = if (record == null) HEADER else CONTENT

    companion object {
        const val CONTENT = 0;
        const val HEADER = 1;
    }
}
