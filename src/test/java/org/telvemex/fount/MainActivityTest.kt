package org.telvemex.fount

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.telvemex.fount.FountRun.Companion.waitFor
import org.telvemex.fount.ui.activity.MainActivity
import org.telvemex.library.comm.utils.ActivityUtils
import stubs.ble.FountTester

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun openingATesterTestsTheWaterAndKeepsTheRecordOnTheServer() {
        val run = FountRun()
        val device = run.bind()
        run.tester.reading = FountTester.Reading(score = 8.2, toc = 1.4, tds = 150, turbidity = 0.6, temperature = 22.5)
        ActivityUtils.startActivity("/fount/home", "device", device, context = run.app)
        val activity = Robolectric.buildActivity(MainActivity::class.java, FountRun.nextStarted()).setup().get()

        waitFor { activity.findViewById<TextView>(R.id.tv_quality).text.toString() == "8.2/10" }
        assertEquals("1.4 mg/L", activity.findViewById<TextView>(R.id.tv_toc).text.toString())
        waitFor { run.api.records[device.deviceId]?.size == 1 }
    }
}
