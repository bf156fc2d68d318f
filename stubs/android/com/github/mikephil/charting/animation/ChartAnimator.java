// Stand-in for MPAndroidChart's ChartAnimator (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.animation;

/**
 * The project's charts are never animated, so both phases stay at 1: every entry is shown at its
 * full height.
 */
public class ChartAnimator {

    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
