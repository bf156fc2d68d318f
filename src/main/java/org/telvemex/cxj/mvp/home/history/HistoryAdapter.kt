/*
 * Turns water-history records into a flat list in which each new day gets a header row before its
 * records, and binds both row types. Record rows show drinkability text, filtered and raw TDS
 * values, the time of day and a colored indicator. setNewData starts grouping from scratch.
 * addData takes a date whose day suppresses a header when the first new record falls on that same
 * day.
 */
package org.telvemex.cxj.mvp.home.history

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.telvemex.cxj.R
import org.telvemex.library.comm.utils.DateUtils
import org.telvemex.library.comm.utils.NumberUtils
import org.telvemex.library.model.IotWaterHistoryModel

class HistoryAdapter(val context: Context):BaseMultiItemQuickAdapter<Item,BaseViewHolder>(arrayListOf()){
    private val ppm = context.resources.getString(R.string.mg_L)
    private var yellowDrawable = context.getDrawable(R.drawable.background_cxj_yellow_circle)!!
    private var greenDrawable = context.getDrawable(R.drawable.background_cxj_blue_circle)!!

    init {
        addItemType(Item.CONTENT, R.layout.item_cxj_history)
        addItemType(Item.HEADER, R.layout.item_cxj_history_date)
    }

    /**
     * With the English locale, a record at 15:05 shows as "3:05 PM".
     */
    private val dateFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH)

    override fun convert(helper: BaseViewHolder, item: Item) {
        when (item.itemType) {
            Item.CONTENT -> {
                // level 1 selects the can-drink text and every other level selects the
                // not-suggested text. TDS values above 2000 show as "> " plus 2000 formatted with
                // one decimal, and other values go through formatZeroDecimal.
                val record = item.record!!
                helper.setText(
                    R.id.tvScore,
                    if (record.level == 1) R.string.cxj_water_quality_des_can_drink else R.string.cxj_water_quality_des_not_suggest_drink
                ).setText(
                    R.id.tvFilterTds, if (record.rFtds > 2000f) {
                        "> ${NumberUtils.formatOneDecimal(2000f)} $ppm"
                    } else {
                        "${NumberUtils.formatZeroDecimal(record.rFtds)} $ppm"
                    }
                ).setText(
                    R.id.tvOriTds, if (record.rTds > 2000f) {
                        "> ${NumberUtils.formatOneDecimal(2000f)} $ppm"
                    } else {
                        "${NumberUtils.formatZeroDecimal(record.rTds)} $ppm"
                    }
                ).setText(R.id.tvDate, dateFormat.format(record.date))
                val view = helper.getView<View>(R.id.vIndicatorScore)
                setIndicatorBg(view, record.color)
            }
            Item.HEADER -> {
                val date = item.date!!
                (helper.itemView as TextView).text = date
            }
        }
    }

    private fun setIndicatorBg(view: View, value: String?) {
        // Any value other than "green", including null, gets the yellow drawable.
        val background = when (value) {
            "orange" -> yellowDrawable
            "green" -> greenDrawable
            else -> yellowDrawable
        }
        view.background = background
    }

    companion object {
        fun convertList(waterHistoryModel: List<IotWaterHistoryModel>, da: Date?): List<Item> {
            val list = arrayListOf<Item>()
            // For example, with da null and records dated D1, D1 and D2, the output is header D1,
            // record, record, header D2, record. If da falls on D1, the first header is skipped.
            var lastDay = if (da == null) "" else DateUtils.formatChineseYMD(da)
            waterHistoryModel.forEach {
                // Each record's date is unwrapped with !!, so a record without a date throws here.
                val day = DateUtils.formatChineseYMD(it.date!!)
                if (lastDay.isEmpty() || lastDay != day) {
                    lastDay = day
                    list.add(Item(null, day))
                }
                list.add(Item(it))
            }
            return list
        }
    }

    fun setNewData(currentDataArray: ArrayList<IotWaterHistoryModel>) {
        super.setNewData(convertList(currentDataArray, null))
    }

    /**
     * da is compared by day with the first new record, and a match means that record gets no new
     * header.
     */
    fun addData(newData: List<IotWaterHistoryModel>, da: Date?) {
        super.addData(convertList(newData, da))
    }

}
