package org.telvemex.library.widget.magicindicator.buildins

import android.content.Context
import android.graphics.Paint
import android.view.View

/**
 * Size helpers for the library's views and dialogs: dp to px, screen size, onMeasure specs and
 * text extents.
 */
object UiUtil {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dip2px(context: Context?, dpValue: Int): Int {
        val density = (context ?: return dpValue).resources.displayMetrics.density
        return (dpValue * density + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * The size for one onMeasure spec: EXACTLY takes the spec's size, AT_MOST the smaller of the
     * two, UNSPECIFIED the default.
     */
    @JvmStatic
    fun measure(measureSpec: Int, defaultSize: Int): Int {
        val size = View.MeasureSpec.getSize(measureSpec)
        return when (View.MeasureSpec.getMode(measureSpec)) {
            View.MeasureSpec.EXACTLY -> size
            View.MeasureSpec.AT_MOST -> Math.min(defaultSize, size)
            else -> defaultSize
        }
    }

    /**
     * Width of the text drawn with this paint; 0 for null or empty text.
     */
    @JvmStatic
    fun measureTextWidth(paint: Paint, text: String?): Float =
        if (text.isNullOrEmpty()) 0f else paint.measureText(text)

    /**
     * Height of one line of text drawn with this paint, from ascent to descent.
     */
    @JvmStatic
    fun measureTextHeight(paint: Paint): Float {
        val fm = paint.fontMetrics
        return fm.descent - fm.ascent
    }
}
