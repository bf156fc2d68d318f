/*
 * Exercises MainActivity, the water-test home screen, opened by the /fount/home route with a bound
 * device. Each test sets up the FountTester that FountRun links, binds it, opens the screen, and
 * waits until the screen shows a result, the tester logs a command or FountApi holds records. The
 * helpers open the screen by route, read a TextView by id and wait on the quality label. The
 * checks cover the measured values and their upload, records kept locally, unlocking, testing
 * again, pulling the tester's history, and syncing battery, firmware, filter and sleep time. They
 * also cover the drawer, the guides, the low-battery notification, sharing and the out-of-reach
 * failure.
 */
package org.telvemex.fount

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.telvemex.fount.FountRun.Companion.waitFor
import org.telvemex.fount.ui.activity.DeviceListActivity
import org.telvemex.fount.ui.activity.FilterActivity
import org.telvemex.fount.ui.activity.HistoryActivity
import org.telvemex.fount.ui.activity.MainActivity
import org.telvemex.fount.ui.activity.SettingActivity
import org.telvemex.fount.ui.service.UploadQualityService
import org.telvemex.fount.ui.view.slidingmenu.SlidingMenu
import org.telvemex.fount.util.Preference
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.model.SmartDevice
import org.telvemex.user.Screens
import stubs.ble.FountTester
import java.time.Duration

/** The water-test home screen, from the device list's route, against the tester and server stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun close() = Screens.closeAll()

    /**
     * Goes through the route rather than an explicit intent, so MainActivity receives the intent
     * the router built with the device extra.
     */
    private fun open(run: FountRun, device: SmartDevice): MainActivity {
        ActivityUtils.startActivity("/fount/home", "device", device, context = run.app)
        return Screens.open(MainActivity::class.java, FountRun.nextStarted())
    }

    /**
     * Reads a TextView's text by id, and fails if that id is not found in the screen.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Waits for the first result and the steps that follow it on the connection. */
    private fun MainActivity.waitForResult(score: String) {
        // Only the quality label is waited on here; each test waits for its own later steps.
        waitFor { text(R.id.tv_quality) == score }
    }

    @Test
    fun openingATesterTestsTheWaterAndKeepsTheRecordOnTheServer() {
        val run = FountRun()
        run.tester.brand = "EF1-4P3/C"
        // The screen is expected to show these as 8.2/10, 1.5 mg/L, 150 mg/L and 22.5.
        run.tester.reading = FountTester.Reading(score = 8.2, toc = 1.5, tds = 150, turbidity = 0.6, temperature = 22.5)
        val device = run.bind()
        val activity = open(run, device)

        activity.waitForResult("8.2/10")
        assertEquals("1.5 mg/L", activity.text(R.id.tv_toc))
        assertEquals("150 mg/L", activity.text(R.id.tv_tds))
        // a COD tester: COD from TOC in place of turbidity
        assertEquals("4 mg/L", activity.text(R.id.tv_cod))
        // For this brand the COD row is visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_cod).visibility)
        assertEquals("22.5", activity.text(R.id.tv_temperature))
        // timeSet shows the screen has set the tester's clock over the connection.
        assertTrue(run.tester.timeSet)

        // records is keyed by deviceId, and ?. treats a device with no list yet as not done.
        waitFor { run.api.records[device.deviceId]?.size == 1 }
        val record = run.api.records[device.deviceId]!!.single().json
        assertEquals(8.2, record.get("score").asDouble, 0.001)
        assertEquals(4.0, record.get("cod").asDouble, 0.001)
        // isAutoData is false for a test run from the screen, unlike the records pulled from the
        // tester's history in theTestersHistoryIsPulledAndUploaded.
        assertFalse(record.get("isAutoData").asBoolean)
        // The comparison text comes later than the score.
        waitFor { activity.text(R.id.tv_quality_desc).startsWith("Better than") }
    }

    @Test
    fun aRecordKeptAfterAFailedUploadIsSentWhenTheScreenOpens() {
        val run = FountRun()
        // Out of reach, so the only record the server can get is the one kept locally.
        val device = run.bind(inReach = false)
        // A valid record saved to the local table before the screen opens.
        val kept = org.telvemex.library.model.tap.TapWaterRecord().also {
            it.score = 7.0; it.valid = 1; it.date = java.util.Date(); it.deviceId = device.deviceId; it.userId = run.account.id
        }
        val dao = run.app.daoSession.tapWaterRecordDao
        dao.insert(kept)
        open(run, device)

        // Robolectric records a started service without running it, so the test builds
        // UploadQualityService from that intent and sends it one start command.
        val upload = shadowOf(run.app).nextStartedService
        assertEquals(UploadQualityService::class.java.name, upload.component!!.className)
        Robolectric.buildService(UploadQualityService::class.java, upload).create().startCommand(0, 1)
        // Done only when the server holds the record and the local table is empty, so the sent
        // record is also deleted locally.
        waitFor { run.api.records[device.deviceId]?.size == 1 && dao.loadAll().isEmpty() }
    }

    @Test
    fun aLockedTesterIsOpenedWithThePassword() {
        val run = FountRun()
        // A locked tester gives no result until the screen unlocks it with the password.
        run.tester.locked = true
        val device = run.bind()
        val activity = open(run, device)

        activity.waitForResult("8.5/10")
        assertFalse(run.tester.locked)
        // the version is read again after each password, at most three times
        assertTrue(run.tester.commands.count { it[0] == 0xFF.toByte() } in 1..3)
        // After unlocking, the session still goes on to upload its result.
        waitFor { run.api.records[device.deviceId]?.size == 1 }
    }

    @Test
    fun aLongPressOnTheDropTestsTheWaterAgain() {
        val run = FountRun()
        val device = run.bind()
        val activity = open(run, device)
        activity.waitForResult("8.5/10")
        // Waits until the tester has received a command starting with 0x0A from the first session
        // before pressing.
        waitFor { run.tester.commands.any { it[0] == 0x0A.toByte() } }

        // Every value in the next reading differs, so the new score can only come from a second
        // test.
        run.tester.reading = FountTester.Reading(score = 6.5, toc = 2.0, tds = 900, turbidity = 2.0)
        val drop = activity.findViewById<View>(R.id.iv_heart)
        val down = SystemClock.uptimeMillis()
        // The down and up events share the downTime down, and the up is stamped 450 ms later.
        drop.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // held for 450 ms, on the phone's clock and on the screen's animations
        Thread.sleep(450)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450))
        drop.dispatchTouchEvent(MotionEvent.obtain(down, down + 450, MotionEvent.ACTION_UP, 10f, 10f, 0))

        activity.waitForResult("6.5/10")
        assertEquals("2 NTU", activity.text(R.id.tv_turbidity))
        // Each test's result is a separate server record, so there are two.
        waitFor { run.api.records[device.deviceId]?.size == 2 }
    }

    @Test
    fun theTestersHistoryIsPulledAndUploaded() {
        val run = FountRun()
        // Times in the tester's history are seconds since the epoch, set a day back.
        val yesterday = System.currentTimeMillis() / 1000 - 24 * 3600
        run.tester.history.add(FountTester.Reading(score = 7.5, time = yesterday))
        run.tester.history.add(FountTester.Reading(score = 5.5, filtered = true, time = yesterday + 60))
        val device = run.bind()
        open(run, device)

        // Three records: two pulled from the tester's history and one from the screen's own test.
        waitFor { run.api.records[device.deviceId]?.size == 3 }
        val history = run.api.records[device.deviceId]!!.filter { it.json.get("isAutoData").asBoolean }
        assertEquals(listOf(7.5, 5.5), history.map { it.score })
        // Each history time arrives multiplied by 1000, for example 1,700,000,000 s becomes
        // 1,700,000,000,000 ms.
        assertEquals(listOf(yesterday * 1000, (yesterday + 60) * 1000), history.map { it.date.time })
        // Pulled history is removed from the tester.
        assertTrue(run.tester.history.isEmpty())
    }

    @Test
    fun batteryParametersFirmwareFilterAndSleepTimeGoBetweenTesterAndServer() {
        val run = FountRun()
        run.tester.battery = 64
        run.tester.softwareVersion = "0.10.2.0"
        val device = run.bind()
        // Timeout 60 and filterResetStatus false are set on both the server and the local device.
        // The session then ends with the flag true on the server and one reset on the tester.
        run.api.devices[device.deviceId]!!.timeout = 60
        run.api.devices[device.deviceId]!!.filterResetStatus = false
        device.timeout = 60
        device.filterResetStatus = false
        val activity = open(run, device)

        val onServer = run.api.devices[device.deviceId]!!
        // Waits on three server fields that the session sets at different steps. filterUsed is in
        // milliseconds, so 36.5 hours from the tester make 131,400,000.
        waitFor { onServer.softwareVersion == "0.10.2.0" && onServer.filterResetStatus && onServer.filterUsed > 0 }
        assertEquals(64, onServer.battery)
        assertEquals("24", onServer.version)
        assertEquals("1.0.0", onServer.hardwareVersion)
        assertTrue(onServer.params.contains("87"))
        // firmware 0.10.x is newer than 0.3.6.0: filter life comes as hours
        assertEquals(36.5 * 3600 * 1000, onServer.filterUsed.toDouble(), 1.0)
        assertEquals(1, run.tester.filterResets)
        // The timeout of 60 held by the server and the device is written to the tester.
        waitFor { run.tester.timeout == 60 }
        // The tester's battery of 64 is shown as a percentage.
        assertEquals("64%", activity.text(R.id.tv_battery))
    }

    @Test
    fun aTapOnAnIndicatorOpensItsExplanation() {
        val run = FountRun()
        val activity = open(run, run.bind())
        activity.waitForResult("8.5/10")

        // Tapping the TDS row opens the sliding menu with that indicator's explanation.
        activity.findViewById<View>(R.id.ll_tds).performClick()
        val menu = activity.findViewById<SlidingMenu>(R.id.sm_menu)
        waitFor { menu.isMenuShowing && activity.isTargetShowing }
        assertEquals("TDS", activity.text(R.id.tv_target_type))
        assertEquals(activity.getString(R.string.tds_desc), activity.text(R.id.tv_desc))

        // back closes it, once its opening animation is over
        waitFor {
            // Back is sent on every step of the wait, because the menu may not close while it is
            // still opening. The loop ends once the menu and the target view are both closed.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            !menu.isMenuShowing && !activity.isTargetShowing
        }
    }

    @Test
    fun theFirstResultComesWithItsGuide() {
        val run = FountRun()
        // Both first-time flags are set, so the result comes with the guides.
        Preference.putBoolean("is_first_monitor_result", true)
        Preference.putBoolean("is_first_share", true)
        val activity = open(run, run.bind())
        activity.waitForResult("8.5/10")

        val know = activity.findViewById<View>(R.id.btn_know)
        assertNotNull(know)
        assertEquals("Great", activity.text(R.id.tv_guide_center))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.v_first_share_guide).visibility)
        know.performClick()
        // The know button hides its parent container and clears the first-result flag.
        assertEquals(View.GONE, (know.parent as View).visibility)
        // The flag is read with a default of true, so only a stored false passes.
        assertFalse(Preference.getBoolean("is_first_monitor_result", true))
    }

    @Test
    fun aLowBatteryIsNotified() {
        val run = FountRun()
        // A level of 12 should bring both the low-power notification and the battery guide.
        run.tester.battery = 12
        val activity = open(run, run.bind())

        val notifications = shadowOf(run.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Waits for the notification with id 1 to be posted.
        waitFor { notifications.getNotification(1) != null }
        val notification = shadowOf(notifications.getNotification(1))
        assertEquals(run.app.getString(R.string.device_low_power), notification.contentTitle)
        // Its content intent opens the app the way the launcher does, with ACTION_MAIN and
        // CATEGORY_LAUNCHER.
        val opens = shadowOf(notifications.getNotification(1).contentIntent).savedIntent
        assertEquals(Intent.ACTION_MAIN, opens.action)
        assertTrue(opens.hasCategory(Intent.CATEGORY_LAUNCHER))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.v_battery_guide).visibility)
    }

    @Test
    fun theDrawerRenamesTheUserAndOpensTheOtherScreens() {
        val run = FountRun()
        val device = run.bind()
        val activity = open(run, device)

        // Tapping the nickname opens a text dialog, and the new name must reach both the server
        // account and run.user.
        activity.findViewById<View>(R.id.tv_nick).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_input).setText("Bea")
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        waitFor { activity.text(R.id.tv_nick) == "Bea" }
        assertEquals("Bea", run.account.nickname)
        assertEquals("Bea", run.user.nickname)

        for ((row, screen) in listOf(R.id.ll_my_device to DeviceListActivity::class.java,
                R.id.ll_setting to SettingActivity::class.java, R.id.ll_history to HistoryActivity::class.java,
                R.id.ll_filter to FilterActivity::class.java)) {
            activity.findViewById<View>(row).performClick()
            // waitFor { true } idles the looper one step, so a start posted by the click has run
            // before the intent is read.
            waitFor { true }
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // Only the history and filter screens get the device as an extra; the list and
            // settings screens are checked by class alone.
            if (screen != DeviceListActivity::class.java && screen != SettingActivity::class.java) {
                assertEquals(device.deviceId, started.getParcelableExtra<SmartDevice>("device")!!.deviceId)
            }
        }
    }

    @Test
    fun theResultCardIsSavedAndShared() {
        val run = FountRun()
        // Storage permissions are granted so the card image can be written.
        shadowOf(run.app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open(run, run.bind())
        activity.waitForResult("8.5/10")
        waitFor { activity.findViewById<View>(R.id.ll_bottom).visibility == View.VISIBLE }

        // Calls the menu handler directly with the share item.
        activity.onMenuItemClick(RoboMenuItem(R.id.action_share))
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val card = java.io.File(org.telvemex.library.comm.utils.FileUtils.getShareImagePath())
        // The card counts as saved once a non-empty file exists in the share folder. listFiles
        // gives null while the folder does not exist, which the == true handles.
        waitFor { card.listFiles()?.any { it.length() > 0 } == true }
        // The card's score text matches the screen's result.
        assertTrue(activity.text(R.id.tv_quality_share) == "8.5/10")
    }

    @Test
    fun aTesterOutOfReachSaysHowToWakeIt() {
        val run = FountRun()
        // The tester is not linked, so no connection can be made.
        val activity = open(run, run.bind(inReach = false))

        // Waits up to 30 s, twice the default of 15 s, for the failure panel.
        waitFor(30000) { activity.findViewById<View>(R.id.ll_fail).visibility == View.VISIBLE }
        // The first step's text is error_notify_fount formatted with 1.
        assertEquals(activity.getString(R.string.error_notify_fount, 1), activity.text(R.id.tv_fail_step1))
        assertEquals(activity.getString(R.string.try_one_more_time2), activity.text(R.id.btn_fail_try))
    }
}
