package org.telvemex.pen

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.telvemex.pen.mvp.home.HomeActivity
import org.telvemex.testing.StandIn
import stubs.ble.PenDevice

/** The pen's home screen measures the water over BLE and uploads the record. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private var controller: ActivityController<HomeActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun measuresAndUploadsTheRecord() {
        PenTesting.signIn()
        val pen = PenTesting.pen()
        val device = PenTesting.bind()
        pen.reading = PenDevice.Reading(time = 1_700_000_000, score = 8.6, toc = 1.2, cod = 3.2, ntu = 0.4, tds = 123, temperature = -1.5)

        controller = Robolectric.buildActivity(HomeActivity::class.java, PenTesting.homeIntent(device)).setup()
        val activity = controller!!.get()
        val server = PenTesting.serverPen(device)
        StandIn.waitFor { server.records.isNotEmpty() }

        val record = server.records.single()
        assertEquals(8.6, record.get("score").asDouble, 0.0)
        assertEquals(1.2, record.get("toc").asDouble, 0.0)
        assertEquals(-1.5, record.get("temperature").asDouble, 0.0)
        assertEquals("NanjingZhongshan Road1", record.get("address").asString)
        assertEquals("1.2", activity.findViewById<TextView>(org.telvemex.pen.R.id.tvToc).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(org.telvemex.pen.R.id.rlData).visibility)
        StandIn.waitFor { server.softwareVersion == pen.softwareVersion }
        assertEquals(pen.model, server.brand)
    }
}
