/*
 * Turns pages of water history records into one flat list of date header rows and record rows for
 * a two-type adapter. convertList groups records by formatted day. setNewData and addData both
 * feed through it, and addData passes the last shown date so a page that continues the same day
 * adds no repeated header. convert fills record rows with capped readings, the unit and a time,
 * and colors five indicator dots by level.
 */
package org.telvemex.desktop2.mvp.home.history

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.telvemex.desktop2.R
import org.telvemex.library.comm.utils.DateUtils
import org.telvemex.library.comm.utils.NumberUtils
import org.telvemex.library.model.IotWaterHistoryModel

/**
 * 出水记录 Adapter
 */
class HistoryAdapter(val context: Context) :
    BaseMultiItemQuickAdapter<Item, BaseViewHolder>(mutableListOf()) {
    /**
     * The three oval drawables are created once and shared by every row, so binding allocates no
     * drawables.
     */
    private val redDrawable = GradientDrawable()
    private val yellowDrawable = GradientDrawable()
    private val greenDrawable = GradientDrawable()
    private val ppm = context.resources.getString(R.string.mg_L)
    /**
     * This gives English 12-hour time with AM/PM, such as 3:05 PM; the day itself appears in the
     * header row.
     */
    private val dateFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH)

    init {
        redDrawable.shape = GradientDrawable.OVAL
        redDrawable.setColor(context.resources.getColor(R.color.desktop2TargetRed))

        yellowDrawable.shape = GradientDrawable.OVAL
        yellowDrawable.setColor(context.resources.getColor(R.color.desktop2TargetYellow))

        greenDrawable.shape = GradientDrawable.OVAL
        greenDrawable.setColor(context.resources.getColor(R.color.desktop2TargetGreen))

        // Layouts are keyed by Item's type constants, which Item.getItemType picks by whether a
        // record is present.
        addItemType(Item.CONTENT, R.layout.item_desktop2_history)
        addItemType(Item.HEADER, R.layout.item_desktop2_history_date)
    }

    override fun convert(helper: BaseViewHolder, item: Item) {
        when (item.itemType) {
            // Level 1 shows great, 2 fair and any other value bad, matching the green, yellow and
            // red that setIndicatorBg uses.
            Item.CONTENT -> {
                // Readings above a cap show "> " and the cap instead of the value. An ftoc of 7.3
                // shows "> " plus 5 in one-decimal form. TDS values over 2000 show 2000 in
                // one-decimal form, and lower TDS values use zero decimals.
                val record = item.record!!
                helper.setText(
                    R.id.tvScore,
                    if (record.level == 1) R.string.great else (if (record.level == 2) R.string.fair else R.string.bad)
                )
                    .setText(
                        R.id.tvToc,
                        (if (record.ftoc > 5f) "> " else "") + (NumberUtils.formatOneDecimalOrHyphen(
                            if (record.ftoc > 5f) 5f else record.ftoc
                        )) + " " + ppm
                    )
                    .setText(
                        R.id.tvCod,
                        (if (record.fcod > 5f) "> " else "") + (NumberUtils.formatOneDecimalOrHyphen(
                            if (record.fcod > 5f) 5f else record.fcod
                        )) + " " + ppm
                    )
                    .setText(
                        R.id.tvTds,
                        (if (record.ftds.toInt() > 2000f) "> " else "") + (if (record.ftds.toInt() > 2000f) NumberUtils.formatOneDecimalOrHyphen(
                            2000f
                        ) else NumberUtils.formatZeroDecimalOrHyphen(
                            record.ftds
                        )) + " " + ppm
                    )
                    .setText(
                        R.id.tvOriTds,
                        (if (record.tds > 2000f) "> " else "") + (if (record.tds > 2000f) NumberUtils.formatOneDecimalOrHyphen(
                            2000f
                        ) else NumberUtils.formatZeroDecimalOrHyphen(
                            record.tds
                        )) + " " + ppm
                    )
                    .setText(R.id.tvDate, dateFormat.format(record.date))
                // Each indicator reads its own level field, so the overall score and each reading
                // can have different colors.
                setIndicatorBg(helper.getView(R.id.vIndicatorScore), record.level)
                setIndicatorBg(helper.getView(R.id.vIndicatorToc), record.ftocLevel)
                setIndicatorBg(helper.getView(R.id.vIndicatorCod), record.fcodLevel)
                setIndicatorBg(helper.getView(R.id.vIndicatorTds), record.ftdsLevel)
                setIndicatorBg(helper.getView(R.id.vIndicatorOriTds), record.tdsLevel)
            }
            Item.HEADER -> {
                (helper.itemView as TextView).text = item.date!!
            }
        }
    }

    private fun setIndicatorBg(view: View, value: Int) {
        // Any level other than 1 or 2, including 0 or a negative value, falls through to red.
        view.background = when (value) {
            1 -> {
                greenDrawable
            }
            2 -> {
                yellowDrawable
            }
            else -> {
                redDrawable
            }
        }
    }

    fun setNewData(currentDataArray: ArrayList<IotWaterHistoryModel>) {
        super.setNewData(convertList(currentDataArray, null))
    }

    /**
     * lastDate is compared with the first new record's day; passing null makes the first new
     * record always start with a header.
     */
    fun addData(newData: List<IotWaterHistoryModel>, lastDate: Date?) {
        super.addData(convertList(newData, lastDate))
    }

    companion object {
        fun convertList(
            waterHistoryModel: List<IotWaterHistoryModel>,
            date: Date?
        ): List<Item> {
            val list = mutableListOf<Item>()
            // An empty tempDate means no day has been seen yet, so the first record always gets a
            // header.
            var tempDate = if (date == null) "" else DateUtils.formatChineseYMD(date)
            for (model in waterHistoryModel) {
                val dateStr = DateUtils.formatChineseYMD(model.date!!)
                // For example, lastDate on day D with records on D, D and E gives record, record,
                // header E, record.
                if (tempDate.isEmpty() || tempDate != dateStr) {
                    list.add(Item(null, dateStr))
                    tempDate = dateStr
                }
                list.add(Item(model, null))
            }
            return list
        }
    }
}
