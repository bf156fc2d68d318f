/*
 * Draws the bar chart's selection marker: a label box pinned to the top of the chart, a dashed
 * vertical line from the content bottom up to the box, and a small downward-pointing triangle. The
 * label text and the line and triangle colours come from the selected entry in refreshContent.
 * When the chart draws the marker it calls draw(canvas, posX, posY), which paints the line and
 * triangle first and then gets the box position from getOffsetForDrawingAtPoint.
 */
package org.telvemex.cxj.mvp.home.history

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.widget.TextView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils

import org.telvemex.cxj.R

/**
 * 柱状图的点击选中显示
 */
class XYMarkerView(context: Context, private val chart: BarChart) :
    MarkerView(context, R.layout.view_cxj_history_markerview) {
    private val tvValue: TextView = findViewById(R.id.tvValue)
    private val backgroundPaint: Paint = Paint()
    private val dashPaint: Paint = Paint()
    private val radius = 20f

    init {
        backgroundPaint.strokeWidth = STOKE_WIDTH
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        backgroundPaint.strokeJoin = Paint.Join.ROUND
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = resources.getColor(R.color.cxjMajorColor)

        dashPaint.color = resources.getColor(R.color.cxjMajorColor)
        dashPaint.style = Paint.Style.STROKE
        dashPaint.isAntiAlias = true
        // Dash pattern of 5px on and 5px off, starting at phase 0.
        val pathEffect = DashPathEffect(floatArrayOf(5f, 5f, 5f, 5f), 0f)
        dashPaint.pathEffect = pathEffect
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Entries of type MyBarEntry supply their own display string; any other entry shows its y
        // value with a leading space.
        tvValue.text = if (e is MyBarEntry) e.showValue else " " + e.y
        if (e is MyBarEntry) {
            val barEntry = e as MyBarEntry?
            if (e.drawable != null) {
                var root = this.rootView
                root.background = barEntry?.drawable
            }
            // Both paints take the entry's colour, so the dashed line and the arrow match the
            // selected bar.
            backgroundPaint.color = barEntry!!.color
            dashPaint.color = e.color
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val offset = getOffset()
        val w = width * 1.0f
        val h = height * 1.0f
        // Cancelling posY puts the box's top at canvas y = 0, whatever bar height was tapped.
        offset.y = -posY
        // Example with chart width 1000 and box width 200: posX 900 is past 800, so the box is
        // right-aligned and pushed 10dp right. posX 150 is past 100, so the box is centred on the
        // tap. posX 50 puts the left edge 10dp left of the tap.
        if (posX > chart.width - w) {
            offset.x = -w + Utils.convertDpToPixel(10f)
        } else {
            offset.x = 0f
            if (posX > w / 2) {
                offset.x = -w / 2
            } else {
                offset.x = -Utils.convertDpToPixel(10f)
            }
        }
        return offset
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val w = width * 1.0f
        val h = height * 1.0f
        var startY = chart.viewPortHandler.contentBottom()
        var endY = chart.viewPortHandler.contentTop()
        // The line stops at the content top, minus the chart's extra top offset, plus one box
        // height; the triangle's base sits there.
        endY = endY - chart.extraTopOffset + h
        canvas.drawLine(posX, startY, posX, endY, dashPaint)

        var p = Path()
        val arrowWidth = (ARROW_SIZE / 2).toFloat()
        // ARROW_SIZE / 2 is 6, so the tip is 6px below endY and the base runs from posX - 6 to
        // posX + 6.
        startY = endY + arrowWidth
        p.moveTo(posX, startY)
        p.lineTo(posX - arrowWidth, endY)
        p.lineTo(posX + arrowWidth, endY)
        p.lineTo(posX, startY)  // 闭合图形
        canvas.drawPath(p, backgroundPaint)

        val offset = getOffsetForDrawingAtPoint(posX, posY)

        // The translation is undone through the save id, so the chart's later drawing is not
        // shifted.
        val saveId = canvas.save()
        canvas.translate(posX + offset.x, posY + offset.y)
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

    companion object {
        private val STOKE_WIDTH = 1f
        private val ARROW_SIZE = 12
    }
}
