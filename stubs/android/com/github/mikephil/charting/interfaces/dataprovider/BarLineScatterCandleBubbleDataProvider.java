// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleDataProvider (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

/** What renderers ask of a chart with x and y axes. */
public interface BarLineScatterCandleBubbleDataProvider {

    Transformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);
}
