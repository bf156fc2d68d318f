/*
 * A chart bar entry that also carries display text and an optional drawable.
 */
package org.telvemex.cxj.mvp.waterstatistics

import android.graphics.drawable.Drawable
import com.github.mikephil.charting.data.BarEntry

class MyBarEntry (x: Float, y: Float, val showValue: String, any: Any, val drawable: Drawable? = null) : BarEntry(x, y, any)
