/*
 * A chart bar entry that carries a display label, a level defaulting to 1 and an optional
 * drawable.
 */
package org.telvemex.desktop2.mvp.home.history

import android.graphics.drawable.Drawable

import com.github.mikephil.charting.data.BarEntry

class MyBarEntry(x: Float, y: Float, val showValue: String, any: Any, val level: Int = 1, val drawable: Drawable?=null) :
    BarEntry(x, y, any)
