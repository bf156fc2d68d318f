/*
 * Walks a pen through the add flow, from the /pen/add route to its home screen, then adds again to
 * check that the bound pen is not listed. openScan opens the add screen from the intent the route
 * started and clicks past the tip to the scan step. The scan list is fed by a real BleService
 * bound through Robolectric's shadow. The rename dialog's OK makes the server bind the pen under
 * the signed-in user. After that, the app opens the intro with the device, and its skip opens
 * HomeActivity with the same device.
 */
package org.telvemex.pen

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.telvemex.common.ble.BleService
import org.telvemex.library.App
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.mvp.base.dialog.InputDialog
import org.telvemex.library.model.YimuDevice
import org.telvemex.pen.mvp.add.PenAddActivity
import org.telvemex.pen.mvp.add.PenScanFragment
import org.telvemex.pen.mvp.home.HomeActivity
import org.telvemex.pen.mvp.index.IndexActivity
import org.telvemex.testing.StandIn

/** A pen is added from /pen/add: tip, scan, pick, name; the server binds it; a second add leaves it out. */
@RunWith(RobolectricTestRunner::class)
class PenAddActivityTest {

    private var controller: ActivityController<PenAddActivity>? = null

    @After
    fun close() {
        // The screen from the last openScan call is destroyed here, so it does not outlive the
        // test; the looper then runs what destroy posted.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The add screen, opened as the add chooser opens it, at its scan step. */
    private fun openScan(): Pair<PenAddActivity, PenScanFragment> {
        // A second call closes the first add screen before opening a new one.
        controller?.pause()?.stop()?.destroy()
        val app = RuntimeEnvironment.getApplication()
        ActivityUtils.startActivity("/pen/add", context = app)
        // Built from the intent the route started, so the screen gets the same extras as when the
        // add chooser opens it.
        controller = Robolectric.buildActivity(PenAddActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = controller!!.get()
        // btnNext moves from the tip to the scan step.
        activity.findViewById<View>(R.id.btnNext).performClick()
        StandIn.waitFor { activity.supportFragmentManager.findFragmentByTag("FRAGMENT_SCAN")?.view != null }
        return activity to activity.supportFragmentManager.findFragmentByTag("FRAGMENT_SCAN") as PenScanFragment
    }

    @Test
    fun scansNamesAndBindsThePen() {
        val user = PenTesting.signIn()
        PenTesting.pen()
        val app = RuntimeEnvironment.getApplication()
        // the system binds the scanning service
        val intent = Intent(app, BleService::class.java)
        // Without this, bindService on the intent gets no binder; with it, the app binds to a real
        // BleService and receives its onBind result.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, BleService::class.java),
                Robolectric.setupService(BleService::class.java).onBind(intent))

        val (activity, scan) = openScan()
        val list = scan.requireView().findViewById<RecyclerView>(R.id.recycleView)
        // Waiting for the view holder as well as the count ensures the row is laid out before it
        // is clicked.
        StandIn.waitFor { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = scan.childFragmentManager.findFragmentByTag("DIALOG_RENAME") as InputDialog
        dialog.requireView().findViewById<EditText>(R.id.etContent).setText("Kitchen tap")
        dialog.btnOk!!.performClick()

        // The screen finishing marks the end of the bind, so the server's pen and the user's
        // device list are checked only after this wait.
        StandIn.waitFor { activity.isFinishing }
        val pen = StandIn.server.pen.pens.values.single { it.userId == user.id }
        assertEquals(PenTesting.mac, pen.mac)
        assertEquals("Kitchen tap", pen.name)
        // The signed-in user now lists exactly that one device.
        assertEquals(pen.deviceId, App.instance.user!!.yimuDevices.single().deviceId)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(IndexActivity::class.java.name, next.component!!.className)
        // The intro receives the bound device as a parcelable under "device".
        assertEquals(pen.deviceId, next.getParcelableExtra<YimuDevice>("device")!!.deviceId)
        // the intro's skip goes on to the pen's home screen
        val index = Robolectric.buildActivity(IndexActivity::class.java, next).setup()
        index.get().findViewById<View>(R.id.tvSkip).performClick()
        val home = shadowOf(index.get()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals(pen.deviceId, home.getParcelableExtra<YimuDevice>("device")!!.deviceId)
        // Closed by hand, since close only closes the add screen.
        index.pause().stop().destroy()

        // a second add, with another pen in reach, lists only that one
        PenTesting.pen()
        val (_, again) = openScan()
        // Waits until the newly reached pen appears, then requires it to be the only entry, so the
        // pen bound above is left out.
        StandIn.waitFor { again.deviceList.any { it.mac == PenTesting.mac } }
        assertEquals(listOf(PenTesting.mac), again.deviceList.map { it.mac })
    }
}
