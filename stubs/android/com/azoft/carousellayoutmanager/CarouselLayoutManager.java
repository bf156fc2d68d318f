// Stand-in for CarouselLayoutManager's CarouselLayoutManager (1.2.x API), written for this project; only the members its code calls.
package com.azoft.carousellayoutmanager;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A vertical carousel of equally sized items. Scrolling by one item height moves the next item
 * into the centre. The centre item is drawn on top; the others stack behind it, each further one
 * shifted less (a shift of d/(d+1) of the room between the centre item and the view edge, for an
 * item d positions away). About maxVisibleItems items are shown: the centre one and
 * maxVisibleItems / 2 on each side. After every layout the PostLayoutListener may scale and move
 * each item, and listeners hear when another item becomes the centre one. Only the non-circular
 * layout is built.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = RecyclerView.VERTICAL;

    /** Gives the transformation of an item that sits itemPositionToCenterDiff positions from the centre. */
    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    private final int orientation;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = 2;
    private int itemWidth;
    private int itemHeight;
    private int scrollOffset;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int centerPosition = RecyclerView.NO_POSITION;

    /** @param circleLayout ignored: only the non-circular layout is built */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return scrollOffset - getPosition(view) * itemHeight;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (itemHeight == 0) {
            return null;
        }
        return new PointF(0f, Math.signum(targetPosition * itemHeight - scrollOffset));
    }

    /** Scroll distance that puts the item nearest the centre exactly in the centre. */
    public int getOffsetCenterView() {
        if (itemHeight == 0) {
            return 0;
        }
        return Math.round(scrollOffset / (float) itemHeight) * itemHeight - scrollOffset;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // All items are taken to be as large as the first one.
        detachAndScrapAttachedViews(recycler);
        View probe = recycler.getViewForPosition(0);
        addView(probe);
        measureChildWithMargins(probe, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(probe);
        itemHeight = getDecoratedMeasuredHeight(probe);
        detachAndScrapView(probe, recycler);
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingPosition * itemHeight;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, (count - 1) * itemHeight));
        fill(recycler, count);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || itemHeight == 0) {
            return 0;
        }
        int max = (state.getItemCount() - 1) * itemHeight;
        int newOffset = Math.max(0, Math.min(scrollOffset + dy, max));
        int consumed = newOffset - scrollOffset;
        scrollOffset = newOffset;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        final float center = scrollOffset / (float) itemHeight;
        int side = maxVisibleItems / 2;
        List<Integer> positions = new ArrayList<>();
        for (int pos = Math.max(0, (int) Math.floor(center) - side); pos <= Math.min(count - 1, (int) Math.ceil(center) + side); pos++) {
            if (Math.abs(pos - center) < side + 1) {
                positions.add(pos);
            }
        }
        // Farthest first, so the centre item is added last and drawn on top.
        Collections.sort(positions, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(Math.abs(b - center), Math.abs(a - center));
            }
        });

        int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth) / 2;
        float centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2f;
        float room = Math.max(0f, centerTop - getPaddingTop());
        for (int pos : positions) {
            View child = recycler.getViewForPosition(pos);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            float diff = pos - center;
            float distance = Math.abs(diff);
            int top = Math.round(centerTop + Math.signum(diff) * room * distance / (distance + 1f));
            layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
            ItemTransformation t = postLayoutListener == null ? null
                    : postLayoutListener.transformChild(child, diff, orientation);
            child.setScaleX(t == null ? 1f : t.mScaleX);
            child.setScaleY(t == null ? 1f : t.mScaleY);
            child.setTranslationX(t == null ? 0f : t.mTranslationX);
            child.setTranslationY(t == null ? 0f : t.mTranslationY);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }

        final int newCenter = Math.round(center);
        if (newCenter != centerPosition) {
            centerPosition = newCenter;
            // Posted, because listeners may change the adapter, which is not allowed during layout.
            postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    for (OnCenterItemSelectionListener listener : selectionListeners) {
                        listener.onCenterItemChanged(newCenter);
                    }
                }
            });
        }
    }
}
