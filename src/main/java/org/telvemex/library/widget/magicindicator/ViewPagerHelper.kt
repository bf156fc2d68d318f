/*
 * Adds one page-change listener that hands each of the pager's three callbacks straight to the
 * indicator, which passes them on to whatever navigator it holds at that moment.
 */
package org.telvemex.library.widget.magicindicator

import androidx.viewpager.widget.ViewPager

object ViewPagerHelper {

    /**
     * Forwards the pager's page events to the indicator, so it follows swipes and page changes.
     */
    @JvmStatic
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager) {
        // The listener is added rather than set, so other listeners on the pager keep working;
        // binding the same pair twice forwards every event twice.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }
}
