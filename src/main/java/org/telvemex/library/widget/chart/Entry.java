package org.telvemex.library.widget.chart;

/**
 * One day of a history line: its value (y) on the day (x), the top of the value's scale (max),
 * whether the day has no record (empty, drawn at 0) and whether the chart divides its scale
 * into equal bands (LineChart.initEntryLabelAndColor).
 */
public class Entry extends com.github.mikephil.charting.data.Entry {

    private final float max;
    private final boolean empty;
    private final boolean equalDivide;

    public Entry(float x, float y, float max) {
        this(x, y, max, false);
    }

    public Entry(float x, float y, float max, boolean empty) {
        this(x, y, max, empty, false);
    }

    public Entry(float x, float y, float max, boolean empty, boolean equalDivide) {
        super(x, y);
        this.max = max;
        this.empty = empty;
        this.equalDivide = equalDivide;
    }

    public float getMax() {
        return max;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isEqualDivide() {
        return equalDivide;
    }
}
