// Stand-in for MPAndroidChart's ValueFormatter (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns values into label text; axis renderers ask getAxisLabel for every label they draw. */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
