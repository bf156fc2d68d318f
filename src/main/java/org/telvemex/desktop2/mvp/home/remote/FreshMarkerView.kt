/*
 * Marker for an MPAndroidChart bar chart that shows a highlighted entry's value and draws a
 * vertical guide line at that bar. The chart calls refreshContent to fill the label, and an
 * optional background, from the entry. It then calls draw, which paints the line across the
 * content area and places the layout using getOffsetForDrawingAtPoint. That offset keeps the
 * marker horizontally within the chart's width.
 */
package org.telvemex.desktop2.mvp.home.remote

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

import org.telvemex.desktop2.R

class FreshMarkerView(context: Context, private val chart: BarChart) : MarkerView(context, R.layout.view_desktop2_refresh_markerview) {

    private val tvValue:TextView = findViewById(R.id.tvValue)
    private val radius:Float
    private val backgroundPaint:Paint = Paint()
    init {
        backgroundPaint.strokeWidth = STOKE_WIDTH
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        backgroundPaint.strokeJoin = Paint.Join.ROUND
        backgroundPaint.isAntiAlias = true

        backgroundPaint.color = getResources().getColor(R.color.desktop2_switch_track)
        radius = 20f
    }


    override fun refreshContent(e: Entry, highlight: Highlight) {

        val isMyBarEntry = e is MyBarEntry
        // MyBarEntry supplies its own preformatted label; any other entry shows its y value after
        // a leading space.
        tvValue.setText(if(isMyBarEntry) (e as MyBarEntry).showValue else " " + e.y)
        if(isMyBarEntry){
            (e as MyBarEntry).drawable?.let{
                val bgLayer:View = getRootView();
                bgLayer.setBackground(it);
            }
        }

        super.refreshContent(e, highlight)
    }

    /**
     * Example with a marker width of 100 in a 500-wide chart: posX 30 gives x 0, so the marker
     * starts at the point; posX 200 gives -50, centring it; posX 450 is past 400 and gives -100,
     * so it ends at the point. Setting y to -posY moves the marker's top to the canvas top. The
     * point from getOffset() is changed and returned.
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val offset = getOffset()
        val width = getWidth().toFloat()
        val height = getHeight().toFloat()
        offset.y = -posY
        // Keep the marker inside the chart horizontally
        if (posX > chart!!.getWidth() - width) {
            offset.x = -width
        } else {
            offset.x = 0f
            if (posX > width / 2) {
                offset.x = -width / 2
            }
        }
        return offset
    }
    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // The guide line is drawn before the layout so the marker paints over it; save and
        // restoreToCount keep the translation from reaching later chart drawing.
        canvas.drawLine(posX, chart!!.viewPortHandler.contentBottom(), posX, chart!!.viewPortHandler.contentTop(), backgroundPaint)
        val offsets = getOffsetForDrawingAtPoint(posX, posY)
        val saveId = canvas.save()
        canvas.translate(posX + offsets.x, posY + offsets.y)
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

    companion object {
        private const val STOKE_WIDTH = 2f
    }
}
