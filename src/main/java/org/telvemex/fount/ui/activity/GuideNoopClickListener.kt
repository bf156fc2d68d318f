/*
 * Does nothing on click, but attaching it still makes a view consume taps.
 */
package org.telvemex.fount.ui.activity

import android.view.View

/**
 * 描述：拦截点击不让他穿透的遮罩
 */

object GuideNoopClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
