/*
 * Bar entry that adds a display label and an optional marker background.
 */
package org.telvemex.desktop2.mvp.home.remote

import android.graphics.drawable.Drawable

import com.github.mikephil.charting.data.BarEntry

class MyBarEntry(x:Float , y:Float, val showValue:String, any:Any, val drawable:Drawable? = null ) : BarEntry(x, y, any){

}
