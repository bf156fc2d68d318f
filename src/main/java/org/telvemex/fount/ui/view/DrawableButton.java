/*
 * Keeps a button's text and right-hand compound drawable together as one centered group. When a
 * right drawable is set, onDraw sizes the group as 1.5 times the text width plus the drawable
 * width and drawable padding, pads the right side by the leftover width, and shifts the canvas by
 * half of it.
 */
package org.telvemex.fount.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class DrawableButton extends AppCompatButton{
	
	public DrawableButton(Context context) {
		super(context);
	}
	
	public DrawableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (drawables!=null) {
			// Index 2 of the compound drawables is the right one.
			Drawable drawableRight = drawables[2];
			if (drawableRight != null) {
				float textWidth = getPaint().measureText(getText().toString())*1.5f;
				int padding = getCompoundDrawablePadding();
				float drawableWidth = drawableRight.getIntrinsicWidth();
				float bodyWidth = textWidth + drawableWidth + padding;
				setPadding(0, 0, (int)(getWidth()-bodyWidth), 0);
				canvas.translate((getWidth()-bodyWidth)/2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
