// Stand-in for MPAndroidChart's BarData (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    /** Bar width in x units. */
    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    /** Width of one group: a bar plus its space for every data set, plus the space between groups. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
    }

    /**
     * Moves the i-th entry of every data set into group i, groups laid side by side from fromX.
     * Inside a group the data sets follow in order, each bar centred in its own slot.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        int groupCount = 0;
        for (IBarDataSet set : mDataSets) {
            groupCount = Math.max(groupCount, set.getEntryCount());
        }
        for (int i = 0; i < groupCount; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (IBarDataSet set : mDataSets) {
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x + barSpace / 2f + mBarWidth / 2f);
                }
                x += mBarWidth + barSpace;
            }
        }
        notifyDataChanged();
    }
}
