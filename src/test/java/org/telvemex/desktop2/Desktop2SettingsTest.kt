/*
 * Tests the settings screen and the firmware upgrade for the desktop2 purifier. `openHome` also
 * stores firmware "2.0" on the platform under 6, the same value registerPurifier passes when
 * registering, so the app finds newer firmware. `startUpgrade` accepts the offer from the drawer
 * and returns the upgrade screen. `purifier.stepMillis`, set before the upgrade, decides whether
 * the device finishes or goes silent.
 */
package org.telvemex.desktop2

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telvemex.desktop2.Desktop2StandIns.fragment
import org.telvemex.desktop2.Desktop2StandIns.later
import org.telvemex.desktop2.Desktop2StandIns.until
import org.telvemex.desktop2.mvp.home.MainActivity
import org.telvemex.desktop2.mvp.ota.DeviceOtaActivity
import org.telvemex.desktop2.mvp.settings.SettingsActivity
import org.telvemex.library.comm.activity.WebViewActivity
import org.telvemex.library.constant.AppConstants
import org.telvemex.library.widget.ImageOneButtonDialog
import org.telvemex.library.widget.ImageTwoButtonDialog
import org.telvemex.testing.StandIn
import stubs.ble.Desktop2Purifier

@RunWith(RobolectricTestRunner::class)
class Desktop2SettingsTest {

    private lateinit var purifier: Desktop2Purifier
    private lateinit var home: MainActivity

    private fun openHome() {
        StandIn.signIn()
        purifier = Desktop2StandIns.newPurifier()
        home = Desktop2StandIns.openHome(Desktop2StandIns.registerPurifier(purifier))
        Desktop2StandIns.server.iot.firmware[6] = "2.0"
    }

    /** Upgrade from the drawer: the new firmware is offered, then the upgrade screen follows the device. */
    private fun startUpgrade(): DeviceOtaActivity {
        home.findViewById<View>(R.id.flUpgrade).performClick()
        // Waits for the offer dialog, then accepts it with its OK button.
        until { fragment(home, "DIALOG_FIRMWARE") is ImageTwoButtonDialog }
        fragment(home, "DIALOG_FIRMWARE")!!.requireView().findViewById<View>(org.telvemex.library.R.id.btnOk).performClick()
        return Desktop2StandIns.next(DeviceOtaActivity::class.java)
    }

    @After
    fun close() = Desktop2StandIns.close()

    /** Settings: the MAC, the firmware row's badge, the help page, and delete (unbind, then the user's home). */
    @Test
    fun settingsShowAndDelete() {
        openHome()
        home.findViewById<View>(R.id.flSettings).performClick()
        val settings = Desktop2StandIns.next(SettingsActivity::class.java)
        // The MAC is shown exactly as the purifier holds it, colons included.
        assertEquals(purifier.mac, settings.findViewById<TextView>(R.id.tvMac).text.toString())
        // The badge appears once the app sees the newer firmware stored by openHome.
        until { settings.findViewById<View>(R.id.ivVersion).visibility == View.VISIBLE }

        settings.findViewById<View>(R.id.llHelp).performClick()
        // Reads and consumes the next started intent from the application's queue.
        val help = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, help.component!!.className)
        assertEquals(AppConstants.DESKTOP_HELP(), help.getStringExtra(WebViewActivity.HTTP_URI))

        settings.findViewById<View>(R.id.btnDelete).performClick()
        until { fragment(settings, "DIALOG_DELETE") != null }
        fragment(settings, "DIALOG_DELETE")!!.requireView().findViewById<View>(org.telvemex.library.R.id.btnOk).performClick()
        // The delete is confirmed when the platform clears the device's owner.
        until { Desktop2StandIns.server.iot.device(purifier.mac)!!.owner == null }
    }

    /** OTA: the device upgrades, the screen follows its progress to the success dialog. */
    @Test
    fun firmwareUpgrade() {
        openHome()
        // Upgrade steps one second apart let the device finish the upgrade within the wait.
        purifier.stepMillis = 1000
        val ota = startUpgrade()
        until { fragment(ota, "DIALOG_FIRMWARE_SUCCESS") is ImageOneButtonDialog }
        // The device ends on the offered version.
        assertEquals("2.0", Desktop2StandIns.server.iot.device(purifier.mac)!!.state["mcuVer"])
    }

    /** OTA that goes quiet: five minutes on, the screen asks the platform and reports the timeout. */
    @Test
    fun silentUpgradeTimesOut() {
        openHome()
        // An hour per step keeps the device silent through the whole five minutes.
        purifier.stepMillis = 3_600_000
        val ota = startUpgrade()
        // Moves the main looper's clock 300 000 ms in one jump instead of waiting in real time.
        later(5 * 60 * 1000)
        until { fragment(ota, "DIALOG_FIRMWARE_FAILED") is ImageOneButtonDialog }
        assertEquals(ota.getString(R.string.desktop2_firmware_timeout_tip),
            fragment(ota, "DIALOG_FIRMWARE_FAILED")!!.requireView().findViewById<TextView>(org.telvemex.library.R.id.tvContent).text.toString())
    }
}
