/*
 * Draws a horizontal scale: a "> left" label with its unit at the left end, a "< right" label with
 * its unit at the right end, an axis line between them with three colored ticks, and a circle
 * marking circleText. Values map right to left, with rightText at the right tick and leftText at
 * the left tick. init reads attributes and builds the paints once, onMeasure stores the vertical
 * center, and onDraw lays out both label columns from one measured width. animateToProgress moves
 * the marker through the circleText property.
 */
package org.telvemex.fount.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.text.DecimalFormat;

import org.telvemex.fount.R;
import org.telvemex.fount.util.Density;

public class HorizontalAxis extends View {
	public static final int DEFAULT_LEFT_COLOR = 0xFFEE5D5D;
	public static final int DEFAULT_CENTER_COLOR = 0xFFD1E21D;
	public static final int DEFAULT_RIGHT_COLOR = 0xFF4EF5A4;
	
	private int leftColor = DEFAULT_LEFT_COLOR;
	private int centerColor = DEFAULT_CENTER_COLOR;
	private int rightColor = DEFAULT_RIGHT_COLOR;
	private int axisColor = Color.BLACK;
	private int circleColor = Color.WHITE;
	
	private float leftText = 2;
	private float rightText = 0;
	/**
	 * Computed from the field defaults at construction, so it starts as 1; attributes may override
	 * it later.
	 */
	private float centerText = (leftText+rightText)/2;
	private String textUnit = "";
	
	private float circleText = 0;
	
	private int strokeWidth = 4;
	private int strokeHeight = 8;
	private int textLinePadding = 4;

	private float centerY;
	private int axisStrokeWidth = 4;
	
	private int circleRadius = 8;
	
	private Paint leftPaint;
	private Paint centerPaint;
	private Paint rightPaint;
	
	private Paint axisPaint;
	private Paint circlePaint;
	private Paint textPaint;
	private Paint unitTextPaint;
	
	private int textSize;
	private int unitTextSize;
	private int textColor = Color.BLACK;
	
	private DecimalFormat format;
	
	public HorizontalAxis(Context context) {
		this(context, null);
	}
	
	public HorizontalAxis(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public HorizontalAxis(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs, defStyleAttr);
	}
	
	private void init(AttributeSet attrs, int defStyleAttr) {
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		format = new DecimalFormat("0.#");
		textSize = Density.sp2px(getContext(), 14f);
		unitTextSize = Density.sp2px(getContext(), 12f);
		
		if(attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalAxis, defStyleAttr, 0);
			leftColor = a.getColor(R.styleable.HorizontalAxis_leftColor, DEFAULT_LEFT_COLOR);
			rightColor = a.getColor(R.styleable.HorizontalAxis_rightColor, DEFAULT_RIGHT_COLOR);
			
			circleText = a.getFloat(R.styleable.HorizontalAxis_current, 0);
			leftText = a.getFloat(R.styleable.HorizontalAxis_leftText, leftText);
			centerText = a.getFloat(R.styleable.HorizontalAxis_centerText, centerText);
			rightText = a.getFloat(R.styleable.HorizontalAxis_rightText, rightText);
			String unit = a.getString(R.styleable.HorizontalAxis_textUnit);
			if (unit != null) {
				textUnit = unit;
			}
			textSize = a.getDimensionPixelSize(R.styleable.HorizontalAxis_textSize, textSize);
			unitTextSize = a.getDimensionPixelSize(R.styleable.HorizontalAxis_unitTextSize, unitTextSize);
			textColor = a.getColor(R.styleable.HorizontalAxis_textColor, Color.BLACK);
			
			axisColor = a.getColor(R.styleable.HorizontalAxis_axisColor, Color.BLACK);
			
			strokeWidth = a.getDimensionPixelSize(R.styleable.HorizontalAxis_strokeWidth, strokeWidth);
			strokeHeight = a.getDimensionPixelSize(R.styleable.HorizontalAxis_strokeHeight, strokeHeight);
			axisStrokeWidth = a.getDimensionPixelSize(R.styleable.HorizontalAxis_axisStrokeWidth, axisStrokeWidth);
			
			textLinePadding = a.getDimensionPixelSize(R.styleable.HorizontalAxis_textLinePadding, textLinePadding);

			circleRadius = a.getDimensionPixelSize(R.styleable.HorizontalAxis_circleRadius, circleRadius);
			
			a.recycle();
		}
		// Loaded from the package assets on every construction; createFromAsset throws if the file
		// is absent.
		Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/BertholdAkzidenzGroteskBE-BdC.ttf");

		leftPaint = new Paint();
		leftPaint.setColor(leftColor);
		leftPaint.setStyle(Paint.Style.FILL);
		leftPaint.setStrokeWidth(strokeWidth);
		leftPaint.setAntiAlias(true);
		
		centerPaint = new Paint();
		centerPaint.setColor(centerColor);
		centerPaint.setStyle(Paint.Style.FILL);
		centerPaint.setStrokeWidth(strokeWidth);
		centerPaint.setAntiAlias(true);
		
		rightPaint = new Paint();
		rightPaint.setColor(rightColor);
		rightPaint.setStyle(Paint.Style.FILL);
		rightPaint.setStrokeWidth(strokeWidth);
		rightPaint.setAntiAlias(true);
		
		textPaint = new Paint();
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(customFont);
		textPaint.setTextAlign(Paint.Align.CENTER);

		unitTextPaint = new Paint();
		unitTextPaint.setColor(textColor);
		unitTextPaint.setTextSize(unitTextSize);
		unitTextPaint.setAntiAlias(true);
		unitTextPaint.setTypeface(customFont);
		unitTextPaint.setTextAlign(Paint.Align.CENTER);

		axisPaint = new Paint();
		axisPaint.setColor(axisColor);
		axisPaint.setStrokeWidth(axisStrokeWidth);
		axisPaint.setAntiAlias(true);
		
		circlePaint = new Paint();
		circlePaint.setColor(circleColor);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		
		// Integer arithmetic happens before the float store: a content height of 41 gives 20, not
		// 20.5.
		centerY = (height - getPaddingTop() - getPaddingBottom())/2 + getPaddingTop();
		
		setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		String tempStr;
		// Picks the longest of ">"+leftText, the unit and "<"+rightText by character count, with
		// ties going to the later candidate, so both label columns get the same width. The
		// measured string uses Java's float form, e.g. ">2.0", while the drawn text uses "0.#",
		// e.g. "> 2".
		if (String.valueOf(">"+leftText).length() > textUnit.length()) {
			tempStr = String.valueOf(">"+leftText);
		} else {
			tempStr = textUnit;
		}
		if (tempStr.length() <= String.valueOf("<"+rightText).length()) {
			tempStr = String.valueOf("<"+rightText);
		}
		Rect textRecWidth = getTextRec(tempStr, textPaint);

		// Each label column is the measured width plus textLinePadding on both sides, and the axis
		// spans what is left. Example: width 300, no padding, text width 40, textLinePadding 4
		// gives leftLineX 48, rightLineX 252, window 204, centerLineX 150.
		int leftLineX = getPaddingLeft() + textRecWidth.width() + textLinePadding*2;
		int rightLineX = getWidth() - textRecWidth.width() - textLinePadding*2 - getPaddingRight();
		int window = rightLineX - leftLineX;
		int centerLineX = window/2 + leftLineX;
		
		// The text is center-aligned, so x is the column's middle; the value baseline sits just
		// above the axis and the unit baseline one text-height below it.
		canvas.drawText("> "+format.format(leftText), getPaddingLeft() + textLinePadding + textRecWidth.centerX(), centerY-(textLinePadding/2), textPaint);
		canvas.drawText(textUnit, getPaddingLeft() + textLinePadding + textRecWidth.centerX(), centerY+textRecWidth.height(), unitTextPaint);

		canvas.drawText("< "+format.format(rightText), rightLineX + textLinePadding + textRecWidth.centerX(), centerY-(textLinePadding/2), textPaint);
		canvas.drawText(textUnit, rightLineX + textLinePadding + textRecWidth.centerX(), centerY+textRecWidth.height(), unitTextPaint);
		
		canvas.drawLine(leftLineX, centerY, rightLineX, centerY, axisPaint);
		// Ticks are offset by half their stroke width so the end ticks stay inside the axis ends.
		canvas.drawLine(leftLineX+strokeWidth/2, centerY + strokeHeight/2, leftLineX+strokeWidth/2, centerY - strokeHeight/2, leftPaint);
		canvas.drawLine(centerLineX, centerY + strokeHeight/2, centerLineX, centerY - strokeHeight/2, centerPaint);
		canvas.drawLine(rightLineX-strokeWidth/2, centerY + strokeHeight/2, rightLineX-strokeWidth/2, centerY - strokeHeight/2, rightPaint);
		
		// Clamps circleText into [rightText, leftText] and maps it linearly, with rightText at
		// rightLineX and leftText at leftLineX. With leftText 2, rightText 0, circleText 0.5 and
		// window 204: 204 * 0.5 / 2 = 51 pixels left of rightLineX. The clamp assumes rightText is
		// not above leftText.
		float circleX = rightLineX - window * (Math.min(Math.max(rightText, circleText), leftText) - rightText) / (leftText - rightText);
		
		canvas.drawCircle(circleX, centerY, circleRadius, circlePaint);
	}
	
	public float getProgress() {
		return circleText;
	}
	
	/**
	 * Same effect as setLeftColor. Like the other setters apart from setCircleText, it does not
	 * request a redraw, so the change appears on the next draw.
	 */
	public void setProgressColor(int color) {
		this.leftColor = color;
		leftPaint.setColor(leftColor);
	}

	private Rect getTextRec(String text, Paint textPaint) {
		Rect bounds = new Rect();
		// Bounds are relative to the text origin on the baseline, so top is negative.
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		return bounds;
	}
	
	public void setLeftColor(int color) {
		this.leftColor = color;
		leftPaint.setColor(leftColor);
	}
	
	public void setRightColor(int color) {
		this.rightColor = color;
		rightPaint.setColor(rightColor);
	}
	
	public void setLeftText(float text) {
		this.leftText = text;
	}
	
	/**
	 * This is also the setter ObjectAnimator finds for the "circleText" property, so each
	 * animation frame moves the marker and redraws.
	 */
	public void setCircleText(float text) {
		this.circleText = text;
		invalidate();
	}
	
	public void setCircleColor(int color) {
		this.circleColor = color;
		circlePaint.setColor(circleColor);
	}
	
	public void setCenterText(float text) {
		this.centerText = text;
	}
	
	public void setTextUnit(String unit) {
		this.textUnit = unit;
	}
	
	public void animateToProgress(final float currentProgress){
		// Animates linearly over one second from 0, not from the current value, up to
		// currentProgress capped at leftText.
		ObjectAnimator _anim = ObjectAnimator.ofFloat(this, "circleText",
				new float[] { 0.0f, Math.min(leftText, currentProgress)});

		_anim.setDuration(1000);
		_anim.setInterpolator(new LinearInterpolator());
		_anim.setTarget(this);

		_anim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			// Android calls onAnimationEnd after a cancel as well, so the uncapped target is
			// stored whether the run finishes or is cancelled; onDraw clamps it when drawing.
			@Override
			public void onAnimationEnd(Animator animator) {
				setCircleText(currentProgress);
			}
		});

		_anim.start();
	}
}
