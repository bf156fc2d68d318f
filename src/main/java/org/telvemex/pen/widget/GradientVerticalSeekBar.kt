/*
 * Vertical seek bar that draws its track as stacked colored segments with short end ticks, and a
 * thumb made of two circles. The init block reads the thumb sizes, colors and tick length from
 * attributes, then initPaint prepares thumbPaint and styles mSeekPaint. Entries in lineSegments
 * pair index by index with mCalibrationColors. Nothing of the track is drawn unless both have the
 * same length.
 */
package org.telvemex.pen.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import org.telvemex.library.widget.VerticalSeekBar
import org.telvemex.pen.R

class GradientVerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VerticalSeekBar(context, attrs, defStyleAttr) {

    private lateinit var thumbPaint: Paint
    /**
     * Cumulative fractions of the track height, from top to bottom. Each segment runs from the
     * previous entry (0 for the first) to its own, and the default single 1f fills the whole track
     * with one color.
     */
    var lineSegments = arrayOf(1f)

    private var thumbInnerSize = 2
    private var scaleSize = 4
    private var thumbInnerColor = 0
    private var thumbBackgroundColor = 0

    /**
     * Runs after the property initializers above, so their values act as fallbacks. Sizes are in
     * pixels, and a missing background color becomes 0, which is fully transparent.
     */
    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.GradientVerticalSeekBar)
        thumbInnerSize = typedArray.getDimensionPixelSize(
            R.styleable.GradientVerticalSeekBar_thumbInnerSize,
            thumbInnerSize
        )
        thumbInnerColor = typedArray.getColor(
            R.styleable.GradientVerticalSeekBar_thumbInnerColor,
            resources.getColor(R.color.penColorPrimary)
        )
        thumbBackgroundColor = typedArray.getColor(
            R.styleable.GradientVerticalSeekBar_thumbBackgroundColor,
            0
        )
        scaleSize =
            typedArray.getDimensionPixelSize(R.styleable.GradientVerticalSeekBar_scaleSize, scaleSize)
        typedArray.recycle()
        // Called here because thumbPaint is lateinit and drawThumb uses it.
        initPaint()
    }

    private fun initPaint() {
        thumbPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }

        //influence the color for this paint is to be important for bottom line color
        mSeekPaint.pathEffect = CornerPathEffect(2f)
        mSeekPaint.strokeWidth = 4f
    }

    override fun drawLine(rect: RectF, canvas: Canvas) {
        if (lineSegments.size != mCalibrationColors.size) {
            return
        }
        var index = 0
        lineSegments.forEach { height ->
            val startHeight =
                rect.top + rect.height() * if (index == 0) 0f else lineSegments[index - 1]
            // With a track top of 0, a height of 100 and lineSegments [0.3, 1], the pieces are 0
            // to 30 and 30 to 100.
            val endHeight = rect.top + rect.height() * height
            mLinePaint.color = mCalibrationColors[index++]
            canvas.drawLine(
                rect.centerX(),
                startHeight,
                rect.centerX(),
                endHeight,
                mLinePaint
            )
        }

        //ends of the line, line 标尺
        if (mCalibrationColors.size > 1) {
            // Each tick reaches 0.75 of scaleSize left of center and 0.25 of it to the right, so
            // scaleSize 4 spans center minus 3 to center plus 1. The top tick takes the first
            // color and the bottom tick the last.
            mSeekPaint.color = mCalibrationColors[0]
            //top of the line
            canvas.drawLine(
                rect.centerX() - scaleSize * 0.75f,
                rect.top,
                rect.centerX() + scaleSize * 0.25f,
                rect.top,
                mSeekPaint
            )
            //bottom of the line
            mSeekPaint.color =
                mCalibrationColors[mCalibrationColors.size - 1]
            canvas.drawLine(
                rect.centerX() - scaleSize * 0.75f,
                rect.bottom,
                rect.centerX() + scaleSize * 0.25f,
                rect.bottom,
                mSeekPaint
            )
        }
    }

    override fun drawThumb(rect: RectF, canvas: Canvas) {
        // Progress 0 places the thumb at the top, and progress equal to mMax places it at the
        // bottom.
        val thumbHeight =
            rect.top + mProgress.toFloat() / mMax * rect.height()
        thumbPaint.color = thumbBackgroundColor
        canvas.drawCircle(rect.centerX(), thumbHeight, mThumbSize.toFloat(), thumbPaint)
        // The inner circle is drawn second so it covers the middle of the outer circle of radius
        // mThumbSize.
        thumbPaint.color = thumbInnerColor
        canvas.drawCircle(
            rect.centerX(),
            thumbHeight,
            thumbInnerSize.toFloat(),
            thumbPaint
        )
    }
}
