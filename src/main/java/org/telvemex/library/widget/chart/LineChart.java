package org.telvemex.library.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;

/**
 * The history line chart: a line chart with coloured guide lines across it, one for each of the
 * value scale's bounds (initEntryLabelAndColor), a day highlight that reports itself
 * (setOnHighLightDrawListener) and a tap on the highlighted day (setOnMarkerListener).
 */
public class LineChart extends com.github.mikephil.charting.charts.LineChart {

    /**
     * A guide of the value scale: a line at value in color, or a band from value2 up to value1.
     */
    public static class Entry {
        private final int color;
        private final float value1;
        private final float value2;

        public Entry(int color, float value) {
            this(color, value, value);
        }

        public Entry(int color, float value1, float value2) {
            this.color = color;
            this.value1 = value1;
            this.value2 = value2;
        }

        public int getColor() {
            return color;
        }

        public float getValue1() {
            return value1;
        }

        public float getValue2() {
            return value2;
        }
    }

    private Entry[] labelEntries = new Entry[0];
    private Paint guidePaint;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new LineChartRender(this, mAnimator, mViewPortHandler);
        mChartTouchListener = new BarLineChartTouchListener(this);
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        guidePaint.setPathEffect(new DashPathEffect(new float[]{Utils.convertDpToPixel(4f), Utils.convertDpToPixel(4f)}, 0));
    }

    /**
     * The scale's guides. With canEqualDivide the left axis is labelled in equal steps, one band a
     * guide; otherwise it keeps its own labels.
     */
    public void initEntryLabelAndColor(Entry[] entries, boolean canEqualDivide) {
        labelEntries = entries == null ? new Entry[0] : entries;
        if (canEqualDivide && labelEntries.length > 0) {
            getAxisLeft().setLabelCount(labelEntries.length + 1, true);
        } else {
            getAxisLeft().setLabelCount(6, false);
        }
        invalidate();
    }

    public void setOnMarkerListener(BarLineChartTouchListener.MarkerListener listener) {
        ((BarLineChartTouchListener) mChartTouchListener).setMarkerListener(listener);
    }

    public void setOnHighLightDrawListener(LineChartRender.OnHighLightDrawListener listener) {
        ((LineChartRender) mRenderer).setOnHighLightDrawListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        for (Entry entry : labelEntries) {
            guidePaint.setColor(entry.getColor());
            float[] pts = {0f, entry.getValue1(), 0f, entry.getValue2()};
            getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
            canvas.drawLine(left, pts[1], right, pts[1], guidePaint);
            if (entry.getValue2() != entry.getValue1()) {
                canvas.drawLine(left, pts[3], right, pts[3], guidePaint);
            }
        }
    }
}
