/*
 * Draws a tooltip for a highlighted bar: a text label, sometimes with a background supplied by the
 * entry, pinned to the top of the chart, plus a vertical guide line at the touched x. The chart
 * calls refreshContent first to fill and size the view. It then calls draw, which paints the line
 * and places the view using getOffsetForDrawingAtPoint.
 */
package org.telvemex.desktop2.mvp.home.history

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.TextView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils

import org.telvemex.desktop2.R

@SuppressLint("ViewConstructor")
class XYMarkerView(context: Context, private val chart: BarChart) : MarkerView(context, R.layout.view_desktop2_history_markerview) {
    private val tvValue  = findViewById<TextView>(R.id.tvValue)
    /**
     * Paint used only for the vertical guide line in draw; its stroke width, join, anti-aliasing
     * and colour are set once in init.
     */
    private val backgroundPaint: Paint = Paint()
    private val radius = 20.0f


    init {
        backgroundPaint.strokeWidth = STOKE_WIDTH
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        backgroundPaint.strokeJoin = Paint.Join.ROUND
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = resources.getColor(R.color.desktop2MajorColor)
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Entries of type MyBarEntry supply their own label text; any other entry shows its y
        // value after a leading space.
        tvValue.text = if (e is MyBarEntry){
            e.showValue
        }else{
            " " + e.y
        }

        // The background is replaced only when the entry carries a drawable; otherwise the
        // background set earlier stays in place.
        if (e is MyBarEntry){
            val d = e.drawable
            if (d != null) {
                rootView.background = d
            }
        }


        // Called last so the base class measures and lays out the view with the new text, which
        // gives the width and height that the offset code reads.
        super.refreshContent(e, highlight)

    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val mOffset = offset
        val width = width.toFloat()
        val height = height


        // set the correct offset based on the location of the marker
        mOffset.y = -posY
        // The y offset of -posY puts the marker's top at the chart's top edge. Example with chart
        // width 1000 and marker width 200: posX 900 is past 800, so x = -200 + 10dp and the marker
        // sits left of the point; posX 300 is past 100, so x = -100 and the marker is centred;
        // posX 50 gives x = -10dp.
        if (posX > chart.width - width) {
            mOffset.x = -width + Utils.convertDpToPixel(10f)
        } else {
            mOffset.x = 0f
            if (posX > width / 2) {
                mOffset.x = -(width / 2).toFloat()
            } else {
                mOffset.x = -Utils.convertDpToPixel(10f)
            }
        }
        return mOffset
    }

    public override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // The line runs from the bottom of the content area up to the content top, less the
        // chart's extra top offset, plus the marker height.
        canvas.drawLine(posX,
                chart.getViewPortHandler().contentBottom(),
                posX,
                chart.getViewPortHandler().contentTop() - chart.getExtraTopOffset() + height,
                backgroundPaint)
        val pos = getOffsetForDrawingAtPoint(posX, posY)
        // Saving and restoring keeps the translation from affecting whatever the chart draws
        // afterwards. draw(canvas) then renders the view's own content at the translated origin.
        val saveId = canvas.save()
        canvas.translate(posX + pos.x, posY + pos.y)
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

    companion object {
        private const val STOKE_WIDTH = 1.0f
    }
}
