// Stand-in for MPAndroidChart's XAxis (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Where the labels go; the project only puts them under the chart. */
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;
    private boolean mAvoidFirstLastClipping = false;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    /** When on, the first and last labels are shifted inwards so they are not cut at the view edge. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
