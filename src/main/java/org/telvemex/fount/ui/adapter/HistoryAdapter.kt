/*
 * Turns TapWaterRecord items into history rows. Each row shows the date, score, TOC, TDS and
 * either COD or turbidity, and each reading gets a green, yellow or red marker. Which of COD or
 * turbidity is visible is fixed per adapter by hasCod, and it is applied once when a row view is
 * inflated. The number formats and unit strings are built once in init and shared by every bind in
 * convert.
 */
package org.telvemex.fount.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import java.math.RoundingMode
import java.text.DecimalFormat

import org.telvemex.fount.R
import org.telvemex.fount.util.DateUtil
import org.telvemex.library.model.tap.TapWaterRecord

/**
 * 描述:历史记录适配器
 */
class HistoryAdapter(context: Context, //是否有COD
                     private val hasCod: Boolean, //是否是台式机型
                     private val isDesktop: Boolean) : BaseAdapter<TapWaterRecord>(context) {
    /**
     * format shows at most one decimal, and format2 shows none; both round half up. For example,
     * 2.46 becomes "2.5", 3.0 becomes "3", and 1000.5 becomes "1001" under format2.
     */
    private val format: DecimalFormat
    private val format2: DecimalFormat
    //PPM单位
    private val ppmUnit: String
    //浊度单位
    private val ntuUnit: String

    init {
        format = DecimalFormat("0.#")
        format2 = DecimalFormat("0")
        format.roundingMode = RoundingMode.HALF_UP
        format2.roundingMode = RoundingMode.HALF_UP

        // Desktop models use a different mg/L string resource; TOC, TDS and COD all share this
        // unit.
        ppmUnit = if (isDesktop) mContext.getString(R.string.mg_L_Desk) else mContext.getString(R.string.mg_L)
        ntuUnit = mContext.getString(R.string.ntu)
    }


    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        //加载历史记录布局
        val v = LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false)
        // Since hasCod never changes, setting visibility here is enough. convert still writes both
        // the COD and turbidity texts, and one of them stays hidden.
        if (hasCod) {
            v.findViewById<View>(R.id.v_cod).visibility = View.VISIBLE
            v.findViewById<View>(R.id.ll_cod).visibility = View.VISIBLE
            v.findViewById<View>(R.id.v_turbidity).visibility = View.GONE
            v.findViewById<View>(R.id.ll_turbidity).visibility = View.GONE
        } else {
            v.findViewById<View>(R.id.v_cod).visibility = View.GONE
            v.findViewById<View>(R.id.ll_cod).visibility = View.GONE
            v.findViewById<View>(R.id.v_turbidity).visibility = View.VISIBLE
            v.findViewById<View>(R.id.ll_turbidity).visibility = View.VISIBLE
        }
        //返回View对象
        return v
    }

    override fun convert(holder: BaseViewHolder, bean: TapWaterRecord, position: Int) {
        holder.getView<View>(R.id.tv_date).let { (it as TextView).text = DateUtil.formatDateToTime(bean.date) }
        holder.getView<View>(R.id.tv_score).let { (it as TextView).text = format.format(bean.score) }
        holder.getView<View>(R.id.tv_toc).let { (it as TextView).text = format.format(bean.toc) + " " + ppmUnit }
        holder.getView<View>(R.id.tv_tds).let { (it as TextView).text = format2.format(bean.tds) + " " + ppmUnit }
        holder.getView<View>(R.id.tv_turbidity).let { (it as TextView).text = format.format(bean.turbidity) + " " + ntuUnit }
        holder.getView<View>(R.id.tv_cod).let { (it as TextView).text = format.format(bean.cod) + " " + ppmUnit }

        // Score passes isReverse=true because higher is better. TOC, TDS, turbidity and COD use
        // false because lower is better.
        holder.getView<View>(R.id.iv_score).let { setTargetImageView(it as ImageView, bean.score, 7f, 5f, true) }
        holder.getView<View>(R.id.iv_toc).let { setTargetImageView(it as ImageView, bean.toc, 1.5f, 2.5f, false) }
        holder.getView<View>(R.id.iv_tds).let { setTargetImageView(it as ImageView, bean.tds, 1000f, 1200f, false) }
        holder.getView<View>(R.id.iv_turbidity).let { setTargetImageView(it as ImageView, bean.turbidity, 1.8f, 3f, false) }
        holder.getView<View>(R.id.iv_cod).let { setTargetImageView(it as ImageView, bean.cod, 1.8f, 5f, false) }
    }

    /**
     * With isReverse, a value at or above green is green, at or above yellow is yellow, and
     * anything else is red; score 6 with 7/5 gives yellow. Without it, a value below green is
     * green, below yellow is yellow, and anything else is red; TDS 1100 with 1000/1200 gives
     * yellow, and 1200 gives red.
     */
    private fun setTargetImageView(imageView: ImageView, target: Double, green: Float, yellow: Float, isReverse: Boolean) {
        if (isReverse) {
            if (target >= green) {
                imageView.setImageResource(R.drawable.ic_history_green)
            } else if (target >= yellow) {
                imageView.setImageResource(R.drawable.ic_history_yellow)
            } else {
                imageView.setImageResource(R.drawable.ic_history_red)
            }
        } else {
            if (target < green) {
                imageView.setImageResource(R.drawable.ic_history_green)
            } else if (target < yellow) {
                imageView.setImageResource(R.drawable.ic_history_yellow)
            } else {
                imageView.setImageResource(R.drawable.ic_history_red)
            }
        }
    }
}
