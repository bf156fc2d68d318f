package org.telvemex.library.widget

import android.content.Context
import android.util.AttributeSet
import org.telvemex.library.R
import org.telvemex.library.comm.widget.NumberPickerView

/**
 * 字符串滚动选择器: a wheel of strings that does not wrap. The middle row is the selected one;
 * its text has spv_start_color and spv_max_text_size, fading to spv_end_color and
 * spv_min_text_size one row away.
 */
class StringScrollPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NumberPickerView(context, attrs, defStyleAttr) {

    fun interface OnSelectedListener {
        fun onSelected(picker: StringScrollPicker, position: Int)
    }

    private var onSelectedListener: OnSelectedListener? = null

    init {
        wrapSelectorWheel = false
        val a = context.obtainStyledAttributes(attrs, R.styleable.StringScrollPicker)
        textColorSelected = a.getColor(R.styleable.StringScrollPicker_spv_start_color, textColorSelected)
        textColorNormal = a.getColor(R.styleable.StringScrollPicker_spv_end_color, textColorNormal)
        textSizeSelected = a.getDimension(R.styleable.StringScrollPicker_spv_max_text_size, textSizeSelected)
        textSizeNormal = a.getDimension(R.styleable.StringScrollPicker_spv_min_text_size, textSizeNormal)
        a.recycle()
    }

    fun setData(data: List<String>) {
        displayedValues = data.toTypedArray()
        minValue = 0
        maxValue = data.size - 1
    }

    /**
     * Setting it from code moves the wheel at once and does not call the OnSelectedListener.
     */
    var selectedPosition: Int
        get() = value
        set(position) {
            value = position
        }

    fun setOnSelectedListener(listener: OnSelectedListener?) {
        onSelectedListener = listener
    }

    /** Scrolls to the item after the selected one; nothing happens on the last. */
    fun moveToNext() = smoothScrollToIndex(selectedPosition + 1)

    /** Scrolls to the item before the selected one; nothing happens on the first. */
    fun moveToPrevious() = smoothScrollToIndex(selectedPosition - 1)

    override fun onValueChanged(oldVal: Int, newVal: Int) {
        super.onValueChanged(oldVal, newVal)
        onSelectedListener?.onSelected(this, newVal)
    }
}
