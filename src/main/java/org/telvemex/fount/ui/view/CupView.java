/*
 * Draws a bottle-shaped progress gauge: a body with rounded bottom corners whose sides taper from
 * mid-height into a semicircular top, filled from the bottom in proportion to progress/max.
 * onMeasure fits the shape's box at 3 wide per 10 high inside padding and border, and allocates an
 * offscreen bitmap of the view's size. onDraw relies on both: it renders the outline, body, fill
 * and a punched-out circle into that bitmap, then copies the bitmap onto the view. setProgress and
 * setMax change the ratio and request a redraw.
 */
package org.telvemex.fount.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.telvemex.fount.R;

/**
 * 水杯形状的进度View
 */
public class CupView extends View {
	private int borderWidth = 2;
	private int borderColor = Color.RED;
	private int fillColor = Color.WHITE;

	private float progress = 0;
	private float max = 100;

	private RectF contentRectF;
	private Paint borderPaint;
	private Paint borderPaint2;
	private Paint fillPaint;
	private Paint clearPaint;
	private Bitmap bitmap;

	public CupView(Context context) {
		this(context, null);
	}

	public CupView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CupView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs, defStyleAttr);
	}

	private void init(AttributeSet attrs, int defStyleAttr) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.CupView, defStyleAttr, 0);
			fillColor = a.getColor(R.styleable.CupView_cupProgressColor,
					fillColor);
			borderColor = a.getColor(R.styleable.CupView_cupBorderColor,
					borderColor);
			borderWidth = a.getDimensionPixelSize(
					R.styleable.CupView_cupBorderWidth, borderWidth);
			max = a.getFloat(R.styleable.CupView_cupMax, 100);
			progress = a.getFloat(R.styleable.CupView_cupProgress, 0);
			a.recycle();
		}

		borderPaint = new Paint();
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(borderWidth);

		// Filled with a fixed color and drawn after the stroked outline, so it covers the inner
		// half of the border stroke and leaves only the outer half visible.
		borderPaint2 = new Paint();
		borderPaint2.setColor(0xFF308AA3);
		borderPaint2.setStyle(Paint.Style.FILL);
		borderPaint2.setAntiAlias(true);
		borderPaint2.setStrokeWidth(borderWidth);

		fillPaint = new Paint();
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setAntiAlias(true);

		// XOR with the default opaque black color: where the bitmap is already opaque the result
		// turns transparent, so a circle drawn with this paint cuts a hole through body and fill.
		clearPaint = new Paint();
		clearPaint.setStrokeWidth(borderWidth / 2);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		clearPaint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getDefaultSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

		contentRectF = new RectF();
		contentRectF.set(getPaddingLeft() + borderWidth, getPaddingTop()
				+ borderWidth, width - getPaddingRight() - borderWidth, height
				- getPaddingBottom() - borderWidth);
		// Example: 200x400 content has ratio 0.5, so the width becomes 400*3/10 = 120 around the
		// center; 100x400 has ratio 0.25, so the height becomes 100*10/3 ≈ 333 around the center,
		// which fits because the ratio was under 3/10.
		if (contentRectF.width() / contentRectF.height() >= 3f / 10f) {
			// 竖向
			contentRectF.set(contentRectF.centerX()
					- contentRectF.height() * 3f / 20f, getPaddingTop()
					+ borderWidth, contentRectF.centerX()
					+ contentRectF.height() * 3f / 20f, height
					- getPaddingBottom() - borderWidth);
		} else {
			// 横向
			contentRectF.set(getPaddingLeft() + borderWidth,
					contentRectF.centerY() - contentRectF.width() * 5f / 3f,
					width - getPaddingRight() - borderWidth,
					contentRectF.centerY() + contentRectF.width() * 5f / 3f);
		}

		setMeasuredDimension(width, height);

		// Recreated on every measure pass; Bitmap.createBitmap rejects zero dimensions, hence the
		// minimum of 1.
		bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height),
				Bitmap.Config.ARGB_8888);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing into a private bitmap confines the XOR hole to this view's own pixels instead of
		// clearing what lies beneath the view.
		Canvas mCanvas = new Canvas(bitmap);

		RectF drawRectF = new RectF();

		drawRectF.set(contentRectF.left, contentRectF.centerY(),
				contentRectF.right, contentRectF.bottom
						- contentRectF.height() / 4);

		float arcR = contentRectF.width() * 3 / 8;
		float radius = contentRectF.width() / 4;
		float cornerR = radius * 2 / 3;

		float h = progress / max * contentRectF.height();

		// 画杯身
		Path path = new Path();
		// The outline starts on the right side at mid-height, goes down and round both bottom
		// corners, up the left side, along a straight shoulder to the dome's left end, then over
		// the dome; close() adds the right shoulder.
		path.moveTo(contentRectF.right, contentRectF.centerY());
		path.lineTo(contentRectF.right, contentRectF.bottom - cornerR);
		drawRectF
				.set(contentRectF.right - cornerR * 2, contentRectF.bottom
						- cornerR * 2, contentRectF.right, contentRectF.bottom);
		path.arcTo(drawRectF, 0, 90);
		path.lineTo(contentRectF.left + cornerR, contentRectF.bottom);
		drawRectF.set(contentRectF.left, contentRectF.bottom - cornerR * 2,
				contentRectF.left + cornerR * 2, contentRectF.bottom);
		path.arcTo(drawRectF, 90, 90);
		path.lineTo(contentRectF.left, contentRectF.centerY());
		path.lineTo(contentRectF.centerX() - arcR, contentRectF.top + arcR);
		drawRectF.set(contentRectF.centerX() - arcR, contentRectF.top,
				contentRectF.centerX() + arcR, contentRectF.top + arcR * 2);
		path.arcTo(drawRectF, 180, 180);
		path.close();

		mCanvas.drawPath(path, borderPaint);
		mCanvas.drawPath(path, borderPaint2);

		// 填充部分
		path = new Path();
		// The fill is split into four stacked bands that match the outline, each clamped to its
		// own height: the corner band up to cornerR, the straight sides up to centerY, the
		// shoulder up to the dome center, and the dome. For a 120x400 box at h = 200: cornerR 20,
		// cornerH 20, baseLineH 180, circleH 0, baseArcH 0, so the level stops at centerY.
		float baseArcH = Math.max(
				0,
				Math.min(h, contentRectF.height())
						- contentRectF.height() + arcR);
		float circleH = Math
				.min(Math.max(0, h - contentRectF.height() / 2),
						contentRectF.height() / 2 - arcR);
		float baseLineH = Math.min(contentRectF.height() / 2 - cornerR,
				Math.max(0, h - cornerR));
		float cornerH = Math.min(cornerR, h);
		// Angle on the corner arc where the level crosses it: 0° when empty, 90° once the level
		// reaches the top of the corner.
		float cornerAngle = Math.min(
				90,
				(float) (Math.acos((cornerR - cornerH) / cornerR) / Math.PI * 180));

		drawRectF.set(contentRectF.right - cornerR * 2, contentRectF.bottom
				- cornerR * 2, contentRectF.right, contentRectF.bottom);
		// The first arcTo on an empty path moves to the arc start, so the fill begins at the level
		// point on the right corner and runs down; the next arcTo joins along the bottom edge and
		// climbs the left corner.
		path.arcTo(drawRectF, 90 - cornerAngle, cornerAngle);

		drawRectF
				.set(contentRectF.left, contentRectF.bottom - cornerR * 2,
						contentRectF.left + cornerR * 2, contentRectF.bottom);
		path.arcTo(drawRectF, 90, cornerAngle);

		if (baseLineH > 0) {
			path.lineTo(contentRectF.left, contentRectF.bottom - cornerH
					- baseLineH);
		}
		if (circleH > 0) {
			float preR = contentRectF.centerY() - circleH;
			// Linear interpolation along the left shoulder: x is left at centerY and centerX -
			// arcR at the dome-center height, so the level point stays on the outline.
			path.lineTo((preR - contentRectF.centerY())
					* ((contentRectF.centerX() - arcR - contentRectF.left)
					/ (contentRectF.top + arcR - contentRectF.centerY()))
					+ contentRectF.left, preR);
		}
		if (baseArcH > 0) {
			float baseArcAngle = Math.min(90,
					(float) (Math.acos((arcR - baseArcH) / arcR) / Math.PI * 180));
			drawRectF.set(contentRectF.centerX() - arcR, contentRectF.top,
					contentRectF.centerX() + arcR, contentRectF.top + arcR * 2);
			// The first arc climbs from the dome's left end to the level; the second arcTo's
			// connecting line is the flat liquid surface, and its arc descends to the right end.
			path.arcTo(drawRectF, 180, baseArcAngle);
			path.arcTo(drawRectF, -baseArcAngle, baseArcAngle);
		}
		if (circleH > 0) {
			float preR = contentRectF.centerY() - circleH;
			path.lineTo((preR - contentRectF.centerY())
					* ((contentRectF.centerX() + arcR - contentRectF.right)
					/ (contentRectF.top + arcR - contentRectF.centerY()))
					+ contentRectF.right, preR);
		}
		if (baseLineH > 0) {
			path.lineTo(contentRectF.right, contentRectF.bottom - cornerH
					- baseLineH);
		}

		path.close();

		mCanvas.drawPath(path, fillPaint);

		// The XOR circle clears the pixels under it, then the stroked circle outlines the hole.
		mCanvas.drawCircle(contentRectF.centerX(), contentRectF.top + arcR,
				radius, clearPaint);
		mCanvas.drawCircle(contentRectF.centerX(), contentRectF.top + arcR,
				radius, borderPaint);

		canvas.drawBitmap(bitmap, 0, 0, borderPaint);
	}

	public void setProgress(float pro) {
		progress = pro;
		invalidate();
	}

	/**
	 * max is the divisor of the fill ratio, so it must be non-zero.
	 */
	public void setMax(float max) {
		this.max = max;
		invalidate();
	}
}
