/*
 * Exercises the fount screens for calibration, settings, sign-out, feedback and the about page.
 * Each test builds a FountRun and opens screens through Screens. It then checks the outcome on
 * run.api, run.server or run.tester, which record what the app sent. `close` shuts every screen
 * after each test, and `find` lets a test reach a dialog button by its text.
 */
package org.telvemex.fount

import android.Manifest
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.telvemex.fount.FountRun.Companion.waitFor
import org.telvemex.fount.ui.activity.AboutActivity
import org.telvemex.fount.ui.activity.CalibrateActivity
import org.telvemex.fount.ui.activity.FeedbackActivity
import org.telvemex.fount.ui.activity.MainActivity
import org.telvemex.fount.ui.activity.SettingActivity
import org.telvemex.fount.ui.service.VideoDownloadService
import org.telvemex.library.comm.activity.WebViewActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.constant.AppConstants
import org.telvemex.user.Screens

/** Calibration, settings, feedback and about, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class CalibrateAndSettingTest {

    @After
    fun close() = Screens.closeAll()

    /**
     * Searches the view tree depth-first and returns the first TextView, in child order, whose
     * text matches exactly; returns null if none does.
     */
    private fun View.find(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(text)?.let { return it }
        return null
    }

    @Test
    fun calibrationShowsTheVideoAndWritesTheTestersNewParameters() {
        val run = FountRun()
        // Points the calibration video at the test server so the download can be served from
        // there.
        System.setProperty("calibration.video.url", run.server.baseUrl + "static/video/calibration.mp4")
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val device = run.bind()
        ActivityUtils.startActivity("/fount/home", "device", device, context = run.app)
        Screens.open(MainActivity::class.java, FountRun.nextStarted())
        // Waits until factory parameters are on the platform and the tester has been sent a
        // command whose first byte is 0x0A. After that, params[0] holds the value from before
        // calibration.
        waitFor { run.api.devices[device.deviceId]!!.factoryParams != null && run.tester.commands.any { it[0] == 0x0A.toByte() } }
        // Snapshot that is later compared with the toc_param_old the app sends.
        val tocA0 = run.tester.params[0]

        val calibrate = Screens.open(CalibrateActivity::class.java,
                Intent(run.app, CalibrateActivity::class.java).putExtra("device", device as Parcelable))
        // the video plays from the server while the download service keeps it on the phone
        waitFor { shadowOf(run.app).peekNextStartedService() != null }
        // Robolectric runs no services, so the service the screen started is built from its intent
        // and created here.
        Robolectric.buildService(VideoDownloadService::class.java, shadowOf(run.app).nextStartedService).create()
        waitFor { VideoDownloadService.isLocalVideoExist() }

        calibrate.findViewById<View>(R.id.btn_calibrate).performClick()
        // Exactly one calibration must be recorded, within a 30 s limit.
        waitFor(30000) { run.api.devices[device.deviceId]!!.calibrations.size == 1 }
        val sent = run.api.devices[device.deviceId]!!.calibrations.single()
        // Checked within 0.01: the new parameter is the tester's current one and the old one is
        // the snapshot. The two must differ.
        assertEquals(run.tester.params[0].toDouble(), sent["toc_param"]!!, 0.01)
        assertEquals(tocA0.toDouble(), sent["toc_param_old"]!!, 0.01)
        assertTrue(run.tester.params[0] != tocA0)
        waitFor { calibrate.findViewById<TextView>(R.id.tv_desc).text.toString() == run.app.getString(R.string.calibrate_success) }
    }

    @Test
    fun settingsFindANewerVersionOnTheServer() {
        val run = FountRun()
        // Publishes a release with version 100 and the notes "Faster tests", which the dialog must
        // show. The finally block removes the release so it does not carry over to later tests.
        run.server.user.publishRelease("", 100, run.server.baseUrl + "static/app.apk", "Faster tests")
        try {
            val setting = Screens.open(SettingActivity::class.java)

            setting.findViewById<View>(R.id.ll_version).performClick()
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertEquals("Faster tests", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_msg).text.toString())
            assertEquals(View.VISIBLE, setting.findViewById<View>(R.id.iv_version).visibility)
        } finally {
            run.server.user.release = null
        }
    }

    @Test
    fun signingOutEndsTheSessionOnThePhoneAndTheServer() {
        val run = FountRun()
        // A session created on the server and set as the app's token, so sign-out has a real
        // session to end.
        val session = run.server.newSession(run.account.id)
        org.telvemex.library.api.HttpManager.setToken(session)
        val setting = Screens.open(SettingActivity::class.java)

        setting.findViewById<View>(R.id.btn_sign_out).performClick()
        // Finds the OK button by its text inside the dialog's decor view.
        ShadowDialog.getLatestDialog().window!!.decorView.find(run.app.getString(R.string.ok))!!.performClick()
        assertNull(run.app.user)
        assertTrue(setting.isFinishing)
        // The local checks hold right away, but the session's removal on the server is polled for.
        waitFor { !run.server.sessions.containsKey(session) }
    }

    @Test
    fun feedbackIsCheckedThenSent() {
        val run = FountRun()
        val feedback = Screens.open(FeedbackActivity::class.java)
        // A four-character text is rejected with the content-length toast, while the phone field
        // is still empty.
        feedback.findViewById<EditText>(R.id.et_content).setText("Tap")
        feedback.findViewById<View>(R.id.btn_ok).performClick()
        assertEquals(run.app.getString(R.string.advise_content_can_not_null_length), ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.et_content).setText("The water tastes of iron")
        // A ten-digit number fails the phone check; the eleven-digit one below passes.
        feedback.findViewById<EditText>(R.id.et_phone).setText("2380000000")
        feedback.findViewById<View>(R.id.btn_ok).performClick()
        assertEquals(run.app.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast())

        feedback.findViewById<EditText>(R.id.et_phone).setText("13800000000")
        feedback.findViewById<View>(R.id.btn_ok).performClick()
        waitFor { feedback.isFinishing }
        // The last feedback recorded carries the content and the signed-in account's id.
        val sent = run.api.feedback.last()
        assertEquals("The water tastes of iron", sent["content"])
        assertEquals(run.account.id, sent["user"])
    }

    @Test
    fun aboutOpensTheAgreementFromItsRoute() {
        val run = FountRun()
        ActivityUtils.startActivity("/fount/about", context = run.app)
        val about = Screens.open(AboutActivity::class.java, FountRun.nextStarted())
        about.findViewById<View>(R.id.tv_protocol).performClick()
        // Taken from the about activity's own shadow, not from the application's.
        val page = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(AppConstants.PROTOCOL(), page.getStringExtra("http_uri"))
        // Opening the agreement leaves the about screen open.
        assertFalse(about.isFinishing)
    }
}
