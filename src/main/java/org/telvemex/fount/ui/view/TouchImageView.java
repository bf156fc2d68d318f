/*
 * An image view that times each press and reports, through an optional LongTouchListener, whether
 * it became a long click or was cancelled. onTouchEvent notes the time and position on ACTION_DOWN
 * and later compares the elapsed time with LONG_CLICK_PERIOD. It stores the outcome in eventType,
 * which callers read through getEventType together with the recorded coordinates.
 */
package org.telvemex.fount.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
	/**
	 * Outcome codes held in eventType: reset to EVENT_NORMAL at each press, then set to one of the
	 * other two when the press ends.
	 */
	public static final int EVENT_NORMAL = 0;
	public static final int EVENT_LONG_CLICK = 1;
	public static final int EVENT_LONG_CLICK_CANCEL = 2;
	
	// Minimum press duration in milliseconds for a long click
    public static final int LONG_CLICK_PERIOD = 400; 
	private LongTouchListener onLongTouchListener;
	/**
	 * Wall-clock times of the last press and release; their difference decides between long click
	 * and cancel.
	 */
	private long downTime;
	private long upTime;
	/**
	 * Set only on ACTION_DOWN, so these give where the last press began, in view-local pixels.
	 */
	private float upX;
	private float upY;
	private int eventType = EVENT_NORMAL;
	private DisplayMetrics dm;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dm = context.getResources().getDisplayMetrics();
	}
		
	/**
	 * Returns true for every event except a down on a transparent point, so the view keeps
	 * receiving the up or cancel of any gesture it accepted.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			eventType = EVENT_NORMAL;
			upX = event.getX();
			upY = event.getY();
			downTime = System.currentTimeMillis();
			
			int x = (int)upX;
			int y = (int)upY;
			if( isTouchPointInTransparent(x, y) ) {
				return false;
			}
			
			// Copied to a local so the null check and the call use the same reference.
			LongTouchListener listener = onLongTouchListener;
			if (listener != null) {
				listener.onLongTouchDown();
			}
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			upTime = System.currentTimeMillis();
			// A press held 450 ms counts as a long click (450 >= 400); one held 300 ms is reported
			// as cancelled.
			if ((upTime - downTime) >= LONG_CLICK_PERIOD) {
				eventType = EVENT_LONG_CLICK;
				LongTouchListener listener = onLongTouchListener;
				if (listener != null) {
					listener.onLongTouchUp();
				}
			} else {
				eventType = EVENT_LONG_CLICK_CANCEL;
				LongTouchListener listener = onLongTouchListener;
				if (listener != null) {
					listener.onLongTouchCancel();
				}
			}
		} else if(MotionEvent.ACTION_CANCEL == event.getAction()) {
			// A cancel from the parent, for instance when it intercepts the gesture, is reported
			// as cancelled however long the press lasted.
			upTime = System.currentTimeMillis();
			eventType = EVENT_LONG_CLICK_CANCEL;
			LongTouchListener listener = onLongTouchListener;
			if (listener != null) {
				listener.onLongTouchCancel();
			}
		}
		
		return true;
	}
	
	private boolean isTouchPointInTransparent(int x, int y) {
		return false;
	}

	public float getUpX() {
		return upX;
	}

	public float getUpY() {
		return upY;
	}

	public void setOnLongTouchListener(LongTouchListener listener) {
		this.onLongTouchListener = listener;
	}

	public int getEventType() {
		return eventType;
	}
	
	public interface LongTouchListener {
		void onLongTouchDown();
		void onLongTouchUp();
		void onLongTouchCancel();
	}
}
