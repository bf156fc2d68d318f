/*
 * Runs the pen's home screen through PenHomeTest's measure and openHome helpers against the test
 * server, and checks what is uploaded and shown. server.records holds what the screen sent. The
 * pen's reading can be changed between measurements to drive a refresh. Before sharing, the share
 * test resets the cached folder choices in FileUtils and FileProvider, since both keep them for
 * the whole process.
 */
package org.telvemex.pen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.telvemex.library.comm.utils.FileUtils
import org.telvemex.testing.StandIn

/** The pen's home screen measures the water over BLE and uploads the record. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : PenHomeTest() {

    @Test
    fun measuresAndUploadsTheRecord() {
        val activity = measure()

        // single also checks that one measurement uploads exactly one record.
        val record = server.records.single()
        assertEquals(8.6, record.get("score").asDouble, 0.0)
        assertEquals(1.2, record.get("toc").asDouble, 0.0)
        assertEquals(-1.5, record.get("temperature").asDouble, 0.0)
        assertEquals("NanjingZhongshan Road1", record.get("address").asString)
        // The screen shows the same TOC, 1.2, that was uploaded.
        assertEquals("1.2", activity.findViewById<TextView>(R.id.tvToc).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlData).visibility)
        // The software version upload is waited for rather than asserted at once.
        StandIn.waitFor { server.softwareVersion == pen.softwareVersion }
        assertEquals(pen.model, server.brand)
    }

    @Test
    fun aPenErrorIsShownAndNothingIsUploaded() {
        // The pen reports sampling error 0x03, which the screen shows as the no-water message.
        val activity = openHome { sampleError = 0x03 }
        StandIn.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error_pen_no_water) }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvNoData).visibility)
        // The failed sample leaves no record on the server.
        assertTrue(server.records.isEmpty())
    }

    @Test
    fun refreshMeasuresAgain() {
        val activity = measure()
        // A later time and new values, so the refresh yields a second, different record.
        pen.reading = pen.reading!!.copy(time = 1_700_000_600, toc = 6.3, score = 4.1)
        shadowOf(activity).clickMenuItem(R.id.menu_refresh)
        StandIn.waitFor { server.records.size == 2 }

        assertEquals(6.3, server.records[1].get("toc").asDouble, 0.0)
        // A TOC of 6.3 is shown as "> 5.0", and the status changes to the red quality text.
        StandIn.waitFor { activity.findViewById<TextView>(R.id.tvToc).text.toString() == "> 5.0" }
        assertEquals(activity.getString(R.string.pen_quality_red), activity.findViewById<TextView>(R.id.tvStatus).text.toString())
    }

    @Test
    fun sharesAPictureOfTheResult() {
        val activity = measure()
        // the picture goes to the Pictures folder FileUtils chose on first use; the app's file
        // provider shares what is under external storage, which here is apart from Pictures
        ShadowEnvironment.setExternalStorageDirectory(File(FileUtils.publicImageDirectory).parentFile!!.toPath())
        // FileUtils keeps the share folder it chose for the process: an earlier test's choice
        // (made with no external storage) is not this one's
        FileUtils::class.java.getDeclaredField("SHARE_IMAGE_PATH").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps its parsed paths per authority in this static map; clearing it makes
        // it read them again against the new external storage directory.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        shadowOf(activity).clickMenuItem(R.id.menu_share)
        shadowOf(Looper.getMainLooper()).idle()

        // Sharing starts a chooser that wraps the image intent, not the image intent itself.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", share.type)
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.toString().endsWith(".png"))
    }

    @Test
    fun aMetricOpensItsDetail() {
        val activity = measure()
        // Tapping the TDS bar opens that metric's detail fragment.
        activity.findViewById<View>(R.id.pbTds).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val detail = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TARGET_DETAIL")!!.requireView()
        // The number is filled in after the fragment is shown, hence the wait.
        StandIn.waitFor { detail.findViewById<TextView>(R.id.tvNumber).text.isNotEmpty() }
        assertEquals("123", detail.findViewById<TextView>(R.id.tvNumber).text.toString())
        assertEquals(activity.getString(R.string.tds_desc), detail.findViewById<TextView>(R.id.tvDesc).text.toString())
    }
}
