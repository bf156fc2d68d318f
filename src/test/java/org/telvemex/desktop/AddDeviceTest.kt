package org.telvemex.desktop

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import org.telvemex.desktop.mvp.add.DesktopAddActivity
import org.telvemex.desktop.mvp.home.MainActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.model.YimuDevice
import org.telvemex.testing.StandIn
import stubs.device.DesktopPurifier

/**
 * Adding a purifier from the add chooser (route /desktop/add): the phone is on the Wi-Fi network
 * "home" (password "secret123"), near the purifier in pairing mode.
 */
@RunWith(RobolectricTestRunner::class)
class AddDeviceTest {
    private val host = DesktopHost()
    private lateinit var purifier: DesktopPurifier

    @Before
    fun phoneOnHomeWifi() {
        val app = RuntimeEnvironment.getApplication()
        // Location is granted and enabled. The scan shows two networks, and the phone is connected
        // to "home" with the same BSSID as its scan result.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        wifi.setScanResults(listOf(ShadowScanResult.newInstance("home", "02:11:22:33:44:55", "[WPA2]", -50, 2412),
                ShadowScanResult.newInstance("cafe", "02:66:77:88:99:aa", "[WPA2]", -70, 2437)))
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("home")
            shadowOf(it).setBSSID("02:11:22:33:44:55")
        })
        // These are read as the phone's location; the success test expects a latitude of 31.2 on
        // the bound device.
        System.setProperty("stub.location.lat", "31.2")
        System.setProperty("stub.location.lng", "121.5")
        purifier = host.purifier().near("home", "secret123")
        System.setProperty("smartconfig.host", "127.0.0.1")
        System.setProperty("smartconfig.port", purifier.startPairing().toString())
        System.setProperty("smartconfig.timeout", "3000")
        host.signIn()
    }

    @After
    fun close() {
        host.close()
        // System properties are process-wide, so they are cleared before the next test.
        listOf("stub.location.lat", "stub.location.lng", "smartconfig.host", "smartconfig.port", "smartconfig.timeout")
                .forEach { System.clearProperty(it) }
    }

    /**
     * Waits until the fragment tagged with the step's name exists and has a view, then returns
     * that view.
     */
    private fun DesktopAddActivity.step(tag: String): View {
        StandIn.waitFor { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /** The chooser's entry, the tip, then the network "home" with this password; at the connect step. */
    private fun upToConnect(password: String): Pair<DesktopAddActivity, View> {
        val add = host.launch<DesktopAddActivity> { ActivityUtils.startActivity("/desktop/add") }
        val tip = add.step("STEP1")
        tip.findViewById<CheckBox>(R.id.cbConfirm).isChecked = true
        tip.findViewById<View>(R.id.btnNext).performClick()
        val wifi = add.step("STEP2")
        // Waits until the spinner has "home" selected, the network the phone is on, before the
        // password is typed.
        StandIn.waitFor { wifi.findViewById<android.widget.Spinner>(R.id.spWifi).selectedItem == "home" }
        wifi.findViewById<EditText>(R.id.etPassword).setText(password)
        wifi.findViewById<View>(R.id.btnNext).performClick()
        // the phone is on "home" already: the choose step goes on by itself
        return add to add.step("STEP4")
    }

    @Test
    fun aPurifierIsAddedOverWifiNamedAndOpened() {
        val (add, connect) = upToConnect("secret123")
        // Next is tapped only after the purifier is online and the connect step reads "Done".
        StandIn.waitFor { purifier.isOnline && connect.findViewById<TextView>(R.id.tvStep1).text.contains("Done") }
        connect.findViewById<View>(R.id.btnNext).performClick()
        val naming = add.step("STEP5")
        naming.findViewById<EditText>(R.id.etContent).setText("Kitchen")
        naming.findViewById<View>(R.id.btnOk).performClick()
        StandIn.waitFor { add.isFinishing }

        // Exactly one binding carries the purifier's MAC. Its name, network and latitude come from
        // the naming step, the Wi-Fi step and the stub.location.lat property.
        val added = host.api.bindings.values.single { it.mac == purifier.mac }
        assertEquals("Kitchen", added.name)
        assertEquals("home", added.workWifi)
        assertEquals(31.2, added.lat!!, 1e-9)
        // The next started intent is the home, carrying the bound device under "device".
        val home = host.nextStarted()!!
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals(added.deviceId, home.getParcelableExtra<YimuDevice>("device")!!.deviceId)
    }

    @Test
    fun aWrongPasswordEndsInTheConnectFailure() {
        val (add, connect) = upToConnect("secret12")
        val step1 = connect.findViewById<TextView>(R.id.tvStep1)
        // The wait of 8000 leaves more room than the 3000 set as smartconfig.timeout.
        StandIn.waitFor(8000) { step1.text.contains("Failed, why?") }
        assertTrue(!purifier.isOnline)
        // Tapping the failed line opens a dialog tagged DIALOG_ERROR in the connect fragment's
        // child manager.
        step1.performClick()
        val connectFragment = add.supportFragmentManager.findFragmentByTag("STEP4") as Fragment
        StandIn.waitFor { connectFragment.childFragmentManager.findFragmentByTag("DIALOG_ERROR") != null }
    }
}
