/*
 * Draws a filled circle whose lower part is tinted up to a level proportional to progress / max.
 * init reads the colors and values from XML and builds two paints. onMeasure fixes the radius and
 * center, and onDraw paints the background circle, then a rectangle whose SRC_ATOP mode lets it
 * show only on the circle's pixels. animateToProgress raises the level from 0 to a target by
 * calling setProgress on each animation frame.
 */
package org.telvemex.fount.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import org.telvemex.fount.R;

public class CircleProgressView extends View {

    public static final int DEFAULT_FILL_COLOR = 0xFF4EF5A4;

    /**
     * ARGB; the 0xE6 alpha makes the background about 90% opaque.
     */
    public static final int DEFAULT_UNFILL_COLOR = 0xE6FFFFFF;

    /**
     * Level used by onDraw; values above max draw as a full circle.
     */
    private float currentProgress;
    private float max;
    private Paint fillPaint;
    private Paint unFillPaint;
    private int radius;
    private Point centerPoint;

    private int fillColor = DEFAULT_FILL_COLOR;
    private int unFillColor = DEFAULT_UNFILL_COLOR;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // Draws the view into its own offscreen layer, so the SRC_ATOP paint composites against
        // this view's circle alone.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStyleAttr, 0);

            // get the configuration parameter
            fillColor = typedArray.getColor(R.styleable.CircleProgressView_progressColor, DEFAULT_FILL_COLOR);
            unFillColor = typedArray.getColor(R.styleable.CircleProgressView_backgroundColor, DEFAULT_UNFILL_COLOR);
            max = typedArray.getFloat(R.styleable.CircleProgressView_max, 100f);
            currentProgress = typedArray.getFloat(R.styleable.CircleProgressView_progress, 0);
            typedArray.recycle();
        }

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // SRC_ATOP keeps the source only where the destination already has alpha, so the fill
        // rectangle is cut to the circle drawn just before it.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        fillPaint.setAntiAlias(true);

        unFillPaint = new Paint();
        unFillPaint.setColor(unFillColor);
        unFillPaint.setStyle(Paint.Style.FILL);
        unFillPaint.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);

        // Half the smaller content side, using integer division; a 200×150 content box gives a
        // radius of 75.
        radius = (Math.min(width - getPaddingLeft() - getPaddingRight(),
                height - getPaddingTop() - getPaddingBottom())) / 2;

        // The circle sits against the top-left of the content area, not centered along the longer
        // side.
        centerPoint = new Point(getPaddingLeft() + radius, getPaddingTop() + radius);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerPoint.x, centerPoint.y, radius, unFillPaint);
        // The rectangle spans the circle's bounding square from a top edge at 2r·(1 - level/max)
        // down to the bottom. With radius 50, progress 25 and max 100, the top is at paddingTop +
        // 75, so the bottom quarter is tinted.
        canvas.drawRect(getPaddingLeft(), getPaddingTop() + radius * 2 * (1 - Math.min(currentProgress, max)/ max), getPaddingLeft() + radius * 2, getPaddingTop() + radius * 2, fillPaint);
    }

    public float getProgress(){
        return currentProgress;
    }

    public void setProgress(float currentProgress){
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void setMax(float max){
        // Used only in onDraw; no redraw is requested here.
        this.max = max;
    }


    public void setProgressColor(int color){
        this.fillColor = color;
        // The new color appears on the next redraw; no invalidate is requested here.
        fillPaint.setColor(color);
    }

    public void setBackColor(int color){
        this.unFillColor = color;
        unFillPaint.setColor(color);
    }

    public void animateToProgress(final float progress){
        // The target is stored at once, so getProgress reports it before the animation reaches it.
        this.currentProgress = progress;
        // Runs from 0 to the target over 1500 ms at constant speed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "animateProgress", 0,  progress);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Sets the final level once more when the animation ends.
                setProgress(progress);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float f = (Float) animator.getAnimatedValue();
                // Skips the call, and so the invalidate, when the frame's value equals the stored
                // progress.
                if (f != getProgress())
                    setProgress(f);
            }
        });
        animator.start();
    }
}
