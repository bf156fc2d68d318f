/*
 * Unit tests of the MQTT package format that need no host or purifier. They check the JSON
 * envelope that createRequest sends and how Decoder.decode turns an envelope built by answer()
 * into a Response. Decoding also sets the static MqttService.requestCommand, so tests set that
 * field first: a static keeps its value from one test to the next. A busy answer raises a toast,
 * which appears only after the main looper is idled.
 */
package org.telvemex.desktop

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.telvemex.desktop.mqtt.Decoder
import org.telvemex.desktop.mqtt.MqConstants
import org.telvemex.desktop.mqtt.MqPackage
import org.telvemex.desktop.mqtt.Request
import org.telvemex.desktop.mqtt.Response
import org.telvemex.desktop.mqtt.model.ProgressBean
import org.telvemex.desktop.mvp.mqtt.MqttService

/** The app's MQTT package format: what it sends, and what it makes of the purifier's answers. */
@RunWith(RobolectricTestRunner::class)
class PackageTest {

    /**
     * Builds a purifier's answer envelope and passes it through packageResponse. Only payload and
     * message change between tests, and every other field is fixed.
     */
    private fun answer(payload: String, message: String = "") =
            MqPackage.packageResponse(JSONObject().put("version", 1).put("date", "2024-05-01 10:00:00")
                    .put("device_type", 3).put("device", "d1").put("user", "u1")
                    .put("payload", payload).put("message", message).toString())

    @Test
    fun aRequestGoesOutAsAPackageWithItsCommandInHexAndAnAnswerComesBackAsItsProgress() {
        // The arguments 1, 3, "d1" and "u1" are the version, device type, device and user; device
        // and device_type are read back below.
        val out = JSONObject(MqPackage.createRequest(1, 3, "d1", "u1", Request.create(MqConstants.DesktopRequestEvent.FIRMWARE_MCU)))
        assertEquals("d1", out.getString("device"))
        assertEquals(3, out.getInt("device_type"))
        // The payload is a JSON string inside the envelope, so it is parsed a second time.
        assertEquals("f", JSONObject(out.getString("payload")).getString("type"))

        // the firmware's progress: status "f" is 15
        val progress = Decoder.decode(answer("""{"code":200,"status":"f","progress":40,"start":"2024-05-01 10:00:00","data":"1.2.0"}"""))
        assertEquals(15, progress.status)
        val bean = progress.data as ProgressBean<*>
        // The bean holds the percentage, and in data it holds the version string from the answer.
        assertEquals(40, bean.progress)
        assertEquals("1.2.0", bean.data)
    }

    @Test
    fun aStatusAnswerRecordsTheCommandThePurifierIsRunning() {
        // Cleared first, so that the assertion below can only pass if decode set it.
        MqttService.requestCommand = 0
        // Status "1" with data "6" decodes to status 6 taken from data and records 6 as the
        // running command.
        val status = Decoder.decode(answer("""{"code":200,"status":"1","data":"6"}"""))
        assertEquals(6, status.status)
        assertEquals(6, MqttService.requestCommand)
    }

    @Test
    fun aBusyPurifierOrABrokenAnswerIsAnError() {
        // Set to 6 to match the status of the 409 answer, the case whose toast is checked below.
        MqttService.requestCommand = 6
        assertSame(Response.ERROR, Decoder.decode(answer("""{"code":409,"status":"6"}""", "busy")))
        // The toast is posted to the main thread, so the looper must run before it can be read.
        ShadowLooper.idleMainLooper()
        assertEquals("Monitoring is in progress..., please wait", ShadowToast.getTextOfLatestToast())
        // An unknown status, a payload that is not JSON and a null input each give the ERROR
        // instance; assertSame checks identity, not equality.
        assertSame(Response.ERROR, Decoder.decode(answer("""{"code":200,"status":"zz"}""")))
        assertSame(Response.ERROR, Decoder.decode(answer("not json")))
        assertSame(Response.ERROR, Decoder.decode(null))
    }
}
