/*
 * Draws a button whose left compound drawable and text are centred together as one block. The
 * constructor changes the gravity, and onDraw shifts the canvas right by half the unused width
 * before the normal button drawing runs.
 */
package org.telvemex.desktop.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton

class DrawableCenterButton : AppCompatButton {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Infix xor and or run left to right, so this is (gravity xor CENTER_HORIZONTAL) or LEFT.
        gravity = gravity xor Gravity.CENTER_HORIZONTAL or Gravity.LEFT
    }

    override fun onDraw(canvas: Canvas) {
        val drawables = compoundDrawables
        // Shift the canvas so the left drawable and the text are centred together
        drawables?.get(0)?.let {
            val textWidth = paint.measureText(text.toString())
            val drawablePadding = compoundDrawablePadding
            val drawableWidth = it.intrinsicWidth
            val bodyWidth = textWidth + drawableWidth + drawablePadding
            // Example: width 300, text 100, drawable 40, padding 10 gives a body of 150 and a
            // shift of 75. With no left drawable, no shift is applied.
            canvas.translate((width - bodyWidth) / 2, 0f)
        }

        super.onDraw(canvas)
    }
}
