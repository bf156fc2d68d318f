package org.telvemex.fount.ui.view.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A menu behind the content: the layout's first child is the menu (behind), the second the
 * content (above). showMenu slides the content aside by the menu's width and shows the menu,
 * showContent slides it back. The menu opens and closes by these calls; dragging the content is
 * not offered. While the menu shows, a tap on the content goes to the content click listener
 * instead of the content's own views.
 */
public class SlidingMenu extends FrameLayout {

    /** The menu is on the left: the content slides to the right. */
    public static final int LEFT = 0;
    /** The menu is on the right: the content slides to the left. */
    public static final int RIGHT = 1;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** How far the content slides: the width of the fount indicator panel. */
    private static final int BEHIND_WIDTH_DP = 240;
    private static final int SLIDE_DURATION = 250;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    private float behindScrollScale = 0.33f;
    private boolean menuShowing;
    private float offset;
    private ValueAnimator slide;
    private boolean contentPressed;
    private OnClickListener contentClickListener;
    private OnOpenListener openListener;
    private OnOpenedListener openedListener;
    private OnCloseListener closeListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getBehind().setVisibility(INVISIBLE);
    }

    private View getBehind() {
        return getChildAt(0);
    }

    private View getAbove() {
        return getChildAt(1);
    }

    private int getBehindWidth() {
        return Math.round(BEHIND_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Kept for the callers' settings; the content is not dragged (see the class comment). */
    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /** Kept for the callers' settings; the content is not dragged (see the class comment). */
    public void setSlidingEnabled(boolean slidingEnabled) {
        this.slidingEnabled = slidingEnabled;
    }

    /**
     * How much the menu moves along with the content: 0 keeps it still, 1 slides it in with the
     * content.
     */
    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
        applyOffset(offset);
    }

    public void setContentClickListen(OnClickListener listener) {
        this.contentClickListener = listener;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.openListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        this.openedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        this.closedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** Opens the menu, sliding when animate; the open listener hears it first, the opened one at the end. */
    public void showMenu(boolean animate) {
        if (menuShowing) {
            return;
        }
        menuShowing = true;
        getBehind().setVisibility(VISIBLE);
        if (openListener != null) {
            openListener.onOpen();
        }
        slideTo(getBehindWidth(), animate, new Runnable() {
            @Override
            public void run() {
                if (openedListener != null) {
                    openedListener.onOpened();
                }
            }
        });
    }

    /** Closes the menu, sliding when animate; the close listener hears it first, the closed one at the end. */
    public void showContent(boolean animate) {
        if (!menuShowing) {
            return;
        }
        menuShowing = false;
        if (closeListener != null) {
            closeListener.onClose();
        }
        slideTo(0, animate, new Runnable() {
            @Override
            public void run() {
                getBehind().setVisibility(INVISIBLE);
                if (closedListener != null) {
                    closedListener.onClosed();
                }
            }
        });
    }

    private void slideTo(float target, boolean animate, final Runnable end) {
        if (slide != null) {
            slide.cancel();
        }
        if (!animate) {
            applyOffset(target);
            end.run();
            return;
        }
        slide = ValueAnimator.ofFloat(offset, target);
        slide.setDuration(SLIDE_DURATION);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        slide.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    end.run();
                }
            }
        });
        slide.start();
    }

    /** offset: how far the content has moved aside, 0 (closed) to the menu's width (open). */
    private void applyOffset(float offset) {
        this.offset = offset;
        View above = getAbove();
        View behind = getBehind();
        if (above == null || behind == null) {
            return;
        }
        int direction = mode == RIGHT ? -1 : 1;
        above.setTranslationX(direction * offset);
        behind.setTranslationX(direction * (offset - getBehindWidth()) * behindScrollScale);
    }

    private boolean isOnContent(MotionEvent event) {
        View above = getAbove();
        float x = event.getX() - above.getTranslationX();
        return x >= above.getLeft() && x < above.getRight()
                && event.getY() >= above.getTop() && event.getY() < above.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (menuShowing && getAbove() != null && isOnContent(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!menuShowing || getAbove() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                contentPressed = isOnContent(event);
                return contentPressed;
            case MotionEvent.ACTION_UP:
                if (contentPressed && isOnContent(event) && contentClickListener != null) {
                    contentClickListener.onClick(getAbove());
                }
                contentPressed = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                contentPressed = false;
                return true;
            default:
                return contentPressed;
        }
    }
}
