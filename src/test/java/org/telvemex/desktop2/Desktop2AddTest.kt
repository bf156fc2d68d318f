/*
 * Robolectric tests of the desktop2 add-device flow, started from the route "/desktop2/add". The
 * flow runs through the tip, the Wi-Fi step and the BLE scan to pairing and naming. Before each
 * test a TestScheduler replaces the computation scheduler, so the tip's countdown moves through
 * tick(); RxJavaPlugins.reset() restores it afterwards. throughTheTipAndWifi is the shared opening
 * and returns once STEP3 is added. The tests then cover a successful pairing and the server record
 * it leaves, a refused password whose error dialog survives a rebuild, and a scan that finds only
 * an owned purifier.
 */
package org.telvemex.desktop2

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telvemex.desktop2.Desktop2StandIns.fragment
import org.telvemex.desktop2.Desktop2StandIns.later
import org.telvemex.desktop2.Desktop2StandIns.until
import org.telvemex.desktop2.mvp.add.DeviceAddActivity
import org.telvemex.desktop2.mvp.add.fragment.DeviceAddInputWifiFragment
import org.telvemex.desktop2.mvp.add.fragment.DeviceScanEmptyFragment
import org.telvemex.desktop2.mvp.home.MainActivity
import org.telvemex.library.App
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.model.IotDevice
import org.telvemex.library.widget.ImageOneButtonDialog
import org.telvemex.testing.StandIn
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class Desktop2AddTest {

    /** The countdowns and the scan's progress run on this clock. */
    private val clock = TestScheduler()

    /**
     * The handler only affects schedulers fetched after it is set, so it must be in place before
     * the flow starts.
     */
    @Before
    fun clock() = RxJavaPlugins.setComputationSchedulerHandler { clock }

    @After
    fun close() {
        Desktop2StandIns.close()
        // Reset so later test classes get the real schedulers back.
        RxJavaPlugins.reset()
    }

    /**
     * Advances the Rx test clock, then calls later(100) before the caller goes on.
     */
    private fun tick(seconds: Long) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        later(100)
    }

    /** From the chooser's route to the tip, its countdown and the Wi-Fi step with its password. */
    private fun throughTheTipAndWifi(password: String): DeviceAddActivity {
        // Started through the router path with the app context rather than by naming the activity
        // class; next() then returns the opened screen.
        ActivityUtils.startActivity("/desktop2/add", context = App.instance)
        val add = Desktop2StandIns.next(DeviceAddActivity::class.java)
        val confirm = add.findViewById<CheckBox>(R.id.cbConfirm)
        // The confirm box is disabled until the tip's countdown ends.
        assertEquals(false, confirm.isEnabled)
        // 6 seconds on the test clock must be enough to enable the box, which the click below
        // needs.
        tick(6)
        confirm.performClick()
        add.findViewById<View>(R.id.btnNext).performClick()
        // Waits for step 2 and for its spinner to have the phone's networks.
        until { add.supportFragmentManager.findFragmentByTag("STEP2") != null && add.findViewById<Spinner>(R.id.spWifi).adapter != null }
        add.findViewById<EditText>(R.id.etPassword).setText(password)
        // Looked up inside STEP2's view, because the activity's view also has a btnNext, used
        // above.
        add.supportFragmentManager.findFragmentByTag("STEP2")!!.requireView().findViewById<View>(R.id.btnNext).performClick()
        until { add.supportFragmentManager.findFragmentByTag("STEP3") != null }
        return add
    }

    /** A purifier added over BLE: scan, pairing with the Wi-Fi (encrypted), its token, naming, then its home. */
    @Test
    fun addPurifierOverBle() {
        val user = StandIn.signIn()
        // The purifier accepts this network with this password; the phone below also sees a second
        // network.
        val purifier = Desktop2StandIns.newPurifier(mapOf("家里的网络" to "密码-secret"))
        Desktop2StandIns.phone(listOf("家里的网络", "Cafe"), purifier)
        val add = throughTheTipAndWifi("密码-secret")
        val stored = PreferencesUtils.getString(DeviceAddInputWifiFragment.PREFERENCE_LAST_CONNECT_WIFI_PASSWORD)
        // The last password is stored encrypted, and decrypting it gives back exactly what was
        // typed.
        assertEquals("密码-secret", EncryptUtil.decrypt(stored))

        val list = add.findViewById<RecyclerView>(R.id.recycleView)
        // Each check first calls later(50), until the scan has listed its first result.
        until { later(50); list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        until { later(50); fragment(add, "DIALOG_SUCCESS") is ImageOneButtonDialog }
        // The ok button comes from the library's R, not from this module's.
        fragment(add, "DIALOG_SUCCESS")!!.requireView().findViewById<View>(org.telvemex.library.R.id.btnOk).performClick()

        until { add.supportFragmentManager.findFragmentByTag("STEP6") != null }
        val naming = add.supportFragmentManager.findFragmentByTag("STEP6")!!.requireView()
        naming.findViewById<EditText>(R.id.etContent).setText("Study")
        naming.findViewById<View>(org.telvemex.library.R.id.btnOk).performClick()
        // Naming ends the flow on the home screen for the new device.
        val home = Desktop2StandIns.next(MainActivity::class.java)
        val device = Desktop2StandIns.server.iot.device(purifier.mac)!!
        // The server's record has the signed-in user as owner, the typed name and a latitude of
        // 30.25.
        assertEquals(user.id, device.owner)
        assertEquals("Study", device.name)
        assertEquals(30.25, device.lat, 0.0)
        assertEquals(purifier.mac, home.device.uuid)
    }

    /** A password the network refuses: the purifier says so and the pairing fails at its last step. */
    @Test
    fun wrongWifiPassword() {
        StandIn.signIn()
        val purifier = Desktop2StandIns.newPurifier(mapOf("HomeNet" to "secret-1"))
        Desktop2StandIns.phone(listOf("HomeNet"), purifier)
        // The typed password differs from the one the purifier accepts.
        val add = throughTheTipAndWifi("secret-2")
        val list = add.findViewById<RecyclerView>(R.id.recycleView)
        until { later(50); list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        until { later(50); fragment(add, "DIALOG_ERROR") is ImageOneButtonDialog }
        assertEquals(add.getString(R.string.desktop2_bind_error_connect_desc_2),
            fragment(add, "DIALOG_ERROR")!!.requireView().findViewById<android.widget.TextView>(org.telvemex.library.R.id.tvHint).text.toString())
        // A failed pairing leaves no device on the server.
        assertEquals(null, Desktop2StandIns.server.iot.device(purifier.mac))

        // as on a rotation: the system makes the dialog again from the saved state
        val rebuilt = StandIn.rebuild(add)
        until { fragment(rebuilt, "DIALOG_ERROR")?.view != null }
        // The rebuilt error dialog shows the same hint text as before.
        assertEquals(add.getString(R.string.desktop2_bind_error_connect_desc_2),
            fragment(rebuilt, "DIALOG_ERROR")!!.requireView().findViewById<android.widget.TextView>(org.telvemex.library.R.id.tvHint).text.toString())
    }

    /** The scan lists no purifier the user already has: none left, so its empty page leads to the help. */
    @Test
    fun scanWithoutNewPurifiers() {
        StandIn.signIn()
        val owned = Desktop2StandIns.newPurifier()
        val detail = Desktop2StandIns.registerPurifier(owned)
        // The registered purifier is put in the user's own device list with type 6, so the scan
        // treats it as already added.
        App.instance.user = App.instance.user!!.apply { iotDevices = listOf(IotDevice().apply { uuid = detail.uuid; type = 6 }) }
        // The phone sees only this owned purifier.
        Desktop2StandIns.phone(listOf("HomeNet"), owned)
        val add = throughTheTipAndWifi("secret-1")

        // the scan gives up after 10 s on the phone's clock, counted from when it started
        until { later(1000); add.findViewById<View>(R.id.emptyView)?.visibility == View.VISIBLE }
        // No purifiers left, so the list has zero items.
        assertEquals(0, add.findViewById<RecyclerView>(R.id.recycleView).adapter!!.itemCount)
        add.findViewById<View>(R.id.btnNoData).performClick()
        // The empty page's button leads to STEP4, which must be a DeviceScanEmptyFragment.
        until { add.supportFragmentManager.findFragmentByTag("STEP4") is DeviceScanEmptyFragment }
    }
}
