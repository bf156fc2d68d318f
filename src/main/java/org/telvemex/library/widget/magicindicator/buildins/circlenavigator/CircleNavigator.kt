/*
 * Draws a row of outlined circles and one filled circle whose x follows the pager's page plus its
 * fractional offset. The IPagerNavigator callbacks store currentPosition and positionOffset and
 * request a redraw. onDraw turns them into a position through circleX, and onMeasure sizes the
 * view from circleCount.
 */
package org.telvemex.library.widget.magicindicator.buildins.circlenavigator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import org.telvemex.library.widget.magicindicator.abs.IPagerNavigator
import org.telvemex.library.widget.magicindicator.buildins.UiUtil

/**
 * One ring per page in a centred row, and a filled dot that slides from ring to ring with the
 * pager.
 */
class CircleNavigator(context: Context) : View(context), IPagerNavigator {

    private val radius = UiUtil.dip2px(context, 3)
    private val circleSpacing = UiUtil.dip2px(context, 8)
    private val strokeWidth = UiUtil.dip2px(context, 1)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var currentPosition = 0
    private var positionOffset = 0f

    var circleCount = 0
        set(value) {
            field = value
            // Keeps the dot on a page that still exists when the count shrinks: at position 4 with
            // a new count of 3 it moves to 2, and a count of 0 gives the range 0..0.
            currentPosition = currentPosition.coerceIn(0, Math.max(0, value - 1))
            requestLayout()
            invalidate()
        }

    var circleColor = Color.LTGRAY
        set(value) {
            field = value
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2 (radius 6, spacing 16, stroke 2 px), 3 circles need 3*12 + 2*16 + 2*2 = 72
        // px; the stroke is added on both sides so the outer rings are not clipped.
        val width = if (circleCount <= 0) 0 else
            circleCount * radius * 2 + (circleCount - 1) * circleSpacing + strokeWidth * 2
        val height = radius * 2 + strokeWidth * 2
        setMeasuredDimension(UiUtil.measure(widthMeasureSpec, width + paddingLeft + paddingRight),
            UiUtil.measure(heightMeasureSpec, height + paddingTop + paddingBottom))
    }

    /**
     * Centre x of the ring for page [index], with the row centred in the view.
     */
    private fun circleX(index: Float): Float {
        val rowWidth = circleCount * radius * 2 + (circleCount - 1) * circleSpacing
        // Uses the view's actual width, so the row stays centred when the parent gives it more
        // room than onMeasure asked for.
        val left = (width - rowWidth) / 2f
        return left + radius + index * (radius * 2 + circleSpacing)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (circleCount <= 0) return
        val cy = height / 2f
        paint.color = circleColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        for (i in 0 until circleCount) {
            canvas.drawCircle(circleX(i.toFloat()), cy, radius.toFloat(), paint)
        }
        paint.style = Paint.Style.FILL
        // The fractional index puts the dot between rings during a swipe: position 1 with offset
        // 0.5 draws it halfway between rings 1 and 2.
        canvas.drawCircle(circleX(currentPosition + positionOffset), cy, radius.toFloat(), paint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPosition = position
        this.positionOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        currentPosition = position
        positionOffset = 0f
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
