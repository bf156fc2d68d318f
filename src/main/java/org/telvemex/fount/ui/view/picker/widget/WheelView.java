package org.telvemex.fount.ui.view.picker.widget;

import android.content.Context;

import org.telvemex.library.comm.widget.NumberPickerView;

/**
 * The picker's wheel: the library wheel, with the divider and text colours the picker sets.
 */
public class WheelView extends NumberPickerView {

    /** How the wheel's divider lines look. */
    public static class DividerConfig {
        private int color = 0xFFE0E0E0;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public int getColor() {
            return color;
        }
    }

    public WheelView(Context context) {
        super(context);
    }

    public void setDividerConfig(DividerConfig config) {
        setDividerColor(config.getColor());
    }

    public void setTextColor(int color) {
        setTextColorNormal(color);
        setTextColorSelected(color);
        invalidate();
    }
}
