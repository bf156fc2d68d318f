package org.telvemex.desktop

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.telvemex.desktop.mvp.home.MainActivity
import org.telvemex.desktop.mvp.home.main.MainFragment
import org.telvemex.desktop.mvp.home.main.TargetDetailFragment
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.testing.StandIn
import stubs.device.DesktopPurifier
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MonitorTest {
    /**
     * A new host for each test, because JUnit makes a fresh MonitorTest instance per test method.
     */
    private val host = DesktopHost()

    @After
    fun close() {
        host.close()
    }

    /**
     * Finds the dialog in the single MainFragment's child manager. single() throws if the home
     * holds no MainFragment or more than one, and the nullable cast yields null while no fragment
     * has the tag.
     */
    private fun MainActivity.monitorDialog(): BaseDialog? = supportFragmentManager.fragments.filterIsInstance<MainFragment>()
            .single().childFragmentManager.findFragmentByTag("MONITOR_DIALOG") as BaseDialog?

    private fun color(home: MainActivity, id: Int) = ContextCompat.getColor(home, id)

    @Test
    fun theLastMeasurementShowsAndMeasuringNowShowsThePurifiersNewOne() {
        host.signIn()
        // The Sample arguments come back below as TOC, TDS and COD: 0.6, 120.0 and 0.5 here.
        val purifier = host.purifier().apply { water = DesktopPurifier.Sample(0.6, 120.0, 0.5) }
        val device = host.add(purifier)
        // Measured before the home opens, so the home's first load already has a last measurement
        // to show.
        purifier.measureNow()
        val home = host.openHome(device)
        val toc = home.findViewById<TextView>(R.id.tvToc)
        StandIn.waitFor { toc.text == "0.6 mg/L" }
        assertEquals("Great", home.findViewById<TextView>(R.id.tvScore).text)

        // The second reading is past the yellow lines, so the refresh must replace the first
        // values rather than keep them.
        purifier.water = DesktopPurifier.Sample(2.0, 700.0, 2.0)
        shadowOf(home).clickMenuItem(R.id.menuRefresh)
        // Checked straight after the click, while the dialog is still up and before the answer has
        // come in.
        assertTrue(home.monitorDialog()!!.isShowing())
        // 2.0 shows here as "2 mg/L", while the detail page below shows the same value as "2.0".
        StandIn.waitFor { toc.text == "2 mg/L" }
        assertEquals("The measurement is done", ShadowToast.getTextOfLatestToast())
        // Two records: one from measureNow() before the home opened and one from this refresh.
        assertEquals(2, host.api.unit(purifier.mac)!!.records.size)
        assertEquals("700 mg/L", home.findViewById<TextView>(R.id.tvTds).text)
        // TOC 2 and COD 2 are past their yellow lines (1 and 0.8), not their red ones (3 and 2.3)
        assertEquals(color(home, R.color.desktop_target_yellow), toc.currentTextColor)
        assertEquals(color(home, R.color.desktop_target_yellow), home.findViewById<TextView>(R.id.tvCod).currentTextColor)
        assertEquals("Fair", home.findViewById<TextView>(R.id.tvScore).text)

        // a value's detail: its number on the gauge
        home.findViewById<View>(R.id.llToc).performClick()
        // The detail fragment's view exists only once its transaction has run, so the test waits
        // for it instead of reading it at once.
        StandIn.waitFor { home.supportFragmentManager.findFragmentByTag("FRAGMENT_TARGET_DETAIL")?.view != null }
        val detail = home.supportFragmentManager.findFragmentByTag("FRAGMENT_TARGET_DETAIL") as TargetDetailFragment
        StandIn.waitFor { detail.requireView().findViewById<TextView>(R.id.tvNumber).text == "2.0" }
        assertTrue(detail.requireView().findViewById<TextView>(R.id.tvName).text.startsWith("TOC"))
    }

    /** Asks for a measurement the purifier never answers; its 20 s countdown is set on the test clock. */
    private fun measureWithASilentPurifier(): Pair<MainActivity, BaseDialog> {
        host.signIn()
        val purifier = host.purifier()
        val home = host.openHome(host.add(purifier))
        // Stopped after the home has loaded, so only the refresh goes unanswered.
        purifier.stop()
        host.useClock()
        shadowOf(home).clickMenuItem(R.id.menuRefresh)
        val dialog = home.monitorDialog()!!
        // The clock must not move before the countdown is registered on it, or the time advanced
        // would not count toward it.
        StandIn.waitFor { host.timerSet.get() }
        return home to dialog
    }

    @Test
    fun aMeasurementThePurifierNeverAnswersEndsAfter20Seconds() {
        val (_, dialog) = measureWithASilentPurifier()
        // At 19 of the 20 seconds the dialog must still be up.
        host.clock.advanceTimeBy(19, TimeUnit.SECONDS)
        StandIn.waitFor { true }
        assertTrue(dialog.isShowing())
        host.clock.advanceTimeBy(1, TimeUnit.SECONDS)
        // The 20th second ends the wait: the dialog is removed and the timeout toast shows.
        StandIn.waitFor { !dialog.isAdded }
        assertEquals("The request timed out", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMeasurementThatTimesOutWhileTheAppIsAwayClosesItsDialog() {
        val (home, dialog) = measureWithASilentPurifier()
        // the user leaves the app: the screen pauses and its state is saved before it stops, as
        // below Android 9
        StandIn.controller(home).pause().saveInstanceState(Bundle())
        // The whole countdown runs out after onSaveInstanceState, when a plain fragment commit is
        // not allowed, yet the dialog must still close.
        host.clock.advanceTimeBy(20, TimeUnit.SECONDS)
        StandIn.waitFor { !dialog.isAdded }
        assertEquals("The request timed out", ShadowToast.getTextOfLatestToast())
    }
}
