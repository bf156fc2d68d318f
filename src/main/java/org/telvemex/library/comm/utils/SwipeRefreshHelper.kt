/*
 * Sets up a SwipeRefreshLayout with a four-colour spinner and a refresh listener, and can tie
 * pull-to-refresh to an AppBarLayout. It also switches the enabled and spinning states, skipping a
 * null layout.
 */
package org.telvemex.library.comm.utils

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout

class SwipeRefreshHelper private constructor(){
    /**
     * 下拉刷新控件的初始化与状态控制
     */
    companion object {

        fun init(refreshLayout: SwipeRefreshLayout, listener: SwipeRefreshLayout.OnRefreshListener) {
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light, android.R.color.holo_orange_light,
                    android.R.color.holo_red_light)
            refreshLayout.setOnRefreshListener(listener)
        }

        fun init(refreshLayout: SwipeRefreshLayout, appBar: AppBarLayout, listener: SwipeRefreshLayout.OnRefreshListener) {
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light, android.R.color.holo_orange_light,
                    android.R.color.holo_red_light)
            refreshLayout.setOnRefreshListener(listener)
            // AppBarLayout reports offset 0 when fully expanded and negative values as it
            // collapses, so pull-to-refresh works only while the bar is fully open.
            appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset -> refreshLayout.setEnabled(verticalOffset >= 0) })
        }

        fun enableRefresh(refreshLayout: SwipeRefreshLayout?, isEnable: Boolean) {
            refreshLayout?.setEnabled(isEnable)
        }

        fun controlRefresh(refreshLayout: SwipeRefreshLayout?, isRefresh: Boolean) {
            // Calls setRefreshing only when the state actually changes; a null layout is ignored.
            if (refreshLayout != null && isRefresh != refreshLayout.isRefreshing)
                refreshLayout.setRefreshing(isRefresh)
        }
    }

    /**
     * The constructor is private and this block throws, so the class is never instantiated and
     * only the companion functions are used.
     */
    init {
        throw AssertionError()
    }

}
