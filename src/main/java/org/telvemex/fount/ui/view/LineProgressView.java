/*
 * Draws a vertical bar that fills upward from the bottom in proportion to progress/max, with a
 * round top: a circle as wide as the content area caps a rectangle below it. onMeasure computes
 * the content rect and radius that onDraw needs. max only gets a value from layout attributes or
 * setMax, so it must be set before drawing.
 */
package org.telvemex.fount.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.telvemex.fount.R;

public class LineProgressView extends View {
	private int fillColor = Color.WHITE;

	private float progress;
	private float max;

	private Rect contentRect;
	private Paint fillPaint;

	private int radius;

	public LineProgressView(Context context) {
		this(context, null);
	}

	public LineProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs, defStyleAttr);
	}

	private void init(AttributeSet attrs, int defStyleAttr) {
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.LineProgressView, defStyleAttr, 0);
			fillColor = a.getColor(R.styleable.LineProgressView_lineProgressColor,
					fillColor);
			max = a.getFloat(R.styleable.LineProgressView_lineMax, 100);
			progress = a.getFloat(R.styleable.LineProgressView_lineProgress, 0);
			a.recycle();
		}

		fillPaint = new Paint();
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getDefaultSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

		contentRect = new Rect();
		contentRect.set(getPaddingLeft(), getPaddingTop(),
				width - getPaddingRight(), height - getPaddingBottom());
		radius = contentRect.width()/2;

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Progress above max is held at max, and the result is truncated to an int. Example:
		// height 200, progress 50, max 100 gives 100; with radius 10 the circle's center is 90
		// above the bottom and its top exactly 100 above.
		int cHeight = (int) (contentRect.height() * Math.min(max, progress) / max);

		// Up to one radius of fill, only the circle is drawn, and it extends past the bottom of
		// the content area.
		if (cHeight > radius) {
			canvas.drawRect(contentRect.left, contentRect.bottom - cHeight+radius, contentRect.right, contentRect.bottom, fillPaint);
		}
		canvas.drawCircle(contentRect.centerX(), contentRect.bottom - cHeight+radius, radius, fillPaint);
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	/**
	 * Unlike setProgress, setMax and setProgressColor do not request a redraw.
	 */
	public void setMax(float max) {
		this.max = max;
	}
	
	public void setProgressColor(int color){
		this.fillColor = color;
		fillPaint.setColor(color);
	}

}
