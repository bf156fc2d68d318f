package org.telvemex.fount.ui.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A three-position switch (0, 1, 2) drawn as a seek bar: it always settles on a position.
 */
public class ThirdSwitchButton extends BubbleSeekBar {

    public ThirdSwitchButton(Context context) {
        this(context, null);
    }

    public ThirdSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        max = 2;
    }
}
