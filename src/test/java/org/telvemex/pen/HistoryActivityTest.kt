/*
 * Uploads three records for a bound pen through PenLoader, opens HistoryActivity, and checks its
 * list, bar chart, place filter and calendar day filter. Helpers build dates in the current month,
 * make records whose address starts with a city, and find a day cell in the calendar's view tree.
 * Each step waits or drains the main looper before asserting, since loading and redrawing happen
 * after the click or selection. close tears the activity down after each test.
 */
package org.telvemex.pen

import android.os.Looper
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import java.util.Calendar
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.widget.chart.ZeroHiddenBarChart
import org.telvemex.pen.loader.PenLoader
import org.telvemex.pen.mvp.history.CalendarPickerDialog
import org.telvemex.pen.mvp.history.HistoryActivity
import org.telvemex.pen.mvp.history.HistoryFragment
import org.telvemex.testing.StandIn

/** The history shows the server's records by metric, place and day. */
@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    private var controller: ActivityController<HistoryActivity>? = null

    @After
    fun close() {
        // Draining the main looper runs whatever destroy posted before the next test starts.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The given day and hour in the current month and year, with minute zero, so days 1 and 2 keep
     * every record in the same month.
     */
    private fun at(day: Int, hour: Int): Date = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, day)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
    }.time

    private fun record(date: Date, score: Double, city: String) = TapWaterRecord().apply {
        this.date = date
        this.score = score
        valid = 1
        // The city leads the address, and the place spinner offers it by that city, as "Nanjing"
        // shows below.
        address = "${city}Zhongshan Road1"
    }

    /**
     * Searches depth-first and returns the first clickable TextView whose text is exactly the day
     * number, or null if none matches.
     */
    private fun dayView(calendar: View, day: Int): TextView? = when (calendar) {
        is TextView -> calendar.takeIf { it.isClickable && it.text.toString() == day.toString() }
        is ViewGroup -> (0 until calendar.childCount).firstNotNullOfOrNull { dayView(calendar.getChildAt(it), day) }
        else -> null
    }

    @Test
    fun showsTheRecordsByMetricPlaceAndDay() {
        PenTesting.signIn()
        PenTesting.pen()
        val device = PenTesting.bind()
        var uploaded = false
        // Two Nanjing records on day 1 (scores 8 and 6) and one Chengdu record on day 2 (score 4).
        PenLoader.instance.upload(device.deviceId!!, arrayListOf(record(at(1, 9), 8.0, "Nanjing"),
                record(at(1, 10), 6.0, "Nanjing"), record(at(2, 8), 4.0, "Chengdu"))).subscribe { uploaded = it.successful() }
        StandIn.waitFor { uploaded }
        // the home screen hands the pen to the part before it opens the history
        PenApplication.instance.initInject(device)

        controller = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        val fragment = controller!!.get().supportFragmentManager.findFragmentById(R.id.fragmentPenHistory) as HistoryFragment
        val view = fragment.requireView()
        // a title for each day, then its records
        StandIn.waitFor { fragment.recordAdapter.data.size == 5 }
        // oldest on the left
        val chart = view.findViewById<ZeroHiddenBarChart>(R.id.barChart)
        // Entries at zero are dropped, so only the recorded scores remain as bar heights.
        fun bars() = chart.data.getDataSetByIndex(0).let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y }.filter { it > 0 } }
        assertEquals(listOf(8f, 6f, 4f), bars())

        // Index 1 is Nanjing, which leaves only the two day-1 bars.
        view.findViewById<Spinner>(R.id.spAddress).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Nanjing", view.findViewById<Spinner>(R.id.spAddress).selectedItem)
        assertEquals(listOf(8f, 6f), bars())

        view.findViewById<View>(R.id.btnDate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val calendar = (fragment.childFragmentManager.findFragmentByTag("Calendar") as CalendarPickerDialog).requireView()
        // days without records are dimmed
        fun dimmed(day: Int) = (dayView(calendar, day)!!.text as Spanned).getSpans(0, 1, CalendarPickerDialog.AlphaSpan::class.java).isNotEmpty()
        // Day 2 has a record and day 3 has none; the dimming shows as an AlphaSpan on the day's
        // first character.
        assertFalse(dimmed(2))
        assertTrue(dimmed(3))
        // Picking day 2 leaves its title and its one record, so the record sits at index 1 with
        // score 4.0.
        dayView(calendar, 2)!!.performClick()
        StandIn.waitFor { fragment.recordAdapter.data.size == 2 }
        assertEquals(4.0, fragment.recordAdapter.data[1].record!!.score, 0.0)
    }
}
