// Stand-in for MPAndroidChart's LineDataProvider (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends BarLineScatterCandleBubbleDataProvider {

    LineData getLineData();
}
