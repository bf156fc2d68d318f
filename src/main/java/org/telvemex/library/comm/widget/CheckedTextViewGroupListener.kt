/*
 * Makes a set of CheckedTextViews act as one single-choice group. The listener attaches itself to
 * each view, and a click checks the clicked view, unchecks the rest, records its index and
 * notifies the optional callback.
 */
package org.telvemex.library.comm.widget

import android.view.View
import android.widget.CheckedTextView

/**
 * CheckedTextView 单选事件
 */
class CheckedTextViewGroupListener(vararg views: CheckedTextView) : View.OnClickListener {

    private var listener: OnCheckedChangeListener? = null

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    private var views: Array<out CheckedTextView> = views

    var selectPosition = -1

    init {
        views.forEach {
            it.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        var i = 0
        views.forEach {
            // Views are matched by id, not by reference, so every view sharing the clicked id gets
            // checked, and selectPosition keeps the last such index.
            val checked = v.id == it.id
            if (checked) {
                selectPosition = i
            }
            i++
            it.isChecked = checked
        }

        listener?.onCheckedChanged(v as CheckedTextView, selectPosition)
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: CheckedTextView, position: Int)
    }
}
