// Stand-in for AndroidPicker WheelView's WheelView (4.x API), written for this project; only the members its code calls.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of items with the current one in the middle between two lines. Dragging
 * scrolls it; on release it settles on the nearest item and reports it. While the wheel is
 * marked selected (setWheelSelected), the current item is drawn in the highlight colour.
 */
public class WheelView extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    /**
     * Only the idle and dragging states are reported here, because this stub never flings; the
     * library's WheelView also has a scrolling state for the motion after release.
     */
    public static final int SCROLL_STATE_DRAGGING = 1;
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private List<?> data = new ArrayList<>();
    private int defaultPosition;
    private int currentPosition;
    private float scrollOffset;
    private float lastY;
    private boolean wheelSelected;
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        scrollTo(defaultPosition);
    }

    /** Position shown after setData; also moves the wheel there now. */
    public void setDefaultPosition(int position) {
        defaultPosition = position;
        scrollTo(position);
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    /** The item in the middle, or null when there is no data. */
    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setWheelSelected(boolean selected) {
        wheelSelected = selected;
        invalidate();
    }

    public boolean isWheelSelected() {
        return wheelSelected;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    private void scrollTo(int position) {
        currentPosition = data.isEmpty() ? 0 : Math.max(0, Math.min(position, data.size() - 1));
        scrollOffset = currentPosition * itemHeight;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onWheelScrollStateChanged(this, SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = Math.max(0f, Math.min(scrollOffset + lastY - event.getY(), (data.size() - 1) * itemHeight));
                lastY = event.getY();
                if (listener != null) {
                    listener.onWheelScrolled(this, (int) scrollOffset);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the wheel jumps straight to the nearest item. This stub has no fling
                // or settle animation, unlike the library's WheelView, which keeps scrolling with
                // the release velocity and then eases onto an item.
                int position = Math.round(scrollOffset / itemHeight);
                boolean changed = position != currentPosition;
                scrollTo(position);
                if (listener != null) {
                    if (changed) {
                        listener.onWheelSelected(this, currentPosition);
                    }
                    listener.onWheelScrollStateChanged(this, SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + i * itemHeight - scrollOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            boolean middle = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setColor(middle && wheelSelected ? Color.rgb(33, 150, 243) : middle ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
