/*
 * Drives the device screens in Robolectric. Each test builds a FountRun, which signs a user in and
 * can bind testers through FountLoader. It opens activities with Screens.open, from an explicit
 * intent or from the intent the screen before it started. It then runs the main looper through
 * waitFor until the UI, the FountApi records or the user's device list show the expected state.
 * Checks cover both what a screen shows and what the server and the in-memory user hold.
 */
package org.telvemex.fount

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.telvemex.fount.FountRun.Companion.waitFor
import org.telvemex.fount.ui.activity.BatteryActivity
import org.telvemex.fount.ui.activity.ConnectionTipActivity
import org.telvemex.fount.ui.activity.DeviceBindActivity
import org.telvemex.fount.ui.activity.DeviceDetailActivity
import org.telvemex.fount.ui.activity.DeviceListActivity
import org.telvemex.fount.ui.activity.MainActivity
import org.telvemex.fount.util.DefaultDeviceUtil
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.user.Screens
import org.telvemex.testing.BleLink
import stubs.ble.FountTester

/** Device list, adding a tester, its detail and its battery mode, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun close() = Screens.closeAll()

    /** Runs the looper until the list has laid out its first row, and taps it. */
    private fun tapFirstRow(list: RecyclerView) {
        // RecyclerView makes its rows only in a layout pass, which runs when the looper runs.
        // childCount stays 0 until waitFor has idled the looper, and getChildAt(0) before then
        // would give null and fail on performClick.
        waitFor { list.childCount > 0 }
        list.getChildAt(0).performClick()
    }

    @Test
    fun theAddRouteShowsTheTipsThenTheScan() {
        // No tester is bound or linked, because the add route needs none.
        val run = FountRun()
        // The route starts an activity on the application, and FountRun.nextStarted takes that
        // intent so Screens.open can launch it as the tips screen.
        ActivityUtils.startActivity("/fount/add", context = run.app)
        val tip = Screens.open(ConnectionTipActivity::class.java, FountRun.nextStarted())
        tip.findViewById<View>(R.id.btn_bind).performClick()
        // Only the class of the started intent is checked; the scan screen itself is not launched
        // here.
        assertEquals(DeviceBindActivity::class.java.name, shadowOf(tip).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTesterFoundByTheScanIsBoundAndBecomesTheListsDefault() {
        val run = FountRun()
        // The first device is bound out of reach, so only the tester linked below can answer the
        // scan. The new one then becomes the user's second device, which is why the default name
        // ends in 2 and deviceList reaches size 2.
        run.bind("Old one", inReach = false)
        val near = FountTester(run.app, "Fount")
        // The tester is linked at a fixed MAC, so the bound record can be found on the server by
        // that MAC below.
        BleLink.link(near, "C0:FF:EE:AA:BB:CC")
        val list = Screens.open(DeviceListActivity::class.java)
        // The list must show the one existing device before the add menu is used.
        waitFor { list.findViewById<RecyclerView>(R.id.lv_device).adapter!!.itemCount == 1 }

        // Calls the menu handler directly with a RoboMenuItem carrying action_add, instead of
        // clicking a toolbar view.
        list.onOptionsItemSelected(RoboMenuItem(R.id.action_add))
        val bind = Screens.open(DeviceBindActivity::class.java, shadowOf(list).nextStartedActivity)
        // The scan's result list fills asynchronously, and tapFirstRow waits for the row of the
        // one reachable tester.
        tapFirstRow(bind.findViewById(R.id.rv_choose))
        // The latest dialog is the naming dialog that the row tap opened; its prefilled name is
        // accepted unchanged.
        val name = ShadowDialog.getLatestDialog()
        assertEquals("Ann's tester 2", name.findViewById<EditText>(R.id.et_input).text.toString())
        name.findViewById<View>(R.id.btn_ok).performClick()

        // The bind screen finishes after binding, and only then are the server and the user's list
        // checked.
        waitFor { bind.isFinishing }
        // single() fails if zero or several server devices carry this MAC, so this also checks
        // that the tester was bound exactly once.
        val bound = run.api.devices.values.single { it.mac == "C0:FF:EE:AA:BB:CC" }
        assertEquals(run.account.id, bound.userId)
        assertEquals(2, run.user.deviceList.size)
        // the list heard of the new tester and made it the default
        waitFor { list.findViewById<TextView>(R.id.tv_name).text.toString() == "Ann's tester 2" }
        // DefaultDeviceUtil must point at the deviceId the server gave the new tester.
        assertEquals(bound.deviceId, DefaultDeviceUtil.getDefaultDevice()!!.deviceId)
    }

    @Test
    fun theListChoosesTheDefaultTester() {
        val run = FountRun()
        // Kitchen is bound here and Garden below, both with no tester in reach, so two devices
        // exist without any connection.
        run.bind("Kitchen", inReach = false)
        val second = FountRun.nextMac()
        var bound = false
        // Does the same as FountRun.bind: the reply's device is added to user.deviceList, and the
        // flag is set last so waitFor runs until the request has completed.
        org.telvemex.fount.net.FountLoader.instance.bindDevice(second, "Garden").subscribe { run.user.deviceList.add(it.data!!); bound = true }
        waitFor { bound }
        val list = Screens.open(DeviceListActivity::class.java)
        val lv = list.findViewById<RecyclerView>(R.id.lv_device)
        waitFor { lv.adapter!!.itemCount == 2 }

        // Tapping a row chooses it: the screen's result is RESULT_OK, with the row position in the
        // POSITION extra.
        tapFirstRow(lv)
        val result = shadowOf(list)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The position indexes user.deviceList. The default of -1 makes this throw if the extra is
        // missing.
        val chosen = run.user.deviceList[result.resultIntent.getIntExtra(DeviceListActivity.POSITION, -1)]
        assertEquals(chosen.deviceId, DefaultDeviceUtil.getDefaultDevice()!!.deviceId)
    }

    @Test
    fun theDetailRenamesOpensTheBatteryAndRemovesTheTester() {
        val run = FountRun()
        // An unreachable tester is enough, because renaming, opening the battery screen and
        // removal go only through the screen and the server.
        val device = run.bind("Kitchen", inReach = false)
        // The cast picks the Parcelable overload of putExtra for the SmartDevice.
        val intent = android.content.Intent(run.app, DeviceDetailActivity::class.java).putExtra("device", device as android.os.Parcelable)
        val detail = Screens.open(DeviceDetailActivity::class.java, intent)

        detail.findViewById<View>(R.id.ll_name).performClick()
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(R.id.et_input).setText("Bathroom")
        rename.findViewById<View>(R.id.btn_ok).performClick()
        // Both the server's record and the name row must end up with the new name.
        waitFor { run.api.devices[device.deviceId]!!.name == "Bathroom" }
        waitFor { detail.findViewById<TextView>(R.id.tv_name).text.toString() == "Bathroom" }

        detail.findViewById<View>(R.id.ll_battery).performClick()
        // The battery screen is started for a result, so its intent is read from
        // nextStartedActivityForResult, not nextStartedActivity.
        val battery = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(BatteryActivity::class.java.name, battery.component!!.className)
        // The battery screen gets the device's id as a String extra, not the whole device.
        assertEquals(device.deviceId, battery.getStringExtra("device_id"))

        detail.findViewById<View>(R.id.btn_delete).performClick()
        // The latest dialog is now the delete confirmation that btn_delete opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        waitFor { detail.isFinishing }
        assertFalse(run.api.devices.containsKey(device.deviceId))
        // Removal also drops the device from user.deviceList, which held only this one.
        assertTrue(run.user.deviceList.isEmpty())
    }

    @Test
    fun theBatteryModeSetsTheTestersSleepTime() {
        val run = FountRun()
        // bind() links the tester, so the home screen opened below can connect to it.
        val device = run.bind()
        // the tester sleeps after 300 s, and the server knows it
        device.timeout = 300
        // The local SmartDevice and the server's copy are both set to 300, so they start from the
        // same value.
        run.api.devices[device.deviceId]!!.timeout = 300
        ActivityUtils.startActivity("/fount/home", "device", device, context = run.app)
        val home = Screens.open(MainActivity::class.java, FountRun.nextStarted())
        // A non-empty softwareVersion on the server shows the home screen has reached the tester
        // and reported back before the battery screen changes the mode.
        waitFor { run.api.devices[device.deviceId]!!.softwareVersion.isNotEmpty() }

        val intent = android.content.Intent(run.app, BatteryActivity::class.java).putExtra("device_id", device.deviceId)
        val battery = Screens.open(BatteryActivity::class.java, intent)
        // This test never sets a battery level, so the 80% shown comes over the connection.
        assertEquals("80%", battery.findViewById<TextView>(R.id.tv_battery).text.toString())
        val mode = battery.findViewById<android.widget.CompoundButton>(R.id.sw_mode)
        // With a 300 s sleep time the switch starts off. Turning it on asks for 60 s, as the wait
        // below shows.
        assertFalse(mode.isChecked)
        mode.isChecked = true

        // the home screen writes it to the tester it is connected to, the screen to the server
        waitFor { run.tester.timeout == 60 && run.api.devices[device.deviceId]!!.timeout == 60 }
        // The home screen must still be open after the switch, since the wait above relied on its
        // connection to write the tester.
        assertFalse(home.isFinishing)
    }
}
