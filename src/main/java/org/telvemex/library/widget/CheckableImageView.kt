/*
 * Draws a checkbox-like image whose look follows a checked flag. The init block reads the selector
 * drawable, the starting checked value and clickability from styled attributes. Clicks flip the
 * flag and report it to the listener. onCreateDrawableState adds the checked state,
 * drawableStateChanged pushes that state into the StateListDrawable, and onDraw paints the
 * drawable over the normal image.
 */
package org.telvemex.library.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import org.telvemex.library.R

/**
 * 可以点击的ImageView, StateListDrawable
 */
class CheckableImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), Checkable {

    interface OnCheckChangedListener {
        fun onCheckedChanged(view: CheckableImageView, checked: Boolean)
    }

    private val stateList: StateListDrawable?
    private var mChecked = false
    private val clickable: Boolean

    var onCheckChangedListener: OnCheckChangedListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs,
            R.styleable.CheckableImageView,
            R.attr.checkableImageViewStyle, R.style.MultiChoiceAdapter_DefaultCheckableImageViewStyle)
        var drawable = a.getDrawable(R.styleable.CheckableImageView_src)
        // A src that is missing or is not a StateListDrawable is replaced by selector_checkbox, so
        // stateList is set only here.
        if (drawable == null || drawable !is StateListDrawable) {
            drawable = resources.getDrawable(R.drawable.selector_checkbox)
        }
        stateList = drawable as StateListDrawable
        mChecked = a.getBoolean(R.styleable.CheckableImageView_android_checked, mChecked)
        clickable = a.getBoolean(R.styleable.CheckableImageView_android_clickable, true)
        a.recycle()

        if (clickable) {
            // Only attached when clickable. A click toggles the flag and then reports the new
            // value to the listener; calling setChecked from code does not notify it.
            setOnSafeClickListener {
                toggle()
                refreshDrawableState()
                onCheckChangedListener?.onCheckedChanged(this, isChecked)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        stateList?.let {
            // Stretches the selector over the whole canvas and draws it after the normal image, so
            // it sits on top.
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
        }
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun setChecked(checked: Boolean) {
        // An unchanged value returns early, so no state refresh or redraw is requested.
        if (mChecked != checked) {
            mChecked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() = setChecked(!isChecked)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so merging the single checked state fits in the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        stateList?.let {
            val myDrawableState = drawableState
            it.state = myDrawableState
            invalidate()
        }
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
