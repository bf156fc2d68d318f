/*
 * progress is a float kept in 0..max. The thumb's x is a linear map over a track inset one thumb
 * radius from the padding edges. Down and move set fractional progress and report
 * onProgressChanged as from the user. Up and cancel round to the nearest whole number and report
 * both the up and finally callbacks. setProgress is the programmatic route and reports only
 * finally, with fromUser false.
 */
package org.telvemex.fount.ui.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar over the whole numbers 0..max: dragging moves the thumb, letting go
 * settles it on the nearest number. The listener hears every move, the number on letting go and
 * the settled number.
 */
public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /**
     * onDraw divides by it, so it must be positive; subclasses set it in their constructor.
     */
    protected int max = 100;
    /**
     * A float so a drag moves the thumb smoothly; it is whole only after setProgress or letting
     * go.
     */
    private float progress;
    private OnProgressChangedListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x80FFFFFF);
        trackPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb to progress (kept within 0..max); the listener hears it as not from the user. */
    public void setProgress(int progress) {
        // Clamps, e.g. 150 with max 100 becomes 100 and -5 becomes 0; the listener hears it even
        // when the value is unchanged.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
        if (listener != null) {
            listener.getProgressOnFinally(this, getProgress(), this.progress, false);
        }
    }

    public int getProgress() {
        // Rounds to the nearest number, e.g. 2.5 gives 3 and 2.49 gives 2.
        return Math.round(progress);
    }

    private float thumbRadius() {
        return getHeight() / 4f;
    }

    private float trackLeft() {
        // The inset keeps the thumb inside the view at 0 and at max.
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(trackLeft(), y, trackRight(), y, trackPaint);
        // For a track from 20 to 220 with progress 25 and max 100, x is 20 + 200 * 25 / 100 = 70.
        float x = trackLeft() + (trackRight() - trackLeft()) * progress / max;
        canvas.drawCircle(x, y, thumbRadius(), thumbPaint);
    }

    private float progressAt(float x) {
        float width = trackRight() - trackLeft();
        // A track of zero or negative width yields 0 instead of dividing by zero.
        float ratio = width <= 0 ? 0 : (x - trackLeft()) / width;
        // Touches outside the track pin to 0 or max. Example: track 20..220, max 2, x 170 gives
        // ratio 0.75 and progress 1.5.
        return Math.max(0, Math.min(max, ratio * max));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                // No rounding while dragging: the int argument is rounded, while progressFloat is
                // exact.
                progress = progressAt(event.getX());
                invalidate();
                if (listener != null) {
                    listener.onProgressChanged(this, getProgress(), progress, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to a whole number; the example above, 1.5, becomes 2.
                progress = Math.round(progressAt(event.getX()));
                invalidate();
                if (listener != null) {
                    // Cancel takes this path too, so an interrupted drag still settles and reports
                    // as from the user.
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
