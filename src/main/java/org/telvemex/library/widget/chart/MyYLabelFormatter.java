package org.telvemex.library.widget.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Y axis labels with at most the given number of decimals, e.g. 2 decimals show 1.5 as "1.5" and
 * 1.257 as "1.26".
 */
public class MyYLabelFormatter extends ValueFormatter {

    private final DecimalFormat format;

    public MyYLabelFormatter(int decimals) {
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('#');
            }
        }
        format = new DecimalFormat(pattern.toString());
        format.setRoundingMode(RoundingMode.HALF_UP);
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
