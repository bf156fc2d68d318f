/*
 * Shows a tooltip box for the highlighted bar. refreshContent fills in the title, value and date,
 * then getOffsetForDrawingAtPoint places the box. The box goes below the point when there is no
 * room above it, and above otherwise. It shifts left near the chart's right edge or once the point
 * is past half a box width. draw repeats the same tests to trace a rounded box with an arrow
 * toward the point, fills it in the major colour, then draws the layout on top. Each entry's data
 * must be a TapWaterRecord.
 */
package org.telvemex.pen.mvp.history

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.pen.R
import org.telvemex.pen.utils.DateUtils

class XYMarkerView(context: Context, private val chart: BarChart)
    : MarkerView(context, R.layout.dialog_pen_history_tip) {

    private var index: Int=0
    private val tvValue: TextView = findViewById<TextView>(R.id.tvValue)
    private val tvDate: TextView = findViewById<TextView>(R.id.tvDate)
    private val tvTitle: TextView = findViewById<TextView>(R.id.tvTitle)

    private val backgroundPaint: Paint
    /**
     * Corner radius of the box, equal to ARROW_SIZE, so 20 units.
     */
    private val radius: Float

    /**
     * Copied into tvTitle at each refresh, so set it before a bar is highlighted.
     */
    var title=""

    init {
        radius=ARROW_SIZE.toFloat()
        backgroundPaint = Paint()
        backgroundPaint.strokeWidth = STOKE_WIDTH
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        backgroundPaint.strokeJoin = Paint.Join.ROUND
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = resources.getColor(R.color.penMajorColor)
    }

    @SuppressLint("SetTextI18n")
    override fun refreshContent(e: Entry, highlight: Highlight) {
        tvTitle.text = title
        index = highlight.dataSetIndex
        // A MyBarEntry shows its preformatted text; any other entry shows its y value after a
        // leading space.
        tvValue.text = if(e is MyBarEntry) e.showValue else " ${e.y}"
        // The cast fails with an exception if an entry's data is not a TapWaterRecord.
        tvDate.text = DateUtils.formatChineseMDZh((e.data as TapWaterRecord).date)
        // super measures and lays out the view, so it must run after the texts are set for width
        // and height to fit them.
        super.refreshContent(e, highlight)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // The marker's own offset object is reused and changed in place.
        val offset = offset
        val width = width.toFloat()
        val height = height.toFloat()
        // With height 60, a point at y ≤ 80 puts the box 20 below it; lower points put the box top
        // at posY − 81, leaving 21 above the point for the arrow.
        if (posY <= height + ARROW_SIZE) {
            offset.y = ARROW_SIZE.toFloat()
        } else {
            offset.y = -height - ARROW_SIZE - 1
        }
        // With chart width 1000 and marker width 200: x = 850 gives −200 (box ends at the point),
        // x = 300 gives −100 (centred), and x = 50 gives 0.
        if (posX > chart.width - width) {
            offset.x = -width
        } else {
            offset.x = 0f
            if (posX > width / 2)  offset.x = -width / 2
        }
        return offset
    }

    /**
     * The branches must match getOffsetForDrawingAtPoint exactly, or the arrow would point away
     * from where the box was placed.
     */
    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val width = width.toFloat()
        val height = height.toFloat()
        val offset = getOffsetForDrawingAtPoint(posX, posY)
        val saveId = canvas.save()
        val path = Path()
        if (posY <= height + ARROW_SIZE) {
            // marker below the point: arrow on the top edge
            path.moveTo(0 + radius, 0f)
            // Near the right edge, the arrow rises from the top-right corner to a tip 18 above the
            // box.
            if (posX > chart.width - width) {
                path.lineTo(width - ARROW_SIZE, 0f)
                path.lineTo(width, -ARROW_SIZE * 0.9f)
                path.lineTo(width, 0 + radius)
            } else {
                if (posX > width / 2) {
                    path.lineTo(width / 2 - 2 * 5f, 0f)
                    path.lineTo(width / 2, -ARROW_SIZE * 0.9f)
                    path.lineTo(width / 2 + 2 * 5f, 0f)
                } else {
                    // Starts a new contour at the left edge, so the arrow tip sits 18 above the
                    // top-left corner.
                    path.moveTo(0f, 0 + radius)
                    path.lineTo(0f, -ARROW_SIZE * 0.9f)
                    path.lineTo(ARROW_SIZE.toFloat(), 0f)
                }
            }
            // All three arrow cases join here and trace the four rounded corners clockwise back to
            // the start.
            path.lineTo(0 + width - radius, 0f)
            path.arcTo(0 + width - 2 * radius, 0f, width, 2 * radius, -90f, 90f, false)
            path.lineTo(0 + width, 0 + height - radius)
            path.arcTo(0 + width - 2 * radius, 0 + height - 2 * radius, width, 0 + height, 0f, 90f, false)
            path.lineTo(0 + radius, 0 + height)
            path.arcTo(0f, 0 + height - 2 * radius, 2 * radius, height, 90f, 90f, false)
            path.lineTo(0f, 0 + radius)
            path.arcTo(0f, 0f, 0 + 2 * radius, 0 + 2 * radius, 180f, 90f, false)
            // The path is built in box coordinates, then moved to the same spot the layout is
            // translated to below.
            path.offset(posX + offset.x, posY + offset.y)
        } else {
            // marker above the point: arrow on the bottom edge
            path.moveTo(0f, 0 + radius)
            path.arcTo(0f, 0f, 0 + 2 * radius, 0 + 2 * radius, 180f, 90f, false)
            path.lineTo(0 + width - radius, 0f)
            path.arcTo(0 + width - 2 * radius, 0f, width, 2 * radius, -90f, 90f, false)
            path.lineTo(0 + width, 0 + height - radius)
            if (posX > chart.width - width) {
                // The tip is height + 18, because CIRCLE_OFFSET trims the 20 to match the top
                // arrow's 0.9 × 20.
                path.lineTo(0 + width, height + ARROW_SIZE - CIRCLE_OFFSET)
                path.lineTo(width - ARROW_SIZE, 0 + height)
                path.lineTo(0 + radius, 0 + height)
                path.arcTo(0f, 0 + height - 2 * radius, 2 * radius, height, 90f, 90f, false)
            } else {
                if (posX > width / 2) {
                    path.arcTo(0 + width - 2 * radius, 0 + height - 2 * radius, width, 0 + height, 0f, 90f, false)
                    path.lineTo(width / 2 + 2 * 5f, 0 + height)
                    path.lineTo(width / 2, height + ARROW_SIZE - CIRCLE_OFFSET)
                    path.lineTo(width / 2 - 2 * 5f, 0 + height)
                    path.lineTo(0 + radius, 0 + height)
                    path.arcTo(0f, 0 + height - 2 * radius, 2 * radius, height, 90f, 90f, false)
                } else {
                    // Left case: the arrow runs down the left side, so no bottom-left arc is
                    // drawn.
                    path.arcTo(0 + width - 2 * radius, 0 + height - 2 * radius, width, 0 + height, 0f, 90f, false)
                    path.lineTo(ARROW_SIZE.toFloat(), 0 + height)
                    path.lineTo(0f, height + ARROW_SIZE - CIRCLE_OFFSET)
                    path.lineTo(0f, 0 + height)
                }
            }
            path.lineTo(0f, 0 + radius)
            path.offset(posX + offset.x, posY + offset.y)
        }
        canvas.drawPath(path, backgroundPaint)
        canvas.translate(posX + offset.x, posY + offset.y)
        // View.draw paints the inflated layout's texts over the filled path.
        draw(canvas)
        // Undoes the translate so later chart drawing is not shifted.
        canvas.restoreToCount(saveId)
    }

    companion object {
        /**
         * Serves as the arrow length, the gap from the point and the corner radius.
         */
        private const val ARROW_SIZE = 20
        private const val STOKE_WIDTH = 1f
        private const val CIRCLE_OFFSET = 2f
    }

}
