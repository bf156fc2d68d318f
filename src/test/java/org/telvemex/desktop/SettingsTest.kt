package org.telvemex.desktop

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.telvemex.desktop.mvp.home.MainActivity
import org.telvemex.desktop.mvp.settings.SettingsActivity
import org.telvemex.desktop.mvp.settings.SettingsFragment
import org.telvemex.library.App
import org.telvemex.library.comm.activity.WebViewActivity
import org.telvemex.library.constant.AppConstants
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.testing.StandIn
import stubs.device.DesktopPurifier

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val host = DesktopHost()
    /**
     * These three are set by openSettings, and reading any of them before it runs throws.
     */
    private lateinit var purifier: DesktopPurifier
    private lateinit var device: YimuDevice
    private lateinit var home: MainActivity

    @After
    fun close() {
        host.close()
        host.api.firmware.remove(3)
    }

    /** The drawer's settings link, once the home has the device's detail. */
    private fun openSettings(): SettingsFragment {
        host.signIn()
        purifier = host.purifier()
        device = host.add(purifier)
        home = host.openHome(device)
        StandIn.waitFor { home.mPresenter!!.getDeviceDetail(false) != null }
        val settings = host.launch<SettingsActivity> { home.findViewById<View>(R.id.tvSettings).performClick() }
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // The version row is filled only once the settings have loaded. Tests read the rows only
        // after this wait.
        StandIn.waitFor { fragment.requireView().findViewById<TextView>(R.id.tvVersion).text.isNotEmpty() }
        return fragment
    }

    /**
     * Shorthand for finding a child view by id inside a fragment's view.
     */
    private fun View.view(id: Int) = findViewById<View>(id)

    @Test
    fun settingsShowTheFirmwareAndMacAndOpenTheHelpPage() {
        val settings = openSettings().requireView()
        assertEquals(purifier.firmwareVersion, settings.findViewById<TextView>(R.id.tvVersion).text)
        assertEquals(purifier.mac, settings.findViewById<TextView>(R.id.tvMac).text)
        // no newer firmware on the server: once it says so, the row does nothing and has no badge
        StandIn.waitFor { !settings.view(R.id.llFirmware).isClickable }
        // The badge stays in the layout but is hidden, INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, settings.view(R.id.ivVersion).visibility)

        settings.view(R.id.llHelp).performClick()
        // The help row starts an intent. Its target class and URL extra are compared, and the !!
        // fails the test if nothing was started.
        val help = host.nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, help.component!!.className)
        assertEquals(AppConstants.DESKTOP_HELP(), help.getStringExtra(WebViewActivity.HTTP_URI))
    }

    /**
     * A subscriber used only in the removal test, which collects each EventDeviceChange posted on
     * the app's bus into seen.
     */
    class Changes {
        val seen = ArrayList<EventDeviceChange>()
        @Subscribe
        fun onChange(event: EventDeviceChange) {
            seen.add(event)
        }
    }

    @Test
    fun removingTheDeviceDeletesItOnTheServerAndTellsTheDeviceList() {
        val settings = openSettings()
        val changes = Changes()
        // Registered after settings has opened, so only events caused by the removal are
        // collected.
        App.instance.rxBus.register(changes, RxBus.MyLifecycleProvider())
        settings.requireView().view(R.id.llRemove).performClick()
        StandIn.waitFor { settings.childFragmentManager.findFragmentByTag("DIALOG_DELETE")?.view != null }
        // The delete dialog's ok confirms the removal.
        settings.childFragmentManager.findFragmentByTag("DIALOG_DELETE")!!.requireView().view(R.id.btnOk).performClick()
        StandIn.waitFor { changes.seen.isNotEmpty() }
        // Unregistered as soon as an event has arrived, before the checks run.
        App.instance.rxBus.unRegister(changes)
        // single() requires exactly one change event, and its type must be 12.
        assertEquals(12, changes.seen.single().type)
        // The binding for this device id is gone from the server.
        assertNull(host.api.bindings[device.deviceId])
    }

    @Test
    fun aNewerFirmwareIsOfferedAndTheUpgradeRunsOnThePurifier() {
        // Set before openSettings, so the firmware check made while settings load already finds
        // the newer version.
        host.api.firmware[3] = "1.2.0"
        val settings = openSettings()
        val view = settings.requireView()
        StandIn.waitFor { view.view(R.id.ivVersion).visibility == View.VISIBLE }
        view.view(R.id.llFirmware).performClick()
        StandIn.waitFor { settings.childFragmentManager.findFragmentByTag("DIALOG_FIRMWARE")?.view != null }
        // its "upgrade" button
        settings.childFragmentManager.findFragmentByTag("DIALOG_FIRMWARE")!!.requireView().view(R.id.btnCancel).performClick()
        // The purifier's own version changes first; then the done toast is awaited and the
        // server's MCU version is checked.
        StandIn.waitFor { purifier.firmwareVersion == "1.2.0" }
        StandIn.waitFor { ShadowToast.getTextOfLatestToast() == "The firmware upgrade is done" }
        assertEquals("1.2.0", host.api.unit(purifier.mac)!!.mcuVersion)
    }
}
