// Stand-in for MPAndroidChart's BarEntry (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.data;

/** A single (unstacked) bar. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
