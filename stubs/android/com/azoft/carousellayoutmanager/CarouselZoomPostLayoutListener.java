// Stand-in for CarouselLayoutManager's CarouselZoomPostLayoutListener (1.2.x API), written for this project; only the members its code calls.
package com.azoft.carousellayoutmanager;

import android.view.View;

/** Shrinks items by 20% per position away from the centre, down to half size. */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float scale = Math.max(0.5f, 1f - 0.2f * Math.abs(itemPositionToCenterDiff));
        return new ItemTransformation(scale, scale, 0f, 0f);
    }
}
