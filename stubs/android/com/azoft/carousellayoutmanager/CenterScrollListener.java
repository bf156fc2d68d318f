// Stand-in for CarouselLayoutManager's CenterScrollListener (1.2.x API), written for this project; only the members its code calls.
package com.azoft.carousellayoutmanager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** When scrolling stops, scrolls on so the item nearest the centre sits exactly in the centre. */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof CarouselLayoutManager)) {
            return;
        }
        int delta = ((CarouselLayoutManager) layoutManager).getOffsetCenterView();
        if (delta != 0) {
            recyclerView.smoothScrollBy(0, delta);
        }
    }
}
