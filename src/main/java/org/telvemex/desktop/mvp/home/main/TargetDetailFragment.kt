/*
 * Shows one measured value for a chosen target type, with its description, three captioned images,
 * a coloured number and an animated gauge. The instance() factory stores the type and value in the
 * arguments, and initViews reads them back into type and quality. Once the first layout pass has
 * run, it sizes the gauge, sets unit and calls initTarget. That method picks the texts and
 * thresholds for the type, then hands the thresholds to setTextColor and scales the value to the
 * gauge's 0–100 progress.
 */
package org.telvemex.desktop.mvp.home.main

import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.android.synthetic.main.fragment_desktop_target_detail.*
import org.telvemex.desktop.R
import org.telvemex.library.comm.utils.TypefaceUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class TargetDetailFragment : BaseFragment<SimplePresenter>() {
    override fun attachLayoutRes(): Int = R.layout.fragment_desktop_target_detail

    override fun initInjector() {}


    override fun initViews() {
        initToolBar(R.string.monitor_target)

        // Both keys are written by instance(); a type of -1 means the fragment should leave
        // through finish().
        type = arguments?.get("type") as Int
        if (type == -1) finish()
        quality = arguments?.get("quality") as Float

        relativeLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the sizing and initTarget run once; left
                // attached, every later layout pass would resize the bar and restart its
                // animation.
                relativeLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The bar fills the container's inner height minus its own vertical margins, e.g.
                // height 600, padding 20 and 20, margins 10 and 10 gives 540.
                progressBar.layoutParams.height =
                        relativeLayout.height - relativeLayout.paddingTop - relativeLayout.paddingBottom - (progressBar.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.bottomMargin ?: 0) - (progressBar.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.topMargin ?: 0)
                progressBar.setCalibrationRadius(resources.getDimensionPixelSize(R.dimen.desktop_target_thumb_calibration_size))
                progressBar.setCalibrationColor(resources.getColor(R.color.desktop_target_green), resources.getColor(R.color.desktop_target_yellow), resources.getColor(R.color.desktop_target_red))

                // unit must be set before initTarget, because the range labels built there
                // interpolate it.
                unit = getString(R.string.mg_L_Desk)
                tvUnit.text = unit

                initTarget()
            }
        })
    }

    /**
     * The two calibration values split the scale into green, yellow and red bands, and barMax is
     * the value shown as full progress. For example, TDS with quality 750 gives progress 750 /
     * 2000 * 100 = 37 and a yellow reading, since 500 <= 750 < 1000.
     */
    private fun initTarget() {
        val calibration1: Float
        val calibration2: Float
        val barMax: Float
        when (type) {
            TYPE_TOC -> {
                tvName.text = getString(R.string.toc_en_zh)
                tvDesc.text = getString(R.string.toc_desc)

                ivImage1.setImageResource(R.drawable.toc_img1)
                ivImage2.setImageResource(R.drawable.toc_img2)
                ivImage3.setImageResource(R.drawable.toc_img3)

                tvImage1.text = getString(R.string.toc_img1_text)
                tvImage2.text = getString(R.string.toc_img2_text)
                tvImage3.text = getString(R.string.toc_img3_text)
                calibration1 = 1f
                calibration2 = 3f
                barMax = 5f

                tvPbMin.text = "< 0 $unit"
                tvPbMax.text = "> 5 $unit"
            }

            TYPE_TDS -> {
                tvName.text = getString(R.string.tds_en_zh)
                tvDesc.text = getString(R.string.tds_desc)

                ivImage1.setImageResource(R.drawable.tds_img1)
                ivImage2.setImageResource(R.drawable.tds_img2)
                ivImage3.setImageResource(R.drawable.tds_img3)

                tvImage1.text = getString(R.string.tds_img1_text)
                tvImage2.text = getString(R.string.tds_img2_text)
                tvImage3.text = getString(R.string.tds_img3_text)
                calibration1 = 500f
                calibration2 = 1000f
                barMax = 2000f

                tvPbMin.text = "< 0 $unit"
                tvPbMax.text = "> 2000 $unit"
            }

            TYPE_COD -> {
                tvName.text = getString(R.string.cod_en_zh)
                tvDesc.text = getString(R.string.cod_desc)

                ivImage1.setImageResource(R.drawable.cod_img1)
                ivImage2.setImageResource(R.drawable.cod_img2)
                ivImage3.setImageResource(R.drawable.cod_img3)

                tvImage1.text = getString(R.string.cod_img1_text)
                tvImage2.text = getString(R.string.cod_img2_text)
                tvImage3.text = getString(R.string.cod_img3_text)
                calibration1 = 0.8f
                calibration2 = 2.3f
                barMax = 5f

                tvPbMin.text = "< 0 $unit"
                tvPbMax.text = "> 5 $unit"
            }

            else -> {
                calibration1 = 0f
                calibration2 = 0f
                barMax = 1f
            }
        }

        TypefaceUtils.setNumberFont(mContext, tvNumber)
        tvNumber.text = quality.toString()
        // 显示指示表针上的图标和数值字体颜色
        setTextColor(quality, calibration1, calibration2)
        // 显示指示表针位置
        progressBar.animateToProgress((quality / barMax * 100f).toInt(), 1000)
    }

    /**
     * The comparisons are strict, so a value equal to a threshold falls into the higher band; TOC
     * quality 1.0 is yellow and 3.0 is red.
     */
    private fun setTextColor(quality: Float, yellowMin: Float, redMin: Float) {
        val seekbarThumbBg: Int
        val targetColor: Int
        when {
            quality < yellowMin -> {
                seekbarThumbBg = R.drawable.desktop_seekbar_thumb_green
                targetColor = R.color.desktop_target_green
            }
            quality < redMin -> {
                seekbarThumbBg = R.drawable.desktop_seekbar_thumb_yellow
                targetColor = R.color.desktop_target_yellow
            }
            else -> {
                seekbarThumbBg = R.drawable.desktop_seekbar_thumb_red
                targetColor = R.color.desktop_target_red
            }
        }
        tvNumber.setTextColor(resources.getColor(targetColor))
        progressBar.setThumb(resources.getDrawable(seekbarThumbBg))
    }

    /**
     * Pops this fragment off its manager's back stack instead of closing the host.
     */
    override fun finish() {
        fragmentManager?.popBackStack()
    }

    /**
     * These keep their defaults only until initViews overwrites them from the arguments.
     */
    var type = -1
    var quality = 0f
    private var unit = ""

    companion object {
        const val TYPE_TOC = 1
        const val TYPE_TDS = 2
        const val TYPE_COD = 3

        /**
         * The keys "type" and "quality" must match those read in initViews.
         */
        fun instance(type: Int, quality: Float): TargetDetailFragment {
            val fragment = TargetDetailFragment()
            fragment.arguments = Bundle().put("type", type).put("quality", quality)
            return fragment
        }
    }
}
