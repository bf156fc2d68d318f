/*
 * Turns tap water records into list rows, inserting a date header row before each new day and a
 * record row for every record, which shows score, TOC, TDS, turbidity and COD. convertList does
 * the grouping, and setNewData and addData feed it. convert fills each row by its type: readings
 * are capped for display and each gets a green, yellow or red dot from setIndicatorBg. The
 * drawables, number formats and unit strings are built once per adapter and reused for every row.
 */
package org.telvemex.pen.mvp.history

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.pen.R
import org.telvemex.pen.utils.DateUtils

class HistoryAdapter(val context: Context) :
    BaseMultiItemQuickAdapter<Item, BaseViewHolder>(ArrayList()) {
    companion object {
        /**
         * A header is added whenever the formatted day changes. da seeds the comparison: with da
         * on day A and records on days A, A, B, the result is record, record, header B, record.
         * With da null, the first record always gets a header.
         */
        fun convertList(tapWaterRecord: List<TapWaterRecord>, da: Date?): List<Item> {
            val list = mutableListOf<Item>()
            var s = da?.let { DateUtils.formatChineseYMD(it) } ?: ""
            tapWaterRecord.forEach {
                val formatChineseYMD = DateUtils.formatChineseYMD(it.date)
                if (s.isEmpty() || s != formatChineseYMD) {
                    list.add(Item(null, formatChineseYMD))
                    s = formatChineseYMD
                }
                list.add(Item(it))
            }
            return list
        }
    }

    /**
     * One drawable per colour, shared as the background of every indicator that takes that colour.
     */
    private val redDrawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(context.resources.getColor(R.color.penTargetRed))
    }
    private val yellowDrawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(context.resources.getColor(R.color.penTargetYellow))
    }
    private val greenDrawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(context.resources.getColor(R.color.penTargetGreen))
    }
    private val oneDecimalFormat = DecimalFormat("0.0")
    private val zeroDecimalFormat = DecimalFormat("0")
    private val ppm = context.resources.getString(R.string.mg_L)
    private val ntu = context.resources.getString(R.string.pen_unit_ntu)
    /**
     * The locale is fixed to English, so times look like 3:05 PM in any device language.
     */
    private val dateFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH)

    init {
        // 0: record row, 1: date title row
        addItemType(0, R.layout.item_pen_history)
        addItemType(1, R.layout.item_pen_history_date)
    }


    override fun convert(helper: BaseViewHolder, item: Item) {
        when (item.itemType) {
            0 -> {
                val record = item.record!!
                // A value above its cap shows as "> cap". TDS is compared after truncation to Int,
                // so 1000.9 passes as 1000 and then prints rounded as 1001.
                helper.setText(R.id.tvScore, oneDecimalFormat.format(record.score))
                    .setText(
                        R.id.tvToc,
                        "${if (record.toc.toFloat() > 5) "> ${oneDecimalFormat.format(5.0F)}" else oneDecimalFormat.format(
                            record.toc
                        )} $ppm"
                    )
                    .setText(
                        R.id.tvTds,
                        "${if (record.tds.toInt() > 1000) "> ${oneDecimalFormat.format(1000.0F)}" else zeroDecimalFormat.format(
                            record.tds
                        )} $ppm"
                    )
                    .setText(
                        R.id.tvNtu,
                        "${if (record.turbidity > 5) "> ${oneDecimalFormat.format(5.0F)}" else oneDecimalFormat.format(
                            record.turbidity
                        )} $ntu"
                    )
                    .setText(
                        R.id.tvCod,
                        "${if (record.cod > 5) "> ${oneDecimalFormat.format(5.0F)}" else oneDecimalFormat.format(
                            record.cod
                        )} $ppm"
                    )
                    .setText(R.id.tvDate, dateFormat.format(record.date))

                // reverse makes higher values better: 7 or more is green, from 5 up is yellow, and
                // below 5 is red, so a score of 6.2 is yellow.
                setIndicatorBg(
                    helper.getView(R.id.vIndicatorScore),
                    record.score.toDouble(),
                    7.0F,
                    5.0F,
                    true
                )
                setIndicatorBg(
                    helper.getView(R.id.vIndicatorToc),
                    record.toc.toDouble(),
                    1.0F,
                    5.0F
                )
                // Example: a TDS of 750 is above 500 but not above 1000, so it gets yellow.
                setIndicatorBg(
                    helper.getView(R.id.vIndicatorTds),
                    record.tds.toDouble(),
                    500F,
                    1000F
                )
                setIndicatorBg(
                    helper.getView(R.id.vIndicatorNtu),
                    record.turbidity.toDouble(),
                    0.5F,
                    3F
                )
                setIndicatorBg(
                    helper.getView(R.id.vIndicatorCod),
                    record.cod.toDouble(),
                    0.8F,
                    3.8F
                )
            }
            1 -> {
                helper.convertTitle(item.date!!)
            }

        }

    }

    /**
     * The root view of the date row layout must be a TextView, or this cast fails.
     */
    private fun BaseViewHolder.convertTitle(date: String) {
        (itemView as TextView).text = date
    }

    /**
     * Bounds are inclusive, so a value equal to greenMax is green and one equal to yellowMax is
     * yellow.
     */
    private fun setIndicatorBg(
        view: View,
        value: Double,
        greenMax: Float,
        yellowMax: Float,
        reverse: Boolean = false
    ) {
        val f = value.toFloat()
        view.background = if (reverse) {
            if (f >= greenMax) greenDrawable else if (f >= yellowMax) yellowDrawable else redDrawable
        } else {
            if (f <= greenMax) greenDrawable else if (f <= yellowMax) yellowDrawable else redDrawable
        }
    }

    fun setNewData(currentDataArray: ArrayList<TapWaterRecord>) {
        // Passing null makes the first record start with a header.
        super.setNewData(convertList(currentDataArray, null))
    }


    /**
     * da should be the date of the last record already shown, so that a batch continuing that day
     * does not repeat its header.
     */
    fun addData(newData: List<TapWaterRecord>, da: Date?) {
        super.addData(convertList(newData, da))
    }
}
