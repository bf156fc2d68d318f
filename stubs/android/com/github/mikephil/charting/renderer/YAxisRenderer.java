// Stand-in for MPAndroidChart's YAxisRenderer (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a y axis beside the content area: the left axis on the left, the right one on the right. */
public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
    }

    private boolean isLeft() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    /** Room the labels need beside the content area. */
    public float getRequiredWidth() {
        if (!mYAxis.needsOffset()) {
            return 0f;
        }
        return maxLabelWidth() + mYAxis.getXOffset() * 2f;
    }

    private float[] pixelPositions() {
        float[] pts = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            pts[i * 2 + 1] = mYAxis.mCenteredEntries[i];
        }
        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelPaint();
        mAxisLabelPaint.setTextAlign(isLeft() ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        // Labels always sit outside the content area. MPAndroidChart can also place them inside,
        // depending on the axis's label position.
        float x = isLeft() ? mViewPortHandler.contentLeft() - mYAxis.getXOffset()
                : mViewPortHandler.contentRight() + mYAxis.getXOffset();
        float[] pts = pixelPositions();
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            float y = pts[i * 2 + 1];
            if (mViewPortHandler.isInBoundsTop(y) && mViewPortHandler.isInBoundsBottom(y)) {
                // The text is centred on the tick using the font's ascent and descent.
                // MPAndroidChart shifts it by the height of "A" divided by 2.5, plus the axis's y
                // offset.
                c.drawText(mYAxis.getFormattedLabel(i), x, y - (fm.ascent + fm.descent) / 2f, mAxisLabelPaint);
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        applyLinePaints();
        float[] pts = pixelPositions();
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            float y = pts[i * 2 + 1];
            if (mViewPortHandler.isInBoundsTop(y) && mViewPortHandler.isInBoundsBottom(y)) {
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyLinePaints();
        float x = isLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }
}
