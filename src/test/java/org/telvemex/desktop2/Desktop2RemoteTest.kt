/*
 * Tests the remote-control screens reached from the home cards: flushing, the daily flush timer,
 * the monthly flush chart, monitoring, the UV counter and cup sizes. `openHome` fills the shared
 * lateinit `purifier` and `home`, so each test must call it before `openRemote` or `state`.
 * `state` reads the device's state map on the platform. This lets the tests check what reached the
 * device and not only what the screen shows.
 */
package org.telvemex.desktop2

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.github.mikephil.charting.charts.BarChart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.telvemex.desktop2.Desktop2StandIns.fragment
import org.telvemex.desktop2.Desktop2StandIns.until
import org.telvemex.desktop2.Desktop2StandIns.later
import org.telvemex.desktop2.mvp.home.MainActivity
import org.telvemex.desktop2.mvp.home.dialog.FreshProgressDialog
import org.telvemex.desktop2.mvp.home.dialog.MonitorProgressDialog
import org.telvemex.desktop2.mvp.home.remote.RemoteActivity
import org.telvemex.library.comm.widget.NumberPickerView
import org.telvemex.testing.StandIn
import stubs.ble.Desktop2Purifier
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class Desktop2RemoteTest {

    /**
     * Set in each test by openHome; reading either field earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var purifier: Desktop2Purifier
    private lateinit var home: MainActivity

    private fun openHome() {
        StandIn.signIn()
        purifier = Desktop2StandIns.newPurifier()
        home = Desktop2StandIns.openHome(Desktop2StandIns.registerPurifier(purifier))
    }

    /** One of the remote panel's screens, opened from its card. */
    private fun openRemote(card: Int): RemoteActivity {
        home.findViewById<View>(card).performClick()
        // Also waits until the screen's fragment manager holds at least one fragment, because the
        // resumed activity may not have added its content yet.
        return Desktop2StandIns.next(RemoteActivity::class.java).also { until { it.supportFragmentManager.fragments.isNotEmpty() } }
    }

    /**
     * Returns null when the key was never reported; the `!!` fails if the device is not on the
     * platform.
     */
    private fun state(key: String) = Desktop2StandIns.server.iot.device(purifier.mac)!!.state[key]

    @After
    fun close() = Desktop2StandIns.close()

    /** Flush from the panel: confirm, progress until the device is done, then the last flush time. */
    @Test
    fun flushFromThePanel() {
        openHome()
        home.findViewById<View>(R.id.btnFresh).performClick()
        until { fragment(home, "DIALOG_FRESH_CONFIRM") != null }
        fragment(home, "DIALOG_FRESH_CONFIRM")!!.requireView().findViewById<View>(org.telvemex.library.R.id.btnOk).performClick()
        until { fragment(home, "DIALOG_FRESH_ING") is FreshProgressDialog }

        until { ShadowToast.getTextOfLatestToast() == home.getString(R.string.desktop2_fresh_success) }
        until { home.findViewById<TextView>(R.id.tvFreshTip).text.contains(home.getString(R.string.desktop2_today)) }
        assertEquals(null, fragment(home, "DIALOG_FRESH_ING"))
        // One flush from the panel leaves the device's flush count xhC at 1.
        assertEquals(1, state("xhC"))
    }

    /** The daily flush: its switch and its time go to the device. */
    @Test
    fun dailyFlushSwitchAndTime() {
        openHome()
        val fresh = openRemote(R.id.llFresh)
        fresh.findViewById<Switch>(R.id.swOpen).performClick()
        until { state("xhOF") == true }

        fresh.findViewById<View>(R.id.tvDate).performClick()
        until { fragment(fresh, "DIALOG_TIME") != null }
        val dialog = fragment(fresh, "DIALOG_TIME")!!.requireView()
        // Hour 7 and minute 30 reach the device zero-padded as "0730" and show on screen as
        // "07:30".
        dialog.findViewById<NumberPickerView>(R.id.pickerHour).value = 7
        dialog.findViewById<NumberPickerView>(R.id.pickerMinutes).value = 30
        dialog.findViewById<View>(org.telvemex.library.R.id.btnOk).performClick()
        until { state("xhSet") == "0730" }
        until { fresh.findViewById<TextView>(R.id.tvDate).text.toString() == "07:30" }
        assertEquals(fresh.getString(R.string.desktop2_setting_success), ShadowToast.getTextOfLatestToast())
    }

    /** The monthly flush chart, for this year and, through the year picker, the year before. */
    @Test
    fun monthlyFlushChartAndYearPicker() {
        openHome()
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val platform = Desktop2StandIns.server.iot
        // Each report carries its own date: two in March of this year and one in June of last
        // year.
        platform.report(purifier.mac, mapOf("xhC" to 1), at(year, Calendar.MARCH))
        platform.report(purifier.mac, mapOf("xhC" to 2), at(year, Calendar.MARCH))
        platform.report(purifier.mac, mapOf("xhC" to 3), at(year - 1, Calendar.JUNE))

        val fresh = openRemote(R.id.llFresh)
        val chart = fresh.findViewById<BarChart>(R.id.barChart)
        until { chart.data != null }
        // The bars count reports per month rather than plotting xhC. March (index 2) has two
        // reports and reads 2; every other month reads 0.
        assertEquals(listOf(0f, 0f, 2f) + List(9) { 0f }, (0 until 12).map { chart.data.getDataSetByIndex(0).getEntryForIndex(it).y })

        fresh.findViewById<View>(R.id.ll_year).performClick()
        until { fragment(fresh, "DIALOG_YEAR") != null }
        val dialog = fragment(fresh, "DIALOG_YEAR")!!.requireView()
        val picker = dialog.findViewById<NumberPickerView>(R.id.pickerYear)
        // Steps the picker back by one; the title check below expects year - 1.
        picker.value = picker.value - 1
        dialog.findViewById<View>(org.telvemex.library.R.id.btnOk).performClick()
        // Last year's June holds one report with xhC 3, yet its bar reads 1, which again shows
        // that the bars count reports.
        until { chart.data.getDataSetByIndex(0).getEntryForIndex(Calendar.JUNE).y == 1f }
        assertEquals((year - 1).toString(), fresh.findViewById<TextView>(R.id.tv_year).text.toString())
        // March of last year had no reports, so this year's 2 must be gone.
        assertEquals(0f, chart.data.getDataSetByIndex(0).getEntryForIndex(Calendar.MARCH).y)
    }

    /** The monitor screen's test, with its progress dialog, closes the screen when done. */
    @Test
    fun monitorFromItsScreen() {
        openHome()
        val monitor = openRemote(R.id.llMonitor)
        monitor.findViewById<View>(R.id.btnMonitor).performClick()
        until { fragment(monitor, "MONITOR_DIALOG") is MonitorProgressDialog }
        // The screen finishes itself when the test completes, and lastMonDate is then set on the
        // platform.
        until { monitor.isFinishing }
        assertTrue(state("lastMonDate") != null)
    }

    /** The UV counter shows the device's runs and counts up with them. */
    @Test
    fun uvCounterFollowsTheDevice() {
        openHome()
        // One run before the screen opens, confirmed on the platform, so the screen starts from a
        // count of 1.
        purifier.sterilise()
        until { state("uvC") == 1 }
        val uv = openRemote(R.id.llSterilize)
        until { later(200); uv.findViewById<TextView>(R.id.tvNum1).text.toString() == "1" }

        // Eleven more runs make 12: tvNum2 shows the tens digit 1 and tvNum1 the units digit 2.
        repeat(11) { purifier.sterilise() }
        // Each poll moves the clock a second so the counter's delayed updates can run.
        until { later(1000); uv.findViewById<TextView>(R.id.tvNum2).text.toString() == "1" }
        assertEquals("2", uv.findViewById<TextView>(R.id.tvNum1).text.toString())
    }

    /** A cup size picked on its wheel goes to the device and back to the panel. */
    @Test
    fun cupSizeFromTheWheel() {
        openHome()
        val cups = openRemote(R.id.llCup)
        val wheel = cups.findViewById<WheelView>(R.id.wvCupMedium)
        // The medium wheel starts at 300.
        assertEquals("300", wheel.currentItem)
        // Dragging up two rows moves the selection from 300 to 320, the value the device's sCup2
        // must then hold.
        drag(wheel, 2)
        cups.findViewById<View>(org.telvemex.library.R.id.btnOk).performClick()
        until { state("sCup2") == 320 }
        until { home.findViewById<TextView>(R.id.tvCupTip).text.contains("320") }
        assertEquals(cups.getString(R.string.desktop2_cup_set_successfully), ShadowToast.getTextOfLatestToast())
    }

    /** A finger drags the wheel up by this many rows. */
    private fun drag(wheel: View, rows: Int) {
        // One row is 36 dp converted to pixels. At density 2 that is 72 px, so two rows move the
        // finger from y 200 to 56.
        val row = 36 * wheel.resources.displayMetrics.density
        // All three events share one timestamp and x of 10, so the gesture is a straight vertical
        // drag.
        val now = SystemClock.uptimeMillis()
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 200f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10f, 200f - rows * row, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 200f - rows * row, 0))
    }

    /**
     * Day 10 at 09:00 of the given year and month, where the month is a zero-based Calendar
     * constant. Seconds and milliseconds keep the values of the current time.
     */
    private fun at(year: Int, month: Int) = Calendar.getInstance().apply { set(year, month, 10, 9, 0) }.time
}
