/*
 * A chart bar entry that carries preformatted text for the marker tooltip.
 */
package org.telvemex.pen.mvp.history

import com.github.mikephil.charting.data.BarEntry

class MyBarEntry(x: Float,y: Float,val showValue:String,any:Any) :BarEntry(x,y,any){
}
