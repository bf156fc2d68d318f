// Stand-in for allenliu's BadgeView (1.1 API), written for this project; only the members its code calls.
package com.allenliu.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * A red dot shown over the top-right corner of a bound view. It lives in the overlay of the
 * target's parent, so the layout is not changed, and follows the target when it is laid out again.
 */
public class BadgeView extends View {

    /** setShape: a round dot (the default); any other shape draws a square one. */
    public static final int SHAPE_CIRCLE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private View target;
    private int shape = SHAPE_CIRCLE;
    private final View.OnLayoutChangeListener follower = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            place();
        }
    };

    BadgeView(Context context) {
        super(context);
        paint.setColor(Color.RED);
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    public BadgeView setShape(int shape) {
        this.shape = shape;
        invalidate();
        return this;
    }

    public void bind(View target) {
        unbind();
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        this.target = target;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener(follower);
        place();
    }

    public void unbind() {
        if (target == null) {
            return;
        }
        target.removeOnLayoutChangeListener(follower);
        if (target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).getOverlay().remove(this);
        }
        target = null;
    }

    private void place() {
        measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        layout(target.getRight() - size, target.getTop(), target.getRight(), target.getTop() + size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shape == SHAPE_CIRCLE) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        } else {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
