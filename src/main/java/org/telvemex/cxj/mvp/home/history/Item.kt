/*
 * Represents one history row: a record row when record is set, otherwise a header row carrying a
 * day string.
 */
package org.telvemex.cxj.mvp.home.history

import com.chad.library.adapter.base.entity.MultiItemEntity
import org.telvemex.library.model.IotWaterHistoryModel

class Item(
    val record: IotWaterHistoryModel? = null,
    val date: String? = null
) : MultiItemEntity {
    companion object {
        const val CONTENT = 0
        const val HEADER = 1
    }
    /**
     * The type follows only from record, so an Item with both fields set is a CONTENT row.
     */
    override fun getItemType(): Int = if (record != null) CONTENT else HEADER
}
