/*
 * Shows the detail screen for one water-quality reading. initViews reads a type code, a quality
 * value and an empty flag from the fragment arguments, then waits for the first layout pass before
 * sizing the progress bar. initTarget then picks the strings, images, scale maximum, display
 * threshold and segment fractions for that type, and fills in the number, title and range labels
 * before animating the bar. The companion's instance builds the argument bundle that initViews
 * reads back.
 */
package org.telvemex.pen.mvp.home

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.android.synthetic.main.fragment_pen_target_detail.*
import org.telvemex.library.comm.utils.TypefaceUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.magicindicator.buildins.UiUtil
import org.telvemex.pen.R

class TargetDetailFragment : BaseFragment<SimplePresenter>() {

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pen_target_detail
    }

    /**
     * Stays -1 only if the arguments carry that value, and initViews then calls finish().
     */
    var type = -1
    var quality = 0F
    var empty = false

    override fun initViews() {
        type = arguments?.get("type") as Int
        if (type == -1) finish()
        quality = arguments?.get("quality") as Float
        empty = arguments?.getBoolean("empty") as Boolean

        // Measured heights are zero until layout runs, so sizing waits for the first global layout
        // callback. The listener removes itself at once so the sizing and initTarget run a single
        // time.
        relativeLayout.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                relativeLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val layoutParams = progressBar.layoutParams
                // Fills the container's inner height, minus the bar's own vertical margins;
                // non-margin params count as 0. For example, a height of 400 with padding of 16
                // top and bottom and margins of 8 on each side gives 352.
                layoutParams.height = relativeLayout.height - relativeLayout.paddingTop - relativeLayout.paddingBottom - ((progressBar.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) - ((progressBar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                progressBar.setCalibrationRadius(UiUtil.dip2px(mContext, 3))
                progressBar.setCalibrationColor(resources.getColor(R.color.penTargetGreen),
                        resources.getColor(R.color.penTargetYellow),resources.getColor(R.color.penTargetRed))
                // Runs from inside the layout callback, so the bar already has its final height
                // when segments and progress are set.
                initTarget()
            }
        })

    }
    private fun initTarget(){
        // These defaults apply when type matches none of the four codes: max 1, threshold 0, one
        // full-length segment.
        var fs = arrayOf(1F)
        var max : Float = 1f
        // value above which the reading is shown capped, with the "above" hint
        var threshold : Float = 0f
        var isInt = false
        var unit = getString(R.string.mg_L)
        var min = "< 0 ${getString(R.string.mg_L)}"
        var title = getString(R.string.pen)
        if (type == 1) {
            // TOC
            title = getString(R.string.pen_toc)
            unit = getString(R.string.mg_L)
            min = "< 0 $unit"
            tvUnit.text = getString(R.string.mg_L)
            tvDesc.text = getString(R.string.toc_desc)
            ivImage1.setImageResource(R.drawable.toc_img2)
            ivImage2.setImageResource(R.drawable.toc_img1)
            ivImage3.setImageResource(R.drawable.toc_img3)
            tvImage1.text = getString(R.string.toc_img2_text)
            tvImage2.text = getString(R.string.toc_img1_text)
            tvImage3.text = getString(R.string.toc_img3_text)

            max = 10f
            threshold = 5f
            // Segment ends are fractions of the bar, with the last always 1. With max 10, the 0.1
            // and 0.5 ends fall at readings of 1 and 5.
            fs = arrayOf(0.1f, 0.5f, 1F)
            isInt = false
        } else if (type == TYPE_TDS) {
            // TDS
            title = getString(R.string.pen_tds)
            unit = getString(R.string.mg_L)
            min = "< 0 $unit"
            tvUnit.text = getString(R.string.mg_L)
            tvDesc.text = getString(R.string.tds_desc)
            ivImage1.setImageResource(R.drawable.tds_img2)
            ivImage2.setImageResource(R.drawable.tds_img1)
            ivImage3.setImageResource(R.drawable.tds_img3)
            tvImage1.text = getString(R.string.tds_img2_text)
            tvImage2.text = getString(R.string.tds_img1_text)
            tvImage3.text = getString(R.string.tds_img3_text)

            max = 2000f
            threshold = 1000f
            fs = arrayOf(0.25f, 0.5f, 1F)
            isInt = true
        }  else if (type == TYPE_COD) {
            // COD
            title = getString(R.string.pen_cod)
            unit = getString(R.string.mg_L)
            min = "< 0 $unit"
            tvUnit.text = getString(R.string.mg_L)
            tvDesc.text = getString(R.string.cod_desc)
            ivImage1.setImageResource(R.drawable.cod_img2)
            ivImage2.setImageResource(R.drawable.cod_img1)
            ivImage3.setImageResource(R.drawable.cod_img3)
            tvImage1.text = getString(R.string.cod_img2_text)
            tvImage2.text = getString(R.string.cod_img1_text)
            tvImage3.text = getString(R.string.cod_img3_text)

            max = 6f
            threshold = 5f
            // With max 6, these ends fall at readings of 0.8 and 3.8.
            fs = arrayOf(0.13333334f, 0.6333333f, 1F)
            isInt = false
        } else if (type == TYPE_NTU) {
            // NTU
            title = getString(R.string.pen_ntu)
            unit = getString(R.string.pen_unit_ntu)
            min = "< 0 $unit"
            tvUnit.text = getString(R.string.pen_unit_ntu)
            tvDesc.text = getString(R.string.turbidity_desc)
            ivImage1.setImageResource(R.drawable.turbidity_img2)
            ivImage2.setImageResource(R.drawable.turbidity_img1)
            ivImage3.setImageResource(R.drawable.turbidity_img3)
            tvImage1.text = getString(R.string.turbidity_img2_text)
            tvImage2.text = getString(R.string.turbidity_img1_text)
            tvImage3.text = getString(R.string.turbidity_img3_text)

            max = 6f
            threshold = 5f
            // With max 6, these ends fall at readings of 0.5 and 3.
            fs = arrayOf(0.083333336f, 0.5f, 1F)
            isInt = false
        }
        initToolBar(title)
        TypefaceUtils.setNumberFont(mContext, tvNumber)
        // An empty reading is drawn in grey instead of the main color.
        if (empty){
            tvNumber.setTextColor(resources.getColor(R.color.penTextGray2))
        }else{
            tvNumber.setTextColor(resources.getColor(R.color.penMajorColor))
        }
        // A reading above threshold shows the threshold itself and reveals tvAbove. For example, a
        // TDS quality of 1500 displays "1000". isInt truncates with toInt, so 812.7 shows "812",
        // while the other types print the Float, as in "2.5".
        tvNumber.text = if (quality > threshold) {
            tvAbove.visibility = View.VISIBLE
            if (isInt) threshold.toInt().toString() else threshold
        } else {
            tvAbove.visibility = View.GONE
            if (isInt) quality.toInt().toString() else quality
        }.toString()
        // setup initial line segments
        progressBar.lineSegments = fs
        // The percentage is truncated. A TOC quality of 2.57 with max 10 gives 25, animated over
        // 1000 ms.
        progressBar.animateToProgress((quality/max*100).toInt(), 1000)

        tvPbMin.text = min
        // max is a Float, so the label prints it with a decimal, as in "> 10.0" followed by the
        // unit.
        tvPbMax.text = "> $max $unit"

    }

    override fun initInjector() {
    }

    companion object {
        const val TYPE_TOC = 1
        const val TYPE_TDS = 2
        const val TYPE_COD = 3
        const val TYPE_NTU = 4

        fun instance(type: Int, quality: Float, empty: Boolean): TargetDetailFragment {
            val instance = TargetDetailFragment()
            // These keys and value types must match the reads in initViews, which cast to Int,
            // Float and Boolean.
            instance.arguments = Bundle().put("type", type).put("quality", quality).put("empty", empty)
            return instance
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button pops the fragment back stack rather than finishing the hosting
        // activity.
        return if (item.itemId == android.R.id.home) {
            mContext.supportFragmentManager.popBackStack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
