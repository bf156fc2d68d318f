package org.telvemex.cxj.mvp.home.history

import android.graphics.drawable.Drawable
import com.github.mikephil.charting.data.BarEntry

/**
 * Bar entry that also carries a display label, an optional drawable and a color.
 */
class MyBarEntry(
    x: Float,
    y: Float,
    val showValue: String,
    any: Any,
    val drawable: Drawable? = null,
    val color: Int
) :
    BarEntry(x, y, any)
