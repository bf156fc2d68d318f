/*
 * Drives the desktop2 home screen through four flows: filter usage, a water test started by
 * refresh, sharing, and an offline device. Each test signs in, registers a new purifier and opens
 * its home through Desktop2StandIns. It then acts on the purifier or the platform and polls the
 * views with `until`. `close` tears down the screens and services after every test, whether it
 * passed or failed.
 */
package org.telvemex.desktop2

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.telvemex.desktop2.Desktop2StandIns.fragment
import org.telvemex.desktop2.Desktop2StandIns.until
import org.telvemex.desktop2.Desktop2StandIns.later
import org.telvemex.desktop2.mvp.home.dialog.FilterBuyDialog
import org.telvemex.desktop2.mvp.home.dialog.MonitorProgressDialog
import org.telvemex.desktop2.mvp.home.dialog.ShareDialog
import org.telvemex.desktop2.mvp.home.main.TargetDetailActivity
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.widget.ImageOneButtonDialog
import org.telvemex.testing.StandIn
import stubs.ble.Desktop2Purifier

@RunWith(RobolectricTestRunner::class)
class Desktop2HomeTest {

    @After
    fun close() = Desktop2StandIns.close()

    /**
     * Filter tab (extra_code 1): the water drawn reaches filter % and count over MQTT, each push
     * answered on its response topic; Buy opens the shops.
     */
    @Test
    fun filterTabFollowsTheWaterDrawn() {
        StandIn.signIn()
        val purifier = Desktop2StandIns.newPurifier()
        val home = Desktop2StandIns.openHome(Desktop2StandIns.registerPurifier(purifier), extraCode = 1)
        assertEquals(0, home.findViewById<ViewPager>(R.id.viewPager).currentItem)
        val percent = home.findViewById<TextView>(R.id.tvFilterQuantity)
        assertEquals("100", percent.text.toString())
        val answers = Desktop2StandIns.server.iot.rpcAnswers
        // Snapshot of the answer keys already present, so `answers - earlier` keeps only the
        // answers to pushes caused by this test's dispensing.
        val earlier = answers.keys.toSet()

        purifier.dispense(1900)
        // After a draw of 1900 the filter percentage goes from 100 to 5. The test polls for the
        // text rather than assuming when the push arrives.
        until { percent.text.toString() == "5" }
        assertEquals("1900", home.findViewById<TextView>(R.id.tvFilterWaterQuantity).text.toString())
        assertEquals(home.resources.getColor(R.color.desktop2_filter_quantity_lower_than_5_text_color), percent.currentTextColor)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.vIndicator1).visibility)
        // At least two new pushes must be answered, and each answer is compared as an exact
        // string, spacing included.
        until { (answers - earlier).size >= 2 }
        assertTrue((answers - earlier).values.all { it == "{\"result\":true }" })

        home.findViewById<View>(R.id.btnBuy).performClick()
        until { fragment(home, "DIALOG_BUY") is FilterBuyDialog }
    }

    /** Refresh runs a water test: progress dialog, then the rings and score; a ring opens its detail. */
    @Test
    fun refreshTestsTheWater() {
        StandIn.signIn()
        val purifier = Desktop2StandIns.newPurifier()
        purifier.water = Desktop2Purifier.Water(tds = 620f, ftds = 35f, toc = 2.5f, ftoc = 1.5f, cod = 1.2f, fcod = 0.3f)
        val home = Desktop2StandIns.openHome(Desktop2StandIns.registerPurifier(purifier))
        // No test has run yet, so the empty-state view is visible.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tvNone).visibility)

        shadowOf(home).clickMenuItem(R.id.menuRefresh)
        until { fragment(home, "MONITOR_DIALOG") is MonitorProgressDialog }
        until { home.findViewById<View>(R.id.tvNone).visibility == View.GONE }
        // Moves the clock three seconds so delayed posts get to run before the dialog is checked
        // to be gone.
        later(3000)
        // The rings show the filtered values and tvOriTds shows the raw one. ftoc 1.5 gives "1.5",
        // ftds 35f gives "35" with no decimal, and tds 620f gives "620".
        assertEquals("1.5", home.findViewById<TextView>(R.id.tvToc).text.toString())
        assertEquals("35", home.findViewById<TextView>(R.id.tvTds).text.toString())
        assertEquals("620", home.findViewById<TextView>(R.id.tvOriTds).text.toString())
        assertEquals(home.getString(R.string.fair), home.findViewById<TextView>(R.id.tvScore).text.toString())
        assertEquals(null, fragment(home, "MONITOR_DIALOG"))

        home.findViewById<View>(R.id.llToc).performClick()
        val detail = Desktop2StandIns.next(TargetDetailActivity::class.java)
        until { detail.findViewById<TextView>(R.id.tvNumber)?.text.toString() == "1.5" }
        // A TOC of 1.5 is drawn in the yellow target colour.
        assertEquals(detail.resources.getColor(R.color.desktop2_target_yellow), detail.findViewById<TextView>(R.id.tvNumber).currentTextColor)
    }

    /** Share: the monitor page as an image in the share dialog, sent to an app (WeChat isn't here). */
    @Test
    fun shareTheMonitorPage() {
        StandIn.signIn()
        val purifier = Desktop2StandIns.newPurifier()
        // Joined and measured before the home opens, so the page being shared already has results.
        purifier.join()
        purifier.measure()
        val home = Desktop2StandIns.openHome(Desktop2StandIns.registerPurifier(purifier))
        // Storage permission is granted up front, before the share image is made.
        shadowOf(home.application).grantPermissions(*PermissionConstants.READ_WRITE_STORAGE)

        shadowOf(home).clickMenuItem(R.id.menuShare)
        until { fragment(home, "DIALOG_SHARE") is ShareDialog }
        val share = fragment(home, "DIALOG_SHARE") as ShareDialog
        // Each poll advances the clock 200 ms so delayed work can finish, until the dialog's
        // `share` is set.
        until { later(200); share.share != null }
        share.requireView().findViewById<View>(R.id.flShareWebchat).performClick()
        // The chat app is not installed under Robolectric, so the only visible outcome is the
        // not-installed toast.
        assertEquals(home.getString(org.telvemex.library.R.string.webchat_not_installed), ShadowToast.getTextOfLatestToast())
    }

    /** An RPC to a device that is offline (5002) shows the offline dialog. */
    @Test
    fun offlineDeviceShowsTheOfflineDialog() {
        StandIn.signIn()
        val purifier = Desktop2StandIns.newPurifier()
        val home = Desktop2StandIns.openHome(Desktop2StandIns.registerPurifier(purifier))
        // Set offline only after openHome, because its MQTT start waits for the device to answer a
        // probe.
        Desktop2StandIns.server.iot.device(purifier.mac)!!.online = false

        shadowOf(home).clickMenuItem(R.id.menuRefresh)
        until { fragment(home, "DIALOG_FAILED") is ImageOneButtonDialog }
        assertEquals(home.getString(R.string.desktop2_offline),
            fragment(home, "DIALOG_FAILED")!!.requireView().findViewById<TextView>(org.telvemex.library.R.id.tvContent).text.toString())
        // The failure shows only as the dialog, with no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
