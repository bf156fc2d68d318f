/*
 * Wraps either a record or a date label for a multi-type list, and reports HEADER whenever no
 * record is set.
 */
package org.telvemex.pen.mvp.history

import com.chad.library.adapter.base.entity.MultiItemEntity
import org.telvemex.library.model.tap.TapWaterRecord

class Item(val record:TapWaterRecord?=null,val date:String?=null) : MultiItemEntity{

    companion object{
        const val CONTENT=0
        const val HEADER=1
    }

    override fun getItemType(): Int =
        if (record==null)HEADER else CONTENT

}
