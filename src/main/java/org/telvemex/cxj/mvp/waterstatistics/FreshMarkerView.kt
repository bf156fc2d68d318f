/*
 * A marker for a bar chart. refreshContent fills the label from the highlighted entry, and
 * getOffsetForDrawingAtPoint pins the marker to the top of the chart and keeps it inside the chart
 * width. draw adds a vertical line through the content area before drawing the marker at the
 * offset point.
 */
package org.telvemex.cxj.mvp.waterstatistics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import org.telvemex.cxj.R

class FreshMarkerView(context: Context, private val chart: BarChart) : MarkerView(context, R.layout.view_cxj_refresh_markerview){

    private val tvValue = findViewById<TextView>(R.id.tvValue);
    private val backgroundPaint = Paint()
    private val radius = 20f

    companion object {
        private const val STOKE_WIDTH = 2f
    }

    init {
        backgroundPaint.strokeWidth = STOKE_WIDTH
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE;
        backgroundPaint.strokeJoin = Paint.Join.ROUND;
        backgroundPaint.isAntiAlias = true;

        backgroundPaint.color = resources.getColor(R.color.cxj_switch_track)
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    override fun refreshContent(e: Entry, highlight: Highlight) {

        val isBar = e is MyBarEntry
        // MyBarEntry supplies its own display text, and other entries show their y value after a
        // space.
        tvValue.text = if (isBar) (e as MyBarEntry).showValue else " " + e.y
        // Without a drawable, the previous background stays.
        if (isBar && (e as MyBarEntry).drawable!=null){
            rootView.background = (e as MyBarEntry).drawable
        }
        super.refreshContent(e, highlight);
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {

        val offset = offset
        val w = width.toFloat()
        val h = height.toFloat()

        // Cancels posY so the top of the marker sits at the chart view's top edge.
        offset.y = -posY
        // Example with chart width 1000 and marker width 200: posX 900 gives x -200, so the marker
        // ends at the point; posX 500 gives -100, which centres it; posX 80 gives 0.
        if (posX > chart.width - w) {
            offset.x = -w
        } else {
            offset.x = 0f
            if (posX > w/2){
                offset.x = -w/2
            }
        }
        return offset;
    }

    override fun draw(canvas: Canvas, posXOrg: Float, posYOrg: Float) {
        canvas.drawLine(posXOrg,chart.viewPortHandler.contentBottom(),posXOrg,chart.viewPortHandler.contentTop(),backgroundPaint)
        val offset = getOffsetForDrawingAtPoint(posXOrg, posYOrg)
        val saveId = canvas.save()
        // translate to the correct position and draw
        canvas.translate(posXOrg + offset.x, posYOrg + offset.y)
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

}
