// Stand-in for MPAndroidChart's ChartTouchListener (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Base of a chart's touch handling: a chart hands its touch events to the listener set with
 * Chart.setOnTouchListener(ChartTouchListener); subclasses implement onTouch and feed
 * mGestureDetector.
 */
public abstract class ChartTouchListener<T extends Chart<?>> extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {

    protected T mChart;
    protected GestureDetector mGestureDetector;
    protected Highlight mLastHighlighted;

    public ChartTouchListener(T chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    public void setLastHighlighted(Highlight high) {
        mLastHighlighted = high;
    }

    /** Highlights h, or clears the highlight when h is null or already highlighted. */
    protected void performHighlight(Highlight h, MotionEvent e) {
        if (h == null || h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
    }
}
