/*
 * Sizes itself to a row of dots, one for each page of the attached ViewFlow. It draws them
 * centred, with the current page's dot filled. setViewFlow takes the start page, and onSwitched
 * moves the filled dot.
 */
package org.telvemex.user.widget.flow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * One dot a page of its [ViewFlow], the current page's filled, the others outlined.
 */
class CircleFlowIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs), FlowIndicator {

    private var viewFlow: ViewFlow? = null
    private var current = 0
    /**
     * 4dp converted to pixels: with density 2 the radius is 8px.
     */
    private val radius = 4 * resources.displayMetrics.density
    private val active = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private val inactive = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x99FFFFFF.toInt()
        style = Paint.Style.STROKE
        strokeWidth = radius / 3
    }

    override fun setViewFlow(view: ViewFlow) {
        viewFlow = view
        current = view.currentItem
        requestLayout()
        invalidate()
    }

    override fun onSwitched(view: View?, position: Int) {
        current = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = viewFlow?.viewsCount ?: 0
        // Each dot gets a slot of 4 radii. For example, 5 pages at radius 8 give 160px plus the
        // horizontal padding.
        val width = (paddingLeft + paddingRight + count * radius * 4).toInt()
        // Room for one diameter, plus 1px so antialiased edges are not clipped.
        val height = (paddingTop + paddingBottom + radius * 2 + 1).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // With no ViewFlow attached, nothing is drawn.
        val count = viewFlow?.viewsCount ?: return
        // Centre of the first dot: the row is centred, then offset by half a slot. With width 200,
        // 5 dots and radius 8: (200 − 160) / 2 + 16 = 36, and the next centres are 68, 100 and so
        // on.
        val start = (width - count * radius * 4) / 2 + radius * 2
        for (i in 0 until count) {
            canvas.drawCircle(start + i * radius * 4, height / 2f, radius, if (i == current) active else inactive)
        }
    }
}
