// Stand-in for MPAndroidChart's Transformer (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.utils;

/**
 * Maps chart values to pixels: the axis range [xMin, xMin + xRange] x [yMin, yMin + yRange] is
 * stretched over the content rectangle, with y growing upwards.
 */
public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mYMin;
    private float mScaleX = 1f;
    private float mScaleY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mYMin = yChartMin;
        mScaleX = deltaX == 0f ? 1f : mViewPortHandler.contentWidth() / deltaX;
        mScaleY = deltaY == 0f ? 1f : mViewPortHandler.contentHeight() / deltaY;
    }

    /** Converts (x, y) value pairs in place to pixel pairs. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - mXMin) * mScaleX;
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYMin) * mScaleY;
        }
    }

    /** Converts (x, y) pixel pairs in place back to values. */
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = (pixels[i] - mViewPortHandler.contentLeft()) / mScaleX + mXMin;
            pixels[i + 1] = (mViewPortHandler.contentBottom() - pixels[i + 1]) / mScaleY + mYMin;
        }
    }
}
