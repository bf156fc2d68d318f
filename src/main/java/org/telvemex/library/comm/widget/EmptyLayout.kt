package org.telvemex.library.comm.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * 多状态布局: covers the content while a page loads. setEmptyStatus(STATUS_LOADING) shows it
 * with a spinner, hide() takes it away. Put it over the content (e.g. as the last child of a
 * FrameLayout), not around it, since hiding it hides its children too.
 */
class EmptyLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar = ProgressBar(context)

    /**
     * The status last set; STATUS_HIDE after hide().
     */
    var emptyStatus = STATUS_HIDE
        private set

    init {
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Touches on the cover do not reach the content beneath it.
        isClickable = true
        visibility = View.GONE
    }

    fun setEmptyStatus(status: Int) {
        emptyStatus = status
        when (status) {
            STATUS_LOADING -> {
                progressBar.visibility = View.VISIBLE
                visibility = View.VISIBLE
            }
            else -> hide()
        }
    }

    fun hide() {
        emptyStatus = STATUS_HIDE
        visibility = View.GONE
    }

    interface OnRetryListener {
        fun onRetry()
    }

    companion object {
        const val STATUS_HIDE = 0
        const val STATUS_LOADING = 1
    }
}
