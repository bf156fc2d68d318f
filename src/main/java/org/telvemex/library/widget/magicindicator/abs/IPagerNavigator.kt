package org.telvemex.library.widget.magicindicator.abs

/**
 * What a MagicIndicator shows: it receives the pager's scroll and selection events.
 */
interface IPagerNavigator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)
}
