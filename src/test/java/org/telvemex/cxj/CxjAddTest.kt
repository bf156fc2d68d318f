/*
 * Robolectric tests of adding a dispenser from the device-kind chooser, over simulated BLE
 * peripherals linked with BleLink. setUp sends the app's Rx computation timers to a TestScheduler,
 * turns on Bluetooth and location, and binds a real BleService. Each test finds screens by the
 * fragment tags STEP1 to STEP6 through step(). tearDown closes the screens and restores the Rx
 * schedulers.
 */
package org.telvemex.cxj

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.telvemex.cxj.mvp.add.DeviceAddActivity
import org.telvemex.cxj.mvp.add.DeviceAddEvent
import org.telvemex.cxj.mvp.add.fragment.DeviceAddConnectWifiFragment
import org.telvemex.cxj.mvp.home.MainActivity
import org.telvemex.cxj.mvp.service.BleService
import org.telvemex.library.App
import org.telvemex.library.api.IotLoader
import org.telvemex.library.model.IotDevice
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.widget.ImageOneButtonDialog
import org.telvemex.testing.BleLink
import org.telvemex.testing.StandIn
import org.telvemex.user.mvp.home.DeviceBrandActivity
import org.telvemex.user.mvp.home.manage.BrandAdapter
import stubs.ble.BlePeripheral
import stubs.ble.MtLinkDispenser
import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.telvemex.user.Screens

@RunWith(RobolectricTestRunner::class)
class CxjAddTest {

    /** The app's timers (the tip's countdown, the scan's progress, the pairing's waits) run on it. */
    private val clock = TestScheduler()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Computation-scheduler timers move only when clock.advanceTimeBy is called. tearDown
        // resets this so later tests get real schedulers again.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        BleLink.enableBluetooth()
        // Android BLE scanning needs location permission and an enabled location provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val location = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        location.setLocationEnabled(true)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // the step before the connection binds the BLE service, which sets up FastBle
        val ble = Robolectric.buildService(BleService::class.java).create().get()
        val intent = Intent(app, BleService::class.java)
        // Registers the service's binder for this intent, so the app's bindService for BleService
        // connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, ble.onBind(intent))
    }

    @After
    fun tearDown() {
        Screens.closeAll()
        RxJavaPlugins.reset()
    }

    /**
     * Waits until the fragment with this tag has a view, then returns it, so callers can call
     * requireView().
     */
    private fun DeviceAddActivity.step(tag: String): Fragment {
        StandIn.waitFor { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag)!!
    }

    /** The add button's chooser, its dispenser entry tapped. */
    private fun openAdd(): DeviceAddActivity {
        val chooser = Screens.open(DeviceBrandActivity::class.java)
        val kinds = chooser.findViewById<RecyclerView>(R.id.recycleView)
        // The row is found by its label, not a fixed index, so reordering the device kinds does
        // not break the test.
        val dispenser = (kinds.adapter as BrandAdapter).data.indexOfFirst { it.name == chooser.getString(R.string.cxj_name) }
        kinds.scrollToPosition(dispenser)
        // A RecyclerView has holders only for rows laid out on screen, so the test scrolls and
        // then waits for the holder.
        StandIn.waitFor { kinds.findViewHolderForAdapterPosition(dispenser) != null }
        kinds.findViewHolderForAdapterPosition(dispenser)!!.itemView.performClick()
        StandIn.waitFor { shadowOf(chooser).peekNextStartedActivity() != null }
        // Robolectric records started activities without launching them, so the test opens
        // DeviceAddActivity itself with the recorded intent.
        return Screens.open(DeviceAddActivity::class.java, shadowOf(chooser).nextStartedActivity)
    }

    /**
     * Adding from the chooser's dispenser entry: tip, Wi-Fi, a scan that leaves out the user's own
     * dispenser, the connection that hands the dispenser the network and gets its MAC, naming,
     * registration, then the new dispenser's home.
     */
    @Test
    fun addADispenserOverBluetooth() {
        val user = StandIn.signIn()
        val platform = CxjStandIns.server.iot
        // Registers the user's own dispenser with the platform first, giving the ids the user's
        // device list needs.
        val owned = StandIn.load(IotLoader.instance.registerDevice("A4C138000101", "Hall", 5, 0.0, 0.0))
        // With this device in the user's list, the scan step must leave the matching advertiser
        // out.
        user.iotDevices = listOf(IotDevice().apply { deviceId = owned.deviceId; uuid = owned.uuid; type = 5 })
        App.instance.user = user
        // a network name of more bytes than characters (the frames count bytes)
        val home = "家里的Wi-Fi"
        // Same address as the registered device, apart from the colons, so it counts as already
        // owned.
        BleLink.link(MtLinkDispenser(app, "A4:C1:38:00:01:01", platform, home, "secret 1"), "A4:C1:38:00:01:01")
        val dispenser = MtLinkDispenser(app, "A4:C1:38:00:01:02", platform, home, "secret 1")
        BleLink.link(dispenser, dispenser.mac)
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        // The home network is second in the list, so the test has to select it and cannot rely on
        // a default first choice.
        wifi.setScanResults(listOf(ScanResult().apply { SSID = "Office" }, ScanResult().apply { SSID = home }))

        val add = openAdd()
        val tip = add.step("STEP1").requireView()
        // Moves the test clock past the tip's countdown, which has to run out before the confirm
        // box is enabled.
        clock.advanceTimeBy(6, TimeUnit.SECONDS)
        StandIn.waitFor { tip.findViewById<CheckBox>(R.id.cbConfirm).isEnabled }
        tip.findViewById<CheckBox>(R.id.cbConfirm).isChecked = true
        tip.findViewById<Button>(R.id.btnNext).performClick()

        val wifiStep = add.step("STEP2").requireView()
        val networks = wifiStep.findViewById<Spinner>(R.id.spWifi)
        StandIn.waitFor { networks.adapter != null }
        // Selects the row by its network name, not by position.
        networks.setSelection((0 until networks.adapter.count).first { networks.adapter.getItem(it) == home })
        wifiStep.findViewById<EditText>(R.id.etPassword).setText("secret 1")
        wifiStep.findViewById<Button>(R.id.btnNext).performClick()

        val list = add.step("STEP3").requireView().findViewById<RecyclerView>(R.id.recycleView)
        StandIn.waitFor { list.adapter!!.itemCount > 0 }
        assertEquals(1, list.adapter!!.itemCount)   // both advertise: the user's own is left out
        // Without measure and layout no holders exist, and findViewHolderForAdapterPosition would
        // return null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val connect = add.step("STEP5") as DeviceAddConnectWifiFragment
        StandIn.waitFor { connect.childFragmentManager.findFragmentByTag("DIALOG_SUCCESS") != null }
        // By the time the success dialog shows, the dispenser has received the network name and
        // password over BLE.
        assertEquals(home, dispenser.ssid)
        assertEquals("secret 1", dispenser.password)
        val success = connect.childFragmentManager.findFragmentByTag("DIALOG_SUCCESS") as ImageOneButtonDialog
        StandIn.waitFor { success.btnOk != null }
        // Tapping OK on the success dialog leads on to the naming step.
        success.btnOk!!.performClick()

        val naming = add.step("STEP6").requireView()
        naming.findViewById<EditText>(R.id.etContent).setText("Study")
        naming.findViewById<Button>(R.id.btnOk).performClick()

        // Adding ends by starting MainActivity with the new device in the "device" extra.
        StandIn.waitFor { shadowOf(add).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        val added = shadowOf(add).nextStartedActivity.getParcelableExtra<IotDeviceDetail>("device")!!
        assertEquals("Study", added.name)
        // The device's uuid is its MAC address with colons.
        assertEquals("A4:C1:38:00:01:02", added.uuid)
        assertTrue(add.isFinishing)
        // The platform now lists the new dispenser as owned by the signed-in user and online.
        val onPlatform = platform.device(dispenser.mac)!!
        assertEquals(user.id, onPlatform.owner)
        assertTrue(onPlatform.online)
    }

    /** A dispenser whose answers can't be subscribed to ends the connection at its second step. */
    @Test
    fun aDispenserWithoutNotificationsFailsAtTheSecondStep() {
        StandIn.signIn()
        // A peripheral with only a writable characteristic and no way to notify; it ignores every
        // write.
        val mute = object : BlePeripheral(app, MtLinkDispenser.NAME, MtLinkDispenser.SERVICE) {
            init {
                addCharacteristic(MtLinkDispenser.WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE)
            }

            override fun onWrite(characteristicUuid: UUID, value: ByteArray) {}
        }
        BleLink.link(mute, "A4:C1:38:00:02:02")

        val add = openAdd()
        // Type 5 is the same type registered for dispensers above; the array holds the MAC,
        // network name and password.
        App.instance.rxBus.post(DeviceAddEvent(5, arrayOf("A4:C1:38:00:02:02", "Home", "secret 1")))
        val step2 = add.step("STEP5").requireView().findViewById<TextView>(R.id.tvStep2)
        // The string resource contains markup, so it is rendered before comparing it with the
        // shown text.
        val failed = Html.fromHtml(add.getString(R.string.cxj_connect_fail_reason)).toString()
        StandIn.waitFor {
            // Runs each second of delayed main-thread work on every wait, so the connection's
            // timed steps can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            step2.text.toString().endsWith(failed)
        }
    }

    /** The system restarts the sticky BLE service after the app's process was killed, with no intent. */
    @Test
    fun theBleServiceRestartsWithoutAnIntent() {
        val ble: android.app.Service = Robolectric.buildService(BleService::class.java).create().get()
        // A restart with a null intent must still return START_STICKY.
        assertEquals(android.app.Service.START_STICKY, ble.onStartCommand(null, 0, 1))
    }

    /** The chosen dispenser can't be reached: after the tries, the first step shows the failure. */
    @Test
    fun connectFailure() {
        StandIn.signIn()
        val gone = MtLinkDispenser(app, "A4:C1:38:00:02:01", CxjStandIns.server.iot, "Home", "secret 1")
        BleLink.link(gone, gone.mac)
        // The dispenser is stopped before adding begins, so every connection attempt fails.
        gone.stop()

        val add = openAdd()
        // as the scan step does when the dispenser is picked
        App.instance.rxBus.post(DeviceAddEvent(5, arrayOf(gone.mac, "Home", "secret 1")))
        val connect = add.step("STEP5").requireView()
        StandIn.waitFor {
            // Five seconds of main-looper time on each wait leaves room for the retries before the
            // failure shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            connect.findViewById<Button>(R.id.btnNext).visibility == View.VISIBLE
        }
        assertEquals(add.getString(R.string.cxj_connect_again), connect.findViewById<Button>(R.id.btnNext).text.toString())
        assertTrue(connect.findViewById<TextView>(R.id.tvStep1).text.toString()
            .endsWith(Html.fromHtml(add.getString(R.string.cxj_connect_fail_reason)).toString()))
        // The connection failure is also reported in a toast.
        assertEquals(add.getString(R.string.cxj_error_ble_connect_failed), ShadowToast.getTextOfLatestToast())
    }
}
