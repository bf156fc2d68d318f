/*
 * Checks the purifier's history screen from start to finish. It records three water tests, two a
 * moment ago and one at 00:30 on another day of this month, and opens history from the drawer. It
 * then switches to the 12-hour tab and picks the other day in the calendar. The `list` and `chart`
 * lambdas re-read the views on every call, so `until` can poll them while the screen loads.
 */
package org.telvemex.desktop2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.tabs.TabLayout
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telvemex.desktop2.Desktop2StandIns.fragment
import org.telvemex.desktop2.Desktop2StandIns.until
import org.telvemex.desktop2.mvp.home.history.HistoryActivity
import org.telvemex.testing.StandIn
import stubs.ble.Desktop2Purifier
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class Desktop2HistoryTest {

    @After
    fun close() = Desktop2StandIns.close()

    /** History from the drawer: today's tests in the list and chart, the last 12 h, another day from the calendar. */
    @Test
    fun historyPerDayAndHour() {
        StandIn.signIn()
        val purifier = Desktop2StandIns.newPurifier()
        val home = Desktop2StandIns.openHome(Desktop2StandIns.registerPurifier(purifier))
        // Day 1 of this month, or day 2 when today is the 1st, so the third test never lands on
        // today; on the 1st this gives the 2nd at 00:30.
        val otherDay = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, if (get(Calendar.DAY_OF_MONTH) == 1) 2 else 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 30)
        }
        val now = System.currentTimeMillis()
        // Only the fourth value changes between tests (0.4, 1.2, 3.5), and it is the value the
        // bars are expected to show.
        purifier.water = Desktop2Purifier.Water(300f, 20f, 2f, 0.4f, 1f, 0.3f)
        purifier.measure(Date(now - 2000))
        purifier.water = Desktop2Purifier.Water(300f, 25f, 2f, 1.2f, 1f, 0.3f)
        purifier.measure(Date(now - 1000))
        purifier.water = Desktop2Purifier.Water(300f, 25f, 2f, 3.5f, 1f, 0.3f)
        purifier.measure(otherDay.time)

        home.findViewById<View>(R.id.flHistoryRecord).performClick()
        val history = Desktop2StandIns.next(HistoryActivity::class.java)
        val list = { history.findViewById<RecyclerView>(R.id.recycleView).adapter!!.itemCount }
        val chart = { (0 until 3).map { history.findViewById<BarChart>(R.id.barChart).data.getDataSetByIndex(0).getEntryForIndex(it).y } }
        // Uses safe calls because the list or its adapter may not exist yet while the screen
        // starts.
        until { history.findViewById<RecyclerView>(R.id.recycleView)?.adapter?.itemCount == 3 }
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.llData).visibility)
        // The third bar has no test behind it and reads 0.
        assertEquals(listOf(0.4f, 1.2f, 0f), chart())

        // the last 12 h hold the same tests: the chart drawn anew tells that their answer is in
        val bar = { history.findViewById<BarChart>(R.id.barChart).data.getDataSetByIndex(0).getEntryForIndex(0) }
        // Kept to compare by identity, because the 12-hour chart holds the same values; only a new
        // entry object shows that the chart was rebuilt.
        val dayBar = bar()
        history.findViewById<TabLayout>(R.id.timeTabLayout).getTabAt(1)!!.select()
        until { bar() !== dayBar && list() == 3 && chart() == listOf(0.4f, 1.2f, 0f) }

        history.findViewById<View>(R.id.btnDate).performClick()
        until { fragment(history, "Calendar") != null }
        val dialog = fragment(history, "Calendar")!!.requireView()
        dayCell(dialog.findViewById(R.id.calendar), otherDay.get(Calendar.DAY_OF_MONTH)).performClick()
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        // The other day holds one test, so the list shrinks to two rows and the first bar becomes
        // 3.5.
        until { list() == 2 && chart()[0] == 3.5f }
        assertEquals(View.INVISIBLE, history.findViewById<View>(R.id.fl_time_tab).visibility)
    }

    /** The calendar's cell of this day of the shown month. */
    private fun dayCell(calendar: MaterialCalendarView, day: Int): View {
        // Skips the first two children, then takes each later child as a row of day cells and
        // flattens the rows in order.
        val cells = (2 until calendar.childCount).flatMap { row -> (calendar.getChildAt(row) as ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) } } }
        // Matches on the cell's text; throws if no cell shows that day or if a cell is not a
        // TextView.
        return cells.first { (it as TextView).text.toString() == day.toString() }
    }
}
