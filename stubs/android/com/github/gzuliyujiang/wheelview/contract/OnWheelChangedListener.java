// Stand-in for AndroidPicker WheelView's OnWheelChangedListener (4.x API), written for this project; only the members its code calls.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {

    /** @param offset scroll distance from the first item, in pixels */
    void onWheelScrolled(WheelView view, int offset);

    void onWheelSelected(WheelView view, int position);

    /** @param state WheelView.SCROLL_STATE_IDLE or WheelView.SCROLL_STATE_DRAGGING */
    void onWheelScrollStateChanged(WheelView view, int state);

    /** Only for cyclic wheels, which this stand-in does not build; never called. */
    void onWheelLoopFinished(WheelView view);
}
