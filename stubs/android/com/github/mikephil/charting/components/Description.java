// Stand-in for MPAndroidChart's Description (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.components;

/** The project switches the description off on every chart, so this stand-in never draws one. */
public class Description extends ComponentBase {
}
