// Stand-in for MPAndroidChart's XAxisRenderer (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the x axis under the content area. */
public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Room the labels need below the content area. */
    public float getRequiredHeight() {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return 0f;
        }
        return labelHeight() + mXAxis.getYOffset();
    }

    /** The area the data is drawn into, widened by the grid line width. */
    public RectF getGridClippingRect() {
        RectF rect = new RectF(mViewPortHandler.getContentRect());
        rect.inset(-mAxis.getGridLineWidth(), 0f);
        return rect;
    }

    private float[] pixelPositions(float[] values) {
        float[] pts = new float[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            pts[i * 2] = values[i];
        }
        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelPaint();
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        // Labels always go under the content area. MPAndroidChart honours the axis position, whose
        // default is the top.
        float baseline = mViewPortHandler.contentBottom() + mXAxis.getYOffset() - fm.ascent;
        float[] pts = pixelPositions(mXAxis.mCenteredEntries);
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = pts[i * 2];
            if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsRight(x)) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(i);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                // The edge label is pulled fully inside the chart. MPAndroidChart instead shifts
                // the first label right by half its width, and the last label left only when it
                // overflows.
                float half = mAxisLabelPaint.measureText(label) / 2f;
                if (i == 0 && x - half < 0f) {
                    x = half;
                } else if (i == mXAxis.mEntryCount - 1 && x + half > mViewPortHandler.getChartWidth()) {
                    x = mViewPortHandler.getChartWidth() - half;
                }
            }
            c.drawText(label, x, baseline, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        applyLinePaints();
        float[] pts = pixelPositions(mXAxis.mEntries);
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = pts[i * 2];
            if (mViewPortHandler.isInBoundsLeft(x) && mViewPortHandler.isInBoundsRight(x)) {
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyLinePaints();
        c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
    }
}
