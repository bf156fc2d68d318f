/*
 * Handles all touches on the history LineChart. onTouch feeds every event to the inherited gesture
 * detector, which calls onSingleTapUp on a tap. On a move it re-highlights only when the point
 * under the finger changes. onTouch always returns true, so the chart consumes every touch, and no
 * panning or zooming is done here.
 */
package org.telvemex.library.widget.chart;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;

/**
 * Touches on the history line: a tap highlights the nearest day, a tap on the day already
 * highlighted (its marker) goes to the marker listener, a drag moves the highlight along.
 */
public class BarLineChartTouchListener extends ChartTouchListener<LineChart> {

    public interface MarkerListener {
        void onMarkClick(Entry e);
    }

    private MarkerListener markerListener;

    public BarLineChartTouchListener(LineChart chart) {
        super(chart);
    }

    public void setMarkerListener(MarkerListener markerListener) {
        this.markerListener = markerListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && mChart.isDragEnabled() && mChart.isHighlightPerDragEnabled()) {
            Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
            // Comparing with the last highlight stops a drag within one day from redrawing and
            // notifying on every move.
            if (h != null && !h.equalTo(mLastHighlighted)) {
                mLastHighlighted = h;
                mChart.highlightValue(h, true);
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        Highlight[] highlighted = mChart.getHighlighted();
        // Only the first current highlight is compared. A tap on any other day falls through and
        // highlights that day.
        if (h != null && highlighted != null && h.equalTo(highlighted[0])) {
            com.github.mikephil.charting.data.Entry entry = mChart.getData().getEntryForHighlight(h);
            if (markerListener != null && entry instanceof Entry) {
                markerListener.onMarkClick((Entry) entry);
            }
            // A tap on the highlighted day is consumed even when no listener is set or the entry
            // is a plain library Entry.
            return true;
        }
        if (h != null) {
            mLastHighlighted = h;
            mChart.highlightValue(h, true);
        }
        return true;
    }
}
