/*
 * Runs onSafeClick only when the view's click-time check allows it, so rapid repeats are dropped.
 */
package org.telvemex.library.widget

import android.view.View

/**
 * 防止重复点击的Listener
 */
interface OnSafeClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        if (v.clickEnable()) {
            onSafeClick(v)
        }
    }

    fun onSafeClick(v: View)
}
