// Stand-in for MPAndroidChart's BarChart (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {

    protected boolean mDrawBarShadow;
    protected boolean mDrawValueAboveBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mDrawValueAboveBar = true;
    }

    /** The x range is widened by half a bar on each side so the outer bars fit. */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (mData.getEntryCount() > 0) {
            float half = mData.getBarWidth() / 2f;
            mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        }
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    /** Kept only; this stand-in never draws value labels. */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    /** The bar of the given entry, in pixels; empty when the entry is in no data set. */
    public RectF getBarBounds(BarEntry e) {
        RectF bounds = new RectF();
        IBarDataSet set = null;
        for (int i = 0; mData != null && i < mData.getDataSetCount(); i++) {
            if (mData.getDataSetByIndex(i).getEntryIndex(e) >= 0) {
                set = mData.getDataSetByIndex(i);
                break;
            }
        }
        if (set == null) {
            return bounds;
        }
        float half = mData.getBarWidth() / 2f;
        float[] pts = {e.getX() - half, Math.max(e.getY(), 0f), e.getX() + half, Math.min(e.getY(), 0f)};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        bounds.set(pts[0], pts[1], pts[2], pts[3]);
        return bounds;
    }
}
