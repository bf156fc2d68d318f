/*
 * Draws highlights as the parent does. Then, if a listener is set, it looks up each highlight's
 * entry in the line data and passes it on when it is this package's Entry. Entries of the base
 * library class are skipped without notice.
 */
package org.telvemex.library.widget.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The history line's renderer: after drawing a highlight it tells the listener which day entry is
 * highlighted, so the screen's day selection follows the chart.
 */
public class LineChartRender extends LineChartRenderer {

    public interface OnHighLightDrawListener {
        void onHighLightDrawListener(Entry e);
    }

    private OnHighLightDrawListener listener;

    public LineChartRender(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setOnHighLightDrawListener(OnHighLightDrawListener listener) {
        this.listener = listener;
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        super.drawHighlighted(c, indices);
        if (listener == null) {
            return;
        }
        // Each redraw with highlights repeats these calls, so the listener can receive the same
        // day many times, once per highlight.
        for (Highlight high : indices) {
            com.github.mikephil.charting.data.Entry e = mChart.getLineData().getEntryForHighlight(high);
            if (e instanceof Entry) {
                listener.onHighLightDrawListener((Entry) e);
            }
        }
    }
}
