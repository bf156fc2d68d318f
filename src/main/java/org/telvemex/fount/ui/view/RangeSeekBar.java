/*
 * Whole numbers in absoluteMin..absoluteMax map linearly onto the span between the two paddings.
 * xOf turns a value into a pixel for drawing, and valueAt turns a touch x back into a clamped
 * value. setRangeValues and setSelectedMaxValue re-clamp selectedMax and redraw without notifying.
 * Touches write selectedMax directly and report it. The listener's min argument is always
 * absoluteMin.
 */
package org.telvemex.fount.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over the whole numbers of a range (setRangeValues), whose thumb picks the selected
 * maximum; the selected minimum stays at the range's start. Dragging the thumb reports the
 * selection to the listener. setMyPadding lines the bar up with a chart's plot area.
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue);
    }

    private int absoluteMin = 0;
    private int absoluteMax = 100;
    /**
     * Starts at 0 and is only pulled into the range by clamp.
     */
    private int selectedMax = 0;
    private float paddingStart;
    private float paddingEnd;
    private OnRangeSeekBarChangeListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(0x80FFFFFF);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setRangeValues(int min, int max) {
        absoluteMin = min;
        // Math.max keeps the range from going negative: a max below min gives a one-value range,
        // e.g. (10, 5) gives 10..10.
        absoluteMax = Math.max(min, max);
        // The old selection may lie outside the new range, e.g. 80 with range 0..50 becomes 50;
        // the listener is not told.
        selectedMax = clamp(selectedMax);
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        selectedMax = clamp(value);
        invalidate();
    }

    public Integer getSelectedMaxValue() {
        return selectedMax;
    }

    /** Space left before the first and after the last value, in px. */
    public void setMyPadding(float start, float end) {
        paddingStart = start;
        paddingEnd = end;
        invalidate();
    }

    private int clamp(int value) {
        return Math.max(absoluteMin, Math.min(absoluteMax, value));
    }

    private float xOf(int value) {
        float width = getWidth() - paddingStart - paddingEnd;
        int range = absoluteMax - absoluteMin;
        // With paddings 10 and 10 on a 200 px view, the inner width is 180; for range 0..10, value
        // 5 gives 10 + 180 * 5 / 10 = 100. A one-value range puts every value at paddingStart
        // instead of dividing by zero.
        return paddingStart + (range == 0 ? 0 : width * (value - absoluteMin) / range);
    }

    private int valueAt(float x) {
        float width = getWidth() - paddingStart - paddingEnd;
        int range = absoluteMax - absoluteMin;
        // When there is no usable width or only one value, only absoluteMin can be picked.
        if (width <= 0 || range == 0) {
            return absoluteMin;
        }
        // Rounds to the nearest value, then clamps, so touches beyond either end pin to that end.
        // Example: x 145, paddingStart 10, width 180, range 0..10 gives 135 / 180 * 10 = 7.5,
        // which rounds to 8.
        return clamp(absoluteMin + Math.round((x - paddingStart) / width * range));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(paddingStart, y, getWidth() - paddingEnd, y, linePaint);
        // The radius is a quarter of the height, so the thumb is half as tall as the view.
        canvas.drawCircle(xOf(selectedMax), y, getHeight() / 4f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int value = valueAt(event.getX());
                // Move and up report only a real change, while down always reports, so tapping the
                // current value still notifies.
                if (value != selectedMax || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    selectedMax = value;
                    invalidate();
                    if (listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, absoluteMin, selectedMax);
                    }
                }
                // Down, move and up are consumed so that the gesture keeps arriving here. Cancel
                // falls to default and leaves the selection as it is.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
