/*
 * Checks the filter and history screens. The filter test opens the home screen first, so a
 * connected tester reports its filter hours. It then resets the filter through FilterResetActivity
 * and watches the change reach both the tester and the server. The history tests put records on
 * the server, through FountLoader or a DesktopPurifier, and wait for HistoryActivity to show their
 * score. Screens are launched from explicit intents, from intents a screen started, or by route,
 * and every wait runs the main looper through waitFor.
 */
package org.telvemex.fount

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.telvemex.fount.FountRun.Companion.waitFor
import org.telvemex.fount.net.FountLoader
import org.telvemex.fount.ui.activity.FilterActivity
import org.telvemex.fount.ui.activity.FilterResetActivity
import org.telvemex.fount.ui.activity.HistoryActivity
import org.telvemex.fount.ui.activity.HistoryDayActivity
import org.telvemex.fount.ui.activity.MainActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.JsonUtils
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.model.tap.TapWaterRecord
import java.util.Date
import org.telvemex.desktop.loader.DesktopLoader
import org.telvemex.user.Screens
import stubs.device.DesktopPurifier

/** Filter life and its reset, the history chart and a day's records, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class FilterAndHistoryTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun close() = Screens.closeAll()

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null if
     * none matches. Used to find a dialog button by its label.
     */
    private fun View.find(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        // The inner return leaves find as soon as a child's subtree gives a match, so earlier
        // children win over later ones.
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(text)?.let { return it }
        return null
    }

    @Test
    fun theFilterShowsItsLifeAndAChangeResetsTheTester() {
        val run = FountRun()
        val device = run.bind()
        ActivityUtils.startActivity("/fount/home", "device", device, context = run.app)
        Screens.open(MainActivity::class.java, FountRun.nextStarted())
        // filterUsed above zero shows the home screen has read the tester's filter hours and sent
        // them to the server.
        waitFor { run.api.devices[device.deviceId]!!.filterUsed > 0 }

        // The cast picks the Parcelable overload of putExtra.
        val filter = Screens.open(FilterActivity::class.java,
                Intent(run.app, FilterActivity::class.java).putExtra("device", device as Parcelable))
        // 36.5 of the filter's 720 hours used
        waitFor { filter.findViewById<TextView>(R.id.tv_toc_remain).text.toString() == "95" }

        filter.findViewById<View>(R.id.btn_reset).performClick()
        // FilterResetActivity is launched from the intent the filter screen started.
        val reset = Screens.open(FilterResetActivity::class.java, shadowOf(filter).nextStartedActivity)
        reset.findViewById<View>(R.id.btn_ok).performClick()
        // The confirmation dialog's button is found by the text of R.string.ok, searched from its
        // window's decor view.
        ShadowDialog.getLatestDialog().window!!.decorView.find(run.app.getString(R.string.ok))!!.performClick()

        waitFor { reset.isFinishing }
        // After a reset no hours are used, so the screen shows 100. Before it, 36.5 of 720 hours
        // leave about 94.9 percent, shown as 95.
        waitFor { filter.findViewById<TextView>(R.id.tv_toc_remain).text.toString() == "100" }
        // the home screen, still connected, zeroes the tester's count and tells the server
        waitFor { run.tester.filterResets == 1 && run.api.devices[device.deviceId]!!.filterResetStatus }
        // The tester's own hour count is zeroed, not only the server's flag.
        assertEquals(0f, run.tester.filterUsedHours)
    }

    @Test
    fun theHistoryChartsTheMonthAndOpensADay() {
        val run = FountRun()
        // No tester is reachable; the records are uploaded directly instead.
        val device = run.bind(inReach = false)
        // Two valid records with scores 8.0 and 6.0, both dated now and owned by this user and
        // device.
        val records = listOf(8.0, 6.0).map { score ->
            TapWaterRecord().also {
                it.score = score; it.toc = 1.0; it.tds = 100.0; it.turbidity = 0.3; it.cod = -1.0
                it.date = Date(); it.valid = 1; it.deviceId = device.deviceId; it.userId = run.account.id
                it.isBeforeFiltration = true
            }
        }
        var sent = false
        // The records go up as one JSON array through FountLoader. sent turns true on the reply,
        // so HistoryActivity opens only after the server has them.
        FountLoader.instance.uploadWaterQualityDataList(JsonUtils.toJson(records)).subscribe { sent = true }
        waitFor { sent }

        val history = Screens.open(HistoryActivity::class.java,
                Intent(run.app, HistoryActivity::class.java).putExtra("device", device as Parcelable))
        // The two scores average to (8.0 + 6.0) / 2 = 7, shown as 7/10.
        waitFor { (history.findViewById<View>(R.id.tv_score) as TextView).text.toString() == "7/10" }
        assertEquals(run.app.getString(R.string.great), (history.findViewById<View>(R.id.tv_desc) as TextView).text.toString())
        // Waits for the detail arrow before ll_detail is tapped.
        waitFor { history.findViewById<View>(R.id.iv_detail_arrow).visibility == View.VISIBLE }

        history.findViewById<View>(R.id.ll_detail).performClick()
        val day = Screens.open(HistoryDayActivity::class.java, shadowOf(history).nextStartedActivity)
        val list = day.findViewById<RecyclerView>(R.id.rvHistory)
        // The day's list holds both uploaded records.
        waitFor { list.adapter!!.itemCount == 2 }
    }

    @Test
    fun theDesktopOpensTheHistoryOfAPurifierByRoute() {
        val run = FountRun()
        // a purifier on line, added through the desktop part's call, that has measured its water
        val purifier = DesktopPurifier(run.server, "A1B2C3D4E5F6").online()
        try {
            var added: YimuDevice? = null
            // Binds through the desktop part's loader by the purifier's MAC; added takes the
            // device from the reply.
            DesktopLoader.instance.bind(purifier.mac, "Desk", "home", "secret", null, null).subscribe { added = it.data }
            waitFor { added != null }
            // Sets the water sample the purifier reports and has it measure at once, so the
            // history has a value to show.
            purifier.water = DesktopPurifier.Sample(1.0, 100.0, 0.8)
            purifier.measureNow()
            val bundle = Bundle()
            // The route gets the type and the device together in one Bundle.
            bundle.putInt("type", 3)
            bundle.putParcelable("device", added)
            ActivityUtils.startActivity("/fount/history", bundle, context = run.app)
            val history = Screens.open(HistoryActivity::class.java, FountRun.nextStarted())

            // The expected text uses DesktopPurifier.score on the same sample, formatted with 0.#,
            // so 7.0 reads 7 and 7.46 reads 7.5.
            val score = java.text.DecimalFormat("0.#").format(DesktopPurifier.score(purifier.water))
            waitFor { (history.findViewById<View>(R.id.tv_score) as TextView).text.toString() == "$score/10" }
            // a purifier's month: no day detail, the purifier's background
            assertEquals(View.INVISIBLE, history.findViewById<View>(R.id.fl_detail).visibility)
            assertEquals(run.app.getColor(R.color.window_bg_darker),
                    (history.findViewById<View>(R.id.ll_background).background as android.graphics.drawable.ColorDrawable).color)
        } finally {
            purifier.stop()
        }
    }
}
