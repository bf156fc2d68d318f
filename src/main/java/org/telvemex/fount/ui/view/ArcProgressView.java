/*
 * Draws an arc segment that bulges to the left. It has three colored marker dots for the zero,
 * middle and full values, a two-circle thumb at the current progress, and text labels beside the
 * two end markers. init reads the XML attributes and builds the paints. onMeasure sizes the arc's
 * circle from the content box and caches the marker positions in scalaArray, and onDraw combines
 * that geometry with progress to place the thumb. Progress maps linearly from the top end of the
 * arc (0) to the bottom end (max), and most setters store a value and then request a redraw.
 */
package org.telvemex.fount.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.telvemex.fount.R;

public class ArcProgressView extends View {
    private Paint linePaint;
    private Paint thumbInnerPaint;
    private Paint thumbPaint;
    private Paint zeroScalaPaint;
    private Paint halfScalaPaint;
    private Paint fillScalaPaint;
    private RectF arcRectF;
    /**
     * Labels drawn beside the zero and max markers; fillText starts as the text of max, so the
     * default max gives "100.0".
     */
    private CharSequence zeroText;
    private CharSequence fillText;
    private Paint scalaTextPaint;
    // 线的颜色
    private int lineColor = Color.WHITE;

    // XML max default value
    private float max = 100F;
    /**
     * Value at which the yellow middle marker sits. Its position is computed only in onMeasure, so
     * a value passed to setMiddle appears after the next measure pass.
     */
    private float middle = 50F;
    // XML init progress default value
    private float progress = 0F;
    /**
     * Sweep of the arc in radians, read from the radian attribute; the default 1.0 gives about
     * 57.3 degrees.
     */
    private float radian = 1.0f;

    // XML lineWidth default value
    private int lineWidth = 1;

    private int thumbColor = Color.GREEN;

    private int thumbInnerColor = Color.WHITE;

    private int scalaWidth = 2;

    private int textSize = 18;

    private int thumbInnerWidth = 4;

    /**
     * The sweep in degrees, as Canvas.drawArc expects.
     */
    private float arcAngle;

    /**
     * Half the sweep in radians. The arc runs from this angle above the horizontal, through the
     * circle's leftmost point, to the same angle below it.
     */
    private float radianDivid2;

    private int thumbWidth = 8;

    /**
     * Radius of the circle the arc lies on; set in onMeasure and reused by onDraw to place the
     * thumb.
     */
    private float radius;

    /**
     * Marker centers as x,y pairs: indices 0-1 for zero, 2-3 for middle and 4-5 for max.
     */
    private int[] scalaArray;


    public ArcProgressView(Context context) {
        this(context, null);
    }


    public ArcProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        setLayerType(LAYER_TYPE_HARDWARE, null);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ArcProgressView, defStyleAttr, 0);

            // get the configuration parameter
            lineColor = typedArray.getColor(R.styleable.ArcProgressView_lineColor, lineColor);
            lineWidth = typedArray.getDimensionPixelSize(R.styleable.ArcProgressView_lineWidth, lineWidth);
            max = typedArray.getFloat(R.styleable.ArcProgressView_max, max);
            progress = typedArray.getFloat(R.styleable.ArcProgressView_progress, progress);
            radian = typedArray.getFloat(R.styleable.ArcProgressView_radian, radian);

            thumbInnerWidth = typedArray.getDimensionPixelSize(R.styleable.ArcProgressView_thumbInnerWidth, thumbInnerWidth);
            thumbWidth = typedArray.getDimensionPixelSize(R.styleable.ArcProgressView_thumbWidth, thumbWidth);
            scalaWidth = typedArray.getDimensionPixelSize(R.styleable.ArcProgressView_scalaWidth, scalaWidth);

            thumbInnerColor = typedArray.getColor(R.styleable.ArcProgressView_thumbInnerColor,
                    thumbInnerColor);
            thumbColor = typedArray.getColor(R.styleable.ArcProgressView_thumbColor, thumbColor);
            textSize = typedArray.getDimensionPixelSize(R.styleable.ArcProgressView_textSize, textSize);
            typedArray.recycle();
        }

        arcAngle = (float) (radian * (180 / Math.PI));
        radianDivid2 = (float) (radian / 2);

        // line painter
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAntiAlias(true);

        // thumb painter
        thumbPaint = new Paint();
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);

        thumbInnerPaint = new Paint();
        thumbInnerPaint.setColor(thumbInnerColor);
        thumbInnerPaint.setStyle(Paint.Style.FILL);
        thumbInnerPaint.setAntiAlias(true);

        zeroScalaPaint = new Paint();
        zeroScalaPaint.setColor(Color.GREEN);
        zeroScalaPaint.setStyle(Paint.Style.FILL);
        zeroScalaPaint.setAntiAlias(true);

        halfScalaPaint = new Paint();
        halfScalaPaint.setColor(Color.YELLOW);
        halfScalaPaint.setStyle(Paint.Style.FILL);
        halfScalaPaint.setAntiAlias(true);

        fillScalaPaint = new Paint();
        fillScalaPaint.setColor(Color.RED);
        fillScalaPaint.setStyle(Paint.Style.FILL);
        fillScalaPaint.setAntiAlias(true);

        scalaTextPaint = new Paint();
        scalaTextPaint.setTextSize(textSize);
        scalaTextPaint.setColor(Color.WHITE);

        scalaArray = new int[6];
        zeroText = String.valueOf(0);
        // Default max label; setMax replaces it only while it still equals the text of the old
        // max.
        fillText = String.valueOf(max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);

        int width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);

        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();

        // The ratio of the arc's chord to twice its depth, sin(h)/(1-cos(h)) for half-sweep h. For
        // radian 1.0, h is 0.5 and the ratio is about 3.917.
        double widthMultipHeight = 1.0 / ((1.0 / Math.sin(radianDivid2)) - (1.0 / Math.tan(radianDivid2)));
        // When the box is too tall for its width, the height is cut so the arc's depth equals
        // contentWidth. For example, a width of 100 and a height of 1000 give 1000/200 = 5 >
        // 3.917, so the height becomes round(100 * 2 * 3.917) = 783.
        if ((double) contentHeight / ((double) contentWidth * 2) > widthMultipHeight) {
            contentHeight = (int) Math.round(contentWidth * 2 * widthMultipHeight);
        }

        //Radius of Circle Swept
        radius = (float)((contentHeight) / (Math.sin(radianDivid2) * 2));

        int cy;
        // Vertical center of the unreduced content height, so a reduced arc stays vertically
        // centered in the box.
        cy = (height - getPaddingTop() - getPaddingBottom()) / 2;

        arcRectF = new RectF();
        // Square of side 2r whose left edge is at paddingLeft; only the arc at its leftmost point
        // is drawn.
        arcRectF.set(getPaddingLeft(), cy - radius + getPaddingTop(),
                getPaddingLeft() + 2 * radius, cy + radius + getPaddingTop());

        float radian = radianDivid2;

        // Top end of the arc: canvas angle 180° + h gives (cx - r·cos h, cy - r·sin h), which lies
        // above the center because y grows downward.
        scalaArray[0] = (int) Math.round(arcRectF.centerX() - radius * Math.cos(radian));
        scalaArray[1] = (int) Math.round(arcRectF.centerY() - radius * Math.sin(radian));

        // Same mapping the thumb uses. With middle 50 and max 100 the angle is h - h = 0, which
        // puts the marker at the leftmost point, level with the center.
        float radian1 = radianDivid2 - middle / max * this.radian;

        scalaArray[2] = (int) Math.round(arcRectF.centerX() - radius * Math.cos(radian1));
        scalaArray[3] = (int) Math.round(arcRectF.centerY() - radius * Math.sin(radian1));

        // Angle -h gives the bottom end of the arc, where progress equals max.
        float radian2 = radianDivid2 - this.radian;

        scalaArray[4] = (int) Math.round(arcRectF.centerX() - radius * Math.cos(radian2));
        scalaArray[5] = (int) Math.round(arcRectF.centerY() - radius * Math.sin(radian2));

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starts at 180° - half the sweep and sweeps clockwise through the left side of the
        // circle.
        canvas.drawArc(arcRectF, 180 - arcAngle / 2, arcAngle, false, linePaint);
        canvas.drawCircle(scalaArray[0], scalaArray[1], scalaWidth, zeroScalaPaint);
        canvas.drawCircle(scalaArray[2], scalaArray[3], scalaWidth, halfScalaPaint);
        canvas.drawCircle(scalaArray[4], scalaArray[5], scalaWidth, fillScalaPaint);

        int x, y;
        // Compute the coordinates of the thumb on the arc
        float angel = radianDivid2 - progress / max * radian;
        x = (int) Math.round(arcRectF.centerX() - radius * Math.cos(angel));
        y = (int) Math.round(arcRectF.centerY() - radius * Math.sin(angel));

        // Outer thumb circle first, then the inner circle on top, which leaves a ring of
        // thumbColor.
        canvas.drawCircle(x, y, thumbWidth, thumbPaint);
        canvas.drawCircle(x, y, thumbInnerWidth, thumbInnerPaint);

        // One Rect is reused to measure both labels.
        Rect bound = new Rect();
        scalaTextPaint.getTextBounds(zeroText.toString(), 0, zeroText.length(), bound);
        int zeroWidth = bound.width();
        int zeroHeight = bound.height();

        // The label's right edge sits four thumb widths left of the marker, and its baseline is
        // half its height below the marker's y, so it is roughly centered on the marker.
        canvas.drawText(zeroText.toString(), scalaArray[0] - zeroWidth - thumbWidth * 4, scalaArray[1] + zeroHeight / 2, scalaTextPaint);

        scalaTextPaint.getTextBounds(fillText.toString(), 0, fillText.length(), bound);
        int fillWidth = bound.width();
        int fillHeight = bound.height();

        canvas.drawText(fillText.toString(), scalaArray[4] - fillWidth - thumbWidth * 4, scalaArray[5] + fillHeight / 2, scalaTextPaint);
    }

    public void setZeroText(CharSequence text){
        this.zeroText = text;
        invalidate();
    }

    public void setFillText(CharSequence text){
        this.fillText = text;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        //重绘进度控件
        invalidate();//UI线程刷新
    }

    public void setThumbColor(int thumbColor){
        this.thumbColor = thumbColor;
        this.thumbPaint.setColor(thumbColor);
        invalidate();
    }

    public void setIndicatorColor(int zeroColor, int halfColor, int fillColor){
        this.zeroScalaPaint.setColor(zeroColor);
        this.halfScalaPaint.setColor(halfColor);
        this.fillScalaPaint.setColor(fillColor);
        invalidate();
    }

    public void setMax(float max){
        // keep the default fill text in step with the max value
        if(String.valueOf(this.max).equals(fillText))
            setFillText(String.valueOf(max));
        this.max = max;
    }
    public void setMiddle(float middle){ this.middle = middle;}

    public void animateToProgress(float progress, int duration) {
        // Only the upper bound is clamped, so a target above max stops at max.
        progress = Math.min(max, progress);
        ObjectAnimator animator;
        // ObjectAnimator calls setProgress(float) through the "progress" property on each frame,
        // starting from 0; every call invalidates.
        animator = ObjectAnimator.ofFloat(this, "progress", 0, progress);
        animator.setDuration(duration);
        animator.start();
    }
}
