/*
 * Wraps an inflated TabLayout and an indicator image in a frame, with the image used as a sliding
 * bar under the tabs. Text colors and fixed tab mode are applied once inflation finishes.
 * setupWithViewPager links the tabs to the pager and sizes the indicator to one page's share of
 * this view's width after layout. It then moves the indicator by a left margin as pages scroll,
 * and mIndicatorWidth is the value both listeners share.
 */
package org.telvemex.library.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.telvemex.library.R

/***
@Describe 底部渐变色的条

 *
 */
class GradientTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mCount = 0
    private var mViewPager: ViewPager? = null
    private var mIndicatorWidth = 0
    private var mTabTextColorsId = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_tablayout, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Zero means no color resource was given, so the TabLayout keeps its own text colors.
        if (mTabTextColorsId != 0) {
            findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(ContextCompat.getColorStateList(
                context, mTabTextColorsId))
        }
        findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_FIXED
    }

    fun setupWithViewPager(viewPager: ViewPager?) {
        mViewPager = viewPager
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
        findViewById<ImageView>(R.id.vIndicator).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Without a pager or adapter the count falls back to 1, which makes the
                    // indicator as wide as the view.
                    mCount = if (mViewPager != null && mViewPager!!.adapter != null) {
                        mViewPager!!.adapter!!.count
                    } else {
                        1
                    }
                    // The listener removes itself once a width is computed. With 0 pages it stays
                    // attached and the width is 0. For example, a 1080 px view with 3 pages gives
                    // a 360 px indicator.
                    mIndicatorWidth = if (mCount != 0) {
                        findViewById<ImageView>(R.id.vIndicator).viewTreeObserver.removeOnGlobalLayoutListener(
                            this)
                        val screenW = measuredWidth
                        val indicatorWidth = screenW / mCount
                        findViewById<ImageView>(R.id.vIndicator).layoutParams.width = indicatorWidth
                        findViewById<ImageView>(R.id.vIndicator).requestLayout()
                        indicatorWidth
                    } else {
                        0
                    }
                }
            })
        if (mViewPager != null) {
            mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // The left margin is position plus offset times the indicator width. Halfway from
                // page 1 to page 2 with a 360 px width gives 1.5 * 360 = 540 px. While the width
                // is still 0, the bar stays at the left edge.
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                    (findViewById<ImageView>(R.id.vIndicator).layoutParams as FrameLayout.LayoutParams).leftMargin =
                        ((position + positionOffset) * mIndicatorWidth).toInt()
                    findViewById<ImageView>(R.id.vIndicator).requestLayout()
                }

                override fun onPageSelected(position: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
    }

    fun setIndicatorPadding(left: Int, top: Int, right: Int, bottom: Int) =
        findViewById<ImageView>(R.id.vIndicator).setPadding(left, top, right, bottom)

    fun setTabTextColorsId(tabTextColorsId: Int) {
        mTabTextColorsId = tabTextColorsId
        findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(ContextCompat.getColorStateList(
            context, mTabTextColorsId))
    }
}
