package org.telvemex.cxj

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.telvemex.cxj.mvp.home.history.HistoryActivity
import org.telvemex.cxj.view.CalendarPickerDialog
import org.telvemex.library.widget.chart.ZeroHiddenBarChart
import org.telvemex.testing.StandIn
import java.time.Duration
import java.util.Calendar
import org.telvemex.user.Screens

@RunWith(RobolectricTestRunner::class)
class CxjHistoryTest {

    @After
    fun close() = Screens.closeAll()

    /**
     * Returns a Date in the current month and year at the given day, hour and minute. Seconds and
     * milliseconds keep the values of the current time.
     */
    private fun at(day: Int, hour: Int, minute: Int = 0) = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, day)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }.time

    /**
     * History, from the drawer: today's tests in the chart and the list (20 a page, the next page
     * when the list is scrolled to its end); another day picked in the calendar.
     */
    @Test
    fun dayHistoryWithCalendarChartAndPages() {
        StandIn.signIn()
        val device = CxjStandIns.registerDispenser()
        val platform = CxjStandIns.server.iot
        platform.join(device.uuid!!, 5)
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // The other day is any day of the month except today: it is 1, or 2 when today is the 1st.
        // Both days' reports therefore fall in the same month.
        val otherDay = if (today == 1) 2 else 1
        // Reports run from 01:00 to 01:20 today, one a minute, with raw TDS 200 to 220 and
        // filtered TDS 10 to 30.
        for (i in 0 until 21) {
            platform.report(device.uuid!!, mapOf("r_tds" to 200 + i, "r_ftds" to 10 + i, "color" to "green"), at(today, 1, i))
        }
        platform.report(device.uuid!!, mapOf("r_tds" to 320, "r_ftds" to 61, "color" to "orange"), at(otherDay, 12))

        val home = CxjStandIns.openHome(device)
        home.findViewById<View>(R.id.flHistoryRecord).performClick()
        val history = Screens.open(HistoryActivity::class.java, shadowOf(home).nextStartedActivity)

        val list = history.findViewById<RecyclerView>(R.id.recycleView)
        StandIn.waitFor { list.adapter!!.itemCount == 21 }   // the day's header and the first page
        // The expected 30 is the filtered TDS of the day's last report, i = 20.
        assertEquals("30", history.findViewById<TextView>(R.id.tvFilterTds).text.toString())
        val chart = history.findViewById<ZeroHiddenBarChart>(R.id.barChart)
        // There are six bars, 25 to 30, matching the filtered values of reports i = 15 to 20.
        assertEquals(listOf(25f, 26f, 27f, 28f, 29f, 30f), chart.data.getDataSetByIndex(0).let { set ->
            (0 until set.entryCount).map { set.getEntryForIndex(it).y } })

        // Position 20 is the last item loaded: the header plus 20 reports. Reaching it brings the
        // remaining report, so the count becomes 22.
        list.smoothScrollToPosition(20)
        StandIn.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // the scroll's frames
            list.adapter!!.itemCount == 22
        }

        history.findViewById<Button>(R.id.btnDate).performClick()
        StandIn.waitFor { history.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("Calendar") is CalendarPickerDialog } }
        val dialog = history.supportFragmentManager.fragments.firstNotNullOf {
            it.childFragmentManager.findFragmentByTag("Calendar") as CalendarPickerDialog?
        }
        // Picks the other day's cell, then confirms. The list becomes the header plus that day's
        // single report, and the figure shows its filtered TDS, 61.
        dayCell(dialog.requireView().findViewById(R.id.calendar), otherDay).performClick()
        dialog.requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        StandIn.waitFor { list.adapter!!.itemCount == 2 }
        assertEquals("61", history.findViewById<TextView>(R.id.tvFilterTds).text.toString())
    }

    /**
     * Scans the calendar's children from index 2 on, each a row of TextView cells, and returns the
     * first cell whose text is the day's number. It throws an AssertionError when no cell matches.
     */
    private fun dayCell(calendar: MaterialCalendarView, day: Int): View {
        for (row in 2 until calendar.childCount) {
            val cells = calendar.getChildAt(row) as ViewGroup
            for (i in 0 until cells.childCount) {
                val cell = cells.getChildAt(i) as TextView
                if (cell.text.toString() == day.toString()) return cell
            }
        }
        throw AssertionError("no day $day")
    }
}
