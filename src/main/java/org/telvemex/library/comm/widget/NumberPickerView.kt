/*
 * The view's state is pos, plus current, the row it rests on; itemHeight links the two and stays 0
 * until onSizeChanged, which keeps drawing and touch off until then. Touch moves pos directly, and
 * a fling or snap animates it through the Scroller and computeScroll. A user scroll ends in
 * settleOn, which fixes pos on a row and reports the change. With wrapping, pos is unbounded and
 * rows are taken modulo count; without it, pos is clamped to 0..(count - 1) * itemHeight.
 * resetPosition serves changes made from code and never calls the listener.
 */
package org.telvemex.library.comm.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import androidx.core.content.ContextCompat
import org.telvemex.library.R
import org.telvemex.library.comm.utils.ColorUtils

/**
 * 滚轮选择器: a vertical wheel of the values minValue..maxValue, shown through displayedValues
 * when set. Dragging or flinging scrolls it, and it always comes to rest on one value, the
 * middle row. OnValueChangeListener hears of each change the user makes; setting value from
 * code does not call it.
 */
open class NumberPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnValueChangeListener {
        fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int)
    }

    /**
     * Number of rows the height is split into; init keeps it at least 1.
     */
    private var shownCount = 3
    protected var textColorNormal = Color.GRAY
    protected var textColorSelected = ContextCompat.getColor(context, R.color.colorAccent)
    protected var textSizeNormal = sp(14f)
    protected var textSizeSelected = sp(16f)
    private var dividerColor = ContextCompat.getColor(context, R.color.colorAccent)
    private var dividerHeight = dp(1f)
    private var showDivider = true
    protected var wrapSelectorWheel = true

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val scroller = Scroller(context)
    private var velocityTracker: VelocityTracker? = null
    /**
     * Fling speeds, in px per second; a slower lift snaps instead of flinging.
     */
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity

    private var listener: OnValueChangeListener? = null
    private var itemHeight = 0
    /** Scroll position in px; row i sits in the middle when pos == i * itemHeight. */
    private var pos = 0
    /**
     * Moves only by the whole pixels already added to pos, so fractions of a pixel add up over
     * several moves.
     */
    private var lastY = 0f
    /**
     * One of STATE_IDLE, STATE_FLING or STATE_SNAP; computeScroll uses it to decide what happens
     * when the Scroller stops.
     */
    private var state = STATE_IDLE
    /** Index (value - minValue) of the row the wheel rests on. */
    private var current = 0

    /**
     * Row i shows entry i, and a missing or null entry falls back to the number. Labels change the
     * width, hence requestLayout.
     */
    var displayedValues: Array<out String?>? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var minValue = 0
        set(value) {
            field = value
            // Keeps the index, not the value. With min 0 and current 4, raising max to 20 and then
            // min to 10 gives value 14. Setting min above the current max makes count 0 or less,
            // which resets current to 0.
            resetPosition(current)
        }

    var maxValue = 0
        set(value) {
            field = value
            resetPosition(current)
        }

    /**
     * Setting 7 with minValue 5 rests on index 2; values outside the range are clamped, and the
     * listener is not called.
     */
    var value: Int
        get() = minValue + current
        set(value) = resetPosition(value - minValue)

    /**
     * Zero or negative when maxValue is below minValue; drawing and touch then do nothing.
     */
    private val count: Int
        get() = maxValue - minValue + 1

    /** Wrapping only when the values more than fill the rows, so no value shows twice. */
    private val wraps: Boolean
        get() = wrapSelectorWheel && count > shownCount

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView)
        // At least one row, so onSizeChanged never divides by zero.
        shownCount = a.getInt(R.styleable.NumberPickerView_npv_ShownCount, shownCount).coerceAtLeast(1)
        textColorNormal = a.getColor(R.styleable.NumberPickerView_npv_TextColorNormal, textColorNormal)
        textColorSelected = a.getColor(R.styleable.NumberPickerView_npv_TextColorSelected, textColorSelected)
        textSizeNormal = a.getDimension(R.styleable.NumberPickerView_npv_TextSizeNormal, textSizeNormal)
        textSizeSelected = a.getDimension(R.styleable.NumberPickerView_npv_TextSizeSelected, textSizeSelected)
        dividerColor = a.getColor(R.styleable.NumberPickerView_npv_DividerColor, dividerColor)
        dividerHeight = a.getDimension(R.styleable.NumberPickerView_npv_DividerHeight, dividerHeight)
        showDivider = a.getBoolean(R.styleable.NumberPickerView_npv_ShowDivider, showDivider)
        wrapSelectorWheel = a.getBoolean(R.styleable.NumberPickerView_npv_WrapSelectorWheel, wrapSelectorWheel)
        a.recycle()
    }

    fun setDividerColor(color: Int) {
        dividerColor = color
        invalidate()
    }

    fun setOnValueChangedListener(l: OnValueChangeListener?) {
        listener = l
    }

    /** Stops any scroll and rests on row [index], kept inside the range. */
    private fun resetPosition(index: Int) {
        scroller.forceFinished(true)
        state = STATE_IDLE
        // The max(0, ...) keeps the bounds in order when count <= 0, since coerceIn throws if its
        // minimum exceeds its maximum.
        current = index.coerceIn(0, Math.max(0, count - 1))
        pos = current * itemHeight
        invalidate()
    }

    /**
     * Selects row [index], kept inside the range, at once (the listener hears of it now) and
     * scrolls the wheel there smoothly.
     */
    protected fun smoothScrollToIndex(index: Int) {
        if (count <= 0) return
        val target = index.coerceIn(0, count - 1)
        // settleOn jumps pos to the target and fires the listener; then pos is restored so the
        // Scroller animates from where the wheel was. When the animation ends, computeScroll
        // settles on the same row and reports no second change.
        val from = pos
        settleOn(target)
        if (itemHeight == 0) return
        pos = from
        scroller.forceFinished(true)
        scroller.startScroll(0, pos, 0, target * itemHeight - pos, SNAP_DURATION)
        state = STATE_SNAP
        postInvalidateOnAnimation()
    }

    /**
     * With minValue 5 and no label for index 2, the row shows "7".
     */
    private fun label(index: Int): String =
        displayedValues?.getOrNull(index) ?: (minValue + index).toString()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        paint.textSize = textSizeSelected
        var textWidth = 0f
        for (i in 0 until Math.max(0, count)) {
            textWidth = Math.max(textWidth, paint.measureText(label(i)))
        }
        val fm = paint.fontMetrics
        // A row is twice the selected text's height: 20 px text gives 40 px rows, so 3 rows ask
        // for 120 px plus padding.
        val rowHeight = (fm.descent - fm.ascent) * 2
        val width = textWidth.toInt() + paddingLeft + paddingRight + dp(16f).toInt()
        val height = (rowHeight * shownCount).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A scroll in progress is measured in the old row height, so it ends on its nearest row.
        if (itemHeight > 0 && state != STATE_IDLE) {
            scroller.forceFinished(true)
            settleOn(Math.round(pos.toFloat() / itemHeight))
        }
        // The inner height is split evenly, so 120 px over 3 rows gives 40. It is kept at least 1
        // so that dividing by itemHeight stays defined.
        itemHeight = Math.max(1, (h - paddingTop - paddingBottom) / shownCount)
        resetPosition(current)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 0 || itemHeight == 0) return
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        // floorDiv rounds down for a negative wrapped pos. With pos 100, itemHeight 40 and 3 rows,
        // first is 0, and rows 0..5 are drawn to cover the rows that are partly in view.
        val first = pos.floorDiv(itemHeight) - shownCount / 2 - 1
        for (k in first..first + shownCount + 2) {
            // mod is never negative: k = -1 with 10 values shows index 9. Without wrapping, rows
            // outside the range are skipped.
            val index = if (wraps) k.mod(count) else k
            if (index < 0 || index >= count) continue
            val dy = (k * itemHeight - pos).toFloat()
            // 1 for the middle row, falling to 0 one row away and beyond.
            val fraction = 1f - Math.min(1f, Math.abs(dy) / itemHeight)
            paint.textSize = textSizeNormal + (textSizeSelected - textSizeNormal) * fraction
            paint.color = ColorUtils.getCurrentColor(fraction, textColorNormal, textColorSelected)
            // Subtracting half of ascent plus descent centres the glyphs on the row's middle.
            val baseline = cy + dy - (paint.descent() + paint.ascent()) / 2f
            canvas.drawText(label(index), cx, baseline, paint)
        }
        if (showDivider) {
            paint.color = dividerColor
            // The dividers sit just outside the middle row: one ends at its top edge and the other
            // starts at its bottom edge.
            val top = cy - itemHeight / 2f
            val bottom = cy + itemHeight / 2f
            canvas.drawRect(paddingLeft.toFloat(), top - dividerHeight, (width - paddingRight).toFloat(), top, paint)
            canvas.drawRect(paddingLeft.toFloat(), bottom, (width - paddingRight).toFloat(), bottom + dividerHeight, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the gesture to the parent while the view is disabled, empty or
        // not laid out.
        if (!isEnabled || count <= 0 || itemHeight == 0) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                state = STATE_IDLE
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = (lastY - event.y).toInt()
                if (dy != 0) {
                    lastY -= dy
                    // Dragging the finger up gives a positive dy and moves toward later rows.
                    pos = clampPos(pos + dy)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                // Negated so that a finger moving up, which has a negative yVelocity, raises pos
                // just as a drag does.
                val velocity = -tracker.yVelocity.toInt()
                if (Math.abs(velocity) > minFlingVelocity) {
                    // A wrapping fling gets half the Int range each way as its bounds, which keeps
                    // pos far from overflow; otherwise the fling stops at the first or last row.
                    val (min, max) = if (wraps) Pair(Int.MIN_VALUE / 2, Int.MAX_VALUE / 2) else Pair(0, (count - 1) * itemHeight)
                    scroller.fling(0, pos, 0, velocity, 0, 0, min, max)
                    state = STATE_FLING
                    postInvalidateOnAnimation()
                } else {
                    snap()
                }
                tracker.recycle()
                velocityTracker = null
            }
        }
        return true
    }

    override fun computeScroll() {
        // While the Scroller runs, pos follows it. A finished fling then snaps, and a finished
        // snap settles on its row.
        if (scroller.computeScrollOffset()) {
            pos = scroller.currY
            postInvalidateOnAnimation()
        } else if (state == STATE_FLING) {
            snap()
        } else if (state == STATE_SNAP) {
            settleOn(Math.round(pos.toFloat() / itemHeight))
        }
    }

    private fun clampPos(p: Int): Int = if (wraps) p else p.coerceIn(0, Math.max(0, (count - 1) * itemHeight))

    /** Scrolls to the nearest row. */
    private fun snap() {
        // pos 130 with itemHeight 40 gives 3.25, which rounds to row 3: target 120, a 10 px snap
        // back.
        val target = clampPos(Math.round(pos.toFloat() / itemHeight) * itemHeight)
        if (target == pos) {
            settleOn(target / itemHeight)
        } else {
            scroller.startScroll(0, pos, 0, target - pos, SNAP_DURATION)
            state = STATE_SNAP
            postInvalidateOnAnimation()
        }
    }

    /** Rests on row k (wrapped into the range) and tells the listener when the value changed. */
    private fun settleOn(k: Int) {
        state = STATE_IDLE
        // Wraps any row number into range: 12 or -8 with 10 values both give 2. It also puts pos
        // back inside 0..(count - 1) * itemHeight, so a wrapped pos never keeps growing.
        val index = if (count > 0) k.mod(count) else 0
        pos = index * itemHeight
        invalidate()
        if (index != current) {
            // Read before current changes, since value is derived from it.
            val old = value
            current = index
            onValueChanged(old, value)
        }
    }

    protected open fun onValueChanged(oldVal: Int, newVal: Int) {
        listener?.onValueChange(this, oldVal, newVal)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A scroll cut short by detaching settles on its nearest row now, so the value and the
        // listener match what was shown. The max(1, ...) covers a view that was never laid out.
        if (!scroller.isFinished || state != STATE_IDLE) {
            scroller.forceFinished(true)
            settleOn(Math.round(pos.toFloat() / Math.max(1, itemHeight)))
        }
    }

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)

    private fun sp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, resources.displayMetrics)

    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_FLING = 1
        private const val STATE_SNAP = 2
        private const val SNAP_DURATION = 250
    }
}
