/*
 * Draws a vertical battery shape: a rounded outline, a fill that rises from the bottom in
 * proportion to progress / max, and a row of evenly spaced vertical bars along the bottom. init
 * reads the XML attributes and builds three paints. onMeasure can narrow the view and computes
 * contentRectF, the rectangle the outline stroke follows, which onDraw uses for every shape. The
 * drawing order is fill, then bars, then outline, so the outline covers the edges of the other
 * two.
 */
package org.telvemex.fount.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.telvemex.fount.R;

public class BatteryView extends View {
    // the width of border
    private int borderWidth = 20;

    /**
     * Half the stroke width, used for insets because a stroke is centered on its path; recomputed
     * in init once the attributes have replaced borderWidth.
     */
    private int borderWidthDivide2 = borderWidth / 2;


    private RectF contentRectF;
    private Paint borderPaint;
    private Paint fillPaint;
    private Paint filterPaint;
    // the border color
    private int borderColor = 0xFF3DBABE;

    private int fillColor = Color.WHITE;

    /**
     * Bar color; it is not read from XML.
     */
    private int filterColor = 0xFF33EA9B;

    /**
     * Bars are filterWidth wide and filterHeight tall, with gaps of filterOffset between them, so
     * their centers are filterOffset + filterWidth apart.
     */
    private int filterWidth = 4;
    private int filterHeight = 40;
    private int filterWidthDivide2 = filterWidth / 2;
    private int filterOffset = 8;
    private float progress  = 0f;
    private float max = 100f;

    private int roundRadius = 20;

    // limit the width to half of the height
    private boolean isRevise = true;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BatteryView, defStyleAttr, 0);

            // get the configuration parameter
            fillColor = typedArray.getColor(R.styleable.BatteryView_fillColor, fillColor);
            filterWidth = typedArray.getDimensionPixelSize(R.styleable.BatteryView_filterWidth, filterWidth);
            filterHeight = typedArray.getDimensionPixelSize(R.styleable.BatteryView_filterHeight, filterHeight);
            filterOffset = typedArray.getDimensionPixelSize(R.styleable.BatteryView_filterOffset, filterOffset);

            borderColor = typedArray.getColor(R.styleable.BatteryView_borderColor, borderColor);
            borderWidth = typedArray.getDimensionPixelSize(R.styleable.BatteryView_borderWidth, borderWidth);

            roundRadius = typedArray.getDimensionPixelSize(R.styleable.BatteryView_roundRadius, roundRadius);

            isRevise = typedArray.getBoolean(R.styleable.BatteryView_revise, true);
            // The capacity attribute maps to max and remain maps to progress.
            max = typedArray.getFloat(R.styleable.BatteryView_capacity, 100f);
            progress = typedArray.getFloat(R.styleable.BatteryView_remain, 0f);

            typedArray.recycle();

            // Must come after the attribute reads; otherwise the halves would still come from the
            // defaults 20 and 4.
            borderWidthDivide2 = borderWidth / 2;
            filterWidthDivide2 = filterWidth / 2;
        }

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        filterPaint = new Paint();
        filterPaint.setColor(filterColor);
        // The bars are drawn with drawLine, so this stroke width sets their thickness.
        filterPaint.setStrokeWidth(filterWidth);
        filterPaint.setStyle(Paint.Style.FILL);
        filterPaint .setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);

        if(isRevise)
            width = Math.min(width, height / 2 + getPaddingLeft() + getPaddingRight());

        contentRectF = new RectF();
        // Inset by half the stroke so the full outline stroke stays inside the view.
        contentRectF.set(getPaddingLeft() + borderWidthDivide2, getPaddingTop() + borderWidthDivide2,
                width - getPaddingRight() - borderWidthDivide2, height - getPaddingBottom() - borderWidthDivide2);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Top of the fill, measured from the bottom over the height inside the stroke. For
        // example, a rect 380 tall with borderWidth 20, progress 50 and max 100 gives bottom -
        // 180.
        float cy = contentRectF.bottom - (contentRectF.height() - borderWidth) * progress / max;
        // The right and bottom edges extend 2 px past the stroke's inner edge, under the outline
        // that is drawn afterward.
        canvas.drawRect(contentRectF.left + borderWidthDivide2, cy, contentRectF.right - borderWidthDivide2 + 2, contentRectF.bottom
                - borderWidthDivide2 + 2, fillPaint);

        float startX;
        float endX;
        int count = 0;

        // Leftward pass: bar k is centered at centerX - k·pitch, starting at the center. With
        // centerX 100, offset 8 and width 4, bars sit at 100, 88, 76, and so on, until a bar's
        // left edge passes contentRectF.left.
        while (true){
            startX = contentRectF.centerX() - (filterOffset + filterWidth) * count - filterWidthDivide2;
            if(startX >= contentRectF.left){
                // Converts the bar's left edge back to its center, because drawLine strokes evenly
                // on both sides of the line.
                startX = startX + filterWidthDivide2;
                endX = startX;
                canvas.drawLine(startX, contentRectF.bottom - borderWidthDivide2 - filterHeight, endX, contentRectF.bottom - borderWidthDivide2, filterPaint);
            }else{
                break;
            }
            count++;
        }

        // Rightward pass starts at 1 because the center bar was already drawn.
        count = 1;

        while (true){
            startX = contentRectF.centerX() + (filterOffset + filterWidth) * count - filterWidthDivide2;
            // Stops once a bar's left edge would pass the inner edge of the right stroke.
            if(startX <= contentRectF.right - borderWidthDivide2){
                startX = startX + filterWidthDivide2;
                endX = startX;
                canvas.drawLine(startX, contentRectF.bottom - borderWidthDivide2 - filterHeight, endX, contentRectF.bottom - borderWidthDivide2, filterPaint);
            }else{
                break;
            }
            count++;
        }

        // Drawn last so the outline covers the fill's edges and the ends of the bars.
        canvas.drawRoundRect(contentRectF, roundRadius, roundRadius, borderPaint);
    }

    public void setProgress(float progress){
        this.progress = progress;
        invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }
}
