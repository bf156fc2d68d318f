/*
 * Wraps a plain Adapter in a PagerAdapter, building each page's view on demand from getView. It
 * records the views currently attached, by position, in pages. That lets the page-change listener
 * pass the selected view to the indicator and to the switch listener. setFlowIndicator links the
 * indicator back to this view, and setAdapter resets it.
 */
package org.telvemex.user.widget.flow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A horizontal pager over a plain [Adapter]: one adapter view a page, swiped sideways. A
 * [FlowIndicator] and a [ViewSwitchListener] hear of each page switch.
 */
class ViewFlow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    interface ViewSwitchListener {
        fun onSwitched(view: View?, position: Int)
    }

    private var adapter: Adapter? = null
    private var indicator: FlowIndicator? = null
    private var switchListener: ViewSwitchListener? = null
    /**
     * Holds only the pages the ViewPager has instantiated and not yet destroyed.
     */
    private val pages = HashMap<Int, View>()

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The view can be null when the selected page has not been instantiated yet.
                indicator?.onSwitched(pages[position], position)
                switchListener?.onSwitched(pages[position], position)
            }
        })
    }

    fun setAdapter(adapter: Adapter) {
        this.adapter = adapter
        // Views of the previous adapter are dropped so they are never reported for the new pages.
        pages.clear()
        setAdapter(object : PagerAdapter() {
            override fun getCount(): Int = adapter.count

            // Each page's key object is its view itself.
            override fun isViewFromObject(view: View, page: Any): Boolean = view === page

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // No view is recycled: passing null makes the adapter build a fresh view for every
                // page created.
                val view = adapter.getView(position, null, container)
                pages[position] = view
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
                pages.remove(position)
                container.removeView(page as View)
            }
        })
        // The indicator goes back to the current item and is laid out again, because its dot count
        // follows the new adapter's count.
        indicator?.onSwitched(null, currentItem)
        (indicator as? View)?.requestLayout()
    }

    /** The number of pages, 0 without an adapter. */
    val viewsCount: Int
        get() = adapter?.count ?: 0

    fun setFlowIndicator(indicator: FlowIndicator) {
        this.indicator = indicator
        // The indicator reads currentItem and viewsCount from here, so it shows whatever adapter
        // is set at this moment.
        indicator.setViewFlow(this)
    }

    fun setOnViewSwitchListener(listener: ViewSwitchListener) {
        switchListener = listener
    }
}
