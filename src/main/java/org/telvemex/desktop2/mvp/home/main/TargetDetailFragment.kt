/*
 * Shows one target reading (TOC, COD, TDS or the other TDS variant) as a number, a ruler pointer
 * and a description whose leading part is enlarged. The instance factory packs the type, reading
 * and two limits into arguments. initViews reads them back, wires the history link and then calls
 * initTarget. initTarget sets the title, text and ruler scale per type, enlarges the description's
 * start and colours the number and pointer from the limits. finish pops the fragment back stack
 * rather than closing the activity.
 */
package org.telvemex.desktop2.mvp.home.main

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.LinearLayout
import android.widget.TextView

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.R
import org.telvemex.desktop2.mvp.home.history.HistoryActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.NumberUtils
import org.telvemex.library.comm.utils.TypefaceUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.setOnSafeClickListener

import xiaosu.widget.rulerview.RulerView

class TargetDetailFragment : BaseFragment<SimplePresenter>() {

    companion object {
        const val TYPE_TOC = 0
        const val TYPE_COD = 1
        const val TYPE_TDS = 2
        const val TYPE_ORI_TDS = 3

        /**
         * The argument keys here must match the keys read back in initViews and passed on to
         * HistoryActivity.
         */
        fun instance(type: Int, quality: Float, yellowMin: Float, redMin: Float) =
            TargetDetailFragment().apply {
                arguments = Bundle().put("type", type)
                    .put("quality", quality)
                    .put("yellowMin", yellowMin)
                    .put("redMin", redMin)
            }
    }

    /**
     * -1 is the "no type given" value that initViews checks for.
     */
    var type = -1
    var quality = 0f
    var yellowMin = 0f
    var redMin = 0f

    override fun attachLayoutRes() = R.layout.fragment_desktop2_target_detail

    override fun initInjector() {
    }

    override fun initViews() {
        initToolBar(R.string.desktop2_monitor_target)
        // The casts on arguments must match the types put in instance: type as Int and the other
        // three as Float.
        type = arguments?.get("type") as Int
        if (type == -1) finish()

        requireView().findViewById<LinearLayout>(R.id.llHistory).setOnSafeClickListener {
            val args = Bundle()
                .put("device", Application.instance.device)
                .put("type", type)
            ActivityUtils.startActivity(this@TargetDetailFragment, HistoryActivity::class.java, args)
        }

        quality = arguments?.get("quality") as Float
        yellowMin = arguments?.get("yellowMin") as Float
        redMin = arguments?.get("redMin") as Float

        // Negative readings are shown and placed on the ruler as 0.
        if (quality < 0) quality = 0f

        initTarget()
    }

    private fun initTarget() {
        // Each branch returns the length of its *_desc_span string, which becomes the end of the
        // enlarged span. The else case returns 0, giving an empty span. TOC and COD use a 50-step
        // ruler scaled to 5 with one decimal. Both TDS types use a 100-step ruler scaled to 1000
        // with no decimals, and they share tds_desc.
        val index = when (type) {
            TYPE_TOC -> {
                initToolBar(R.string.desktop2_toc_title)
                requireView().findViewById<TextView>(R.id.tvDesc).text = getString(R.string.toc_desc)
                val index = getString(R.string.toc_desc_span).length
                animateRuleView(50, 5, quality)
                requireView().findViewById<TextView>(R.id.tvNumber).text =
                    NumberUtils.formatOneDecimal(quality)
                index
            }
            TYPE_COD -> {
                initToolBar(R.string.desktop2_cod_title)
                requireView().findViewById<TextView>(R.id.tvDesc).text = getString(R.string.cod_desc)
                val index = getString(R.string.cod_desc_span).length
                animateRuleView(50, 5, quality)
                requireView().findViewById<TextView>(R.id.tvNumber).text =
                    NumberUtils.formatOneDecimal(quality)
                index
            }
            TYPE_TDS -> {
                initToolBar(R.string.desktop2_tds_title)
                requireView().findViewById<TextView>(R.id.tvDesc).text = getString(R.string.tds_desc)
                val index = getString(R.string.tds_desc_span).length
                animateRuleView(100, 1000, quality)
                requireView().findViewById<TextView>(R.id.tvNumber).text =
                    NumberUtils.formatZeroDecimal(quality)
                index
            }
            TYPE_ORI_TDS -> {
                initToolBar(R.string.desktop2_ori_tds_title)
                requireView().findViewById<TextView>(R.id.tvDesc).text = getString(R.string.tds_desc)
                val index = getString(R.string.tds_desc_span).length
                animateRuleView(100, 1000, quality)
                requireView().findViewById<TextView>(R.id.tvNumber).text =
                    NumberUtils.formatZeroDecimal(quality)
                index
            }
            else -> 0
        }
        // Enlarge the leading title part of the description
        val ssb = SpannableString(requireView().findViewById<TextView>(R.id.tvDesc).text)
        // AbsoluteSizeSpan(60) enlarges the first index characters. For example, index 8 enlarges
        // characters 0 to 7 only.
        ssb.setSpan(
            AbsoluteSizeSpan(60),
            0,
            index,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.tvDesc).text = ssb

        TypefaceUtils.setNumberFont(
            mContext,
            requireView().findViewById<TextView>(R.id.tvNumber)
        )

        setTextColor(quality, yellowMin, redMin)
    }

    /**
     * The pointer index is spaceCount × min(quality, actualCount) / actualCount. For example, TOC
     * 3.2 gives 50×3.2/5 = 32, and TOC 8 is capped at 5, giving 50. TDS 250 gives 100×250/1000 =
     * 25. The end hints read "< 0 mg/L" and "> actualCount mg/L", such as "> 1000 mg/L".
     */
    fun animateRuleView(spaceCount: Int, actualCount: Int, quality: Float) {
        requireView().findViewById<RulerView>(R.id.rulerView).setSpaceCount(spaceCount)
        requireView().findViewById<RulerView>(R.id.rulerView).setActualCount(actualCount)
        requireView().findViewById<RulerView>(R.id.rulerView).setTextHint("< 0 mg/L", "> $actualCount mg/L")
        requireView().findViewById<RulerView>(R.id.rulerView).animatorToIndex((spaceCount * (if (quality > actualCount) actualCount.toFloat() else quality)) / actualCount.toFloat())
    }

    /**
     * Popping the fragment back stack hands control back to the host activity's back-stack
     * handling.
     */
    override fun finish() {
        fragmentManager?.popBackStack()
    }

    private fun setTextColor(quality: Float, yellowMin: Float, redMin: Float) {
        // The checks run in order: below yellowMin is green, below redMin is yellow, otherwise
        // red. For example, with yellowMin 4 and redMin 6, a reading of 5 is yellow and 6 is red.
        // The same colour is applied to both the number and the ruler pointer.
        val color = when {
            quality < yellowMin -> R.color.desktop2_target_green
            quality < redMin -> R.color.desktop2_target_yellow
            else -> R.color.desktop2_target_red
        }
        requireView().findViewById<TextView>(R.id.tvNumber).setTextColor(resources.getColor(color))
        requireView().findViewById<RulerView>(R.id.rulerView).setPointColor(resources.getColor(color))
    }

}
