// Stand-in for MPAndroidChart's MPPointF (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.utils;

/** A mutable point; markers move their offset through the public fields. */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
