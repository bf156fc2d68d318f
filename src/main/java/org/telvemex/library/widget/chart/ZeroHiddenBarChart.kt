/*
 * Bar chart that draws its marker only for highlighted bar entries whose y is above zero. All
 * other marker checks stay as in the base chart. Bars wider than 8dp report bounds narrowed to an
 * 8dp strip around their centre.
 */
package org.telvemex.library.widget.chart

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry

//Only want to draw the tooltip (i.e. marker view) when the y > 0
class ZeroHiddenBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BarChart(context, attrs, defStyleAttr) {

    override fun drawMarkers(canvas: Canvas) {

        // if there is no marker view or drawing marker is disabled
        if (mMarker == null || !isDrawMarkersEnabled || !valuesToHighlight())
            return

        for (i in mIndicesToHighlight.indices) {

            val highlight = mIndicesToHighlight[i]

            val set = mData.getDataSetByIndex(highlight.dataSetIndex)

            val e = mData.getEntryForHighlight(mIndicesToHighlight[i])

            if (e == null)
                continue

            val entry = e as BarEntry

            // Skips entries the animation has not reached yet: with 10 entries and phaseX 0.5, an
            // entry at index 6 is past 5 and gets no marker.
            if ((set!!.getEntryIndex(entry).toFloat()) > set.entryCount * mAnimator.phaseX)
                continue

            val pos = getMarkerPosition(highlight)

            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue

            // callbacks to update the content
            mMarker.refreshContent(e, highlight)

            // Content is still refreshed for entries with y of zero or less; only drawing is
            // skipped for them.
            if (entry.y <= 0)
                continue

            // draw the marker
            mMarker.draw(canvas, pos[0], pos[1])

        }

    }


    override fun getBarBounds(e: BarEntry?): RectF {
        val bounds =super.getBarBounds(e)
        // 8dp in pixels from the system display metrics, so density 2 gives 16px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, Resources.getSystem().displayMetrics);
        // Only wider bars are narrowed: a 40px bar centred at 100 becomes 92 to 108 at density 2,
        // while a 10px bar keeps its bounds.
        if (bounds.width() > padding) {
            val centerX = bounds.centerX()
            bounds.left = centerX - (padding / 2)
            bounds.right = centerX + (padding / 2)
        }
        return bounds
    }

}
