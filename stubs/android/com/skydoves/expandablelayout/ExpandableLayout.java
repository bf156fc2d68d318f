// Stand-in for skydoves' ExpandableLayout (1.0.x API), written for this project; only the members its code calls.
package com.skydoves.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A header (parent layout) with a second layout under it that is shown or hidden. The layouts
 * come from the XML attributes app:expandable_parentLayout and app:expandable_secondLayout
 * (layout references); app:expandable_isExpanded gives the starting state (collapsed by default).
 * Without an attribute the part is an empty frame.
 */
public class ExpandableLayout extends LinearLayout {

    /** Told the new state after every expand or collapse. */
    public interface OnExpandListener {
        void onExpand(boolean isExpanded);
    }

    private final View parentLayout;
    private final View secondLayout;
    private boolean expanded;
    private OnExpandListener onExpandListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int parentRes = 0;
        int secondRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("expandable_parentLayout".equals(name)) {
                parentRes = attrs.getAttributeResourceValue(i, 0);
            } else if ("expandable_secondLayout".equals(name)) {
                secondRes = attrs.getAttributeResourceValue(i, 0);
            } else if ("expandable_isExpanded".equals(name)) {
                expanded = attrs.getAttributeBooleanValue(i, false);
            }
        }
        parentLayout = inflatePart(parentRes);
        secondLayout = inflatePart(secondRes);
        addView(parentLayout);
        addView(secondLayout);
        secondLayout.setVisibility(expanded ? VISIBLE : GONE);
    }

    private View inflatePart(int layoutRes) {
        if (layoutRes == 0) {
            return new FrameLayout(getContext());
        }
        return LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
    }

    public View getParentLayout() {
        return parentLayout;
    }

    public View getSecondLayout() {
        return secondLayout;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        onExpandListener = listener;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void toggleLayout() {
        setExpanded(!expanded);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        secondLayout.setVisibility(expanded ? VISIBLE : GONE);
        if (onExpandListener != null) {
            onExpandListener.onExpand(expanded);
        }
    }
}
