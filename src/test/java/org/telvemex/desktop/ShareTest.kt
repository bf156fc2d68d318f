/*
 * Robolectric tests of the share dialog for the monitor card. openShare grants the storage
 * permissions, signs in and adds a purifier that has already measured. It then opens the home,
 * waits for its TOC, and opens DIALOG_SHARE from the share menu. Last, it waits until the dialog's
 * private field share is set, read by reflection. One test checks that the card copies the home's
 * TOC and that sharing to WeChat toasts and closes the dialog. The other test rebuilds the home
 * and checks that the recreated dialog shows the same TOC.
 */
package org.telvemex.desktop

import android.Manifest
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.telvemex.desktop.mvp.home.MainActivity
import org.telvemex.desktop.mvp.home.dialog.ShareDialog
import org.telvemex.desktop.mvp.home.main.MainFragment
import org.telvemex.testing.StandIn

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val host = DesktopHost()

    @After
    fun close() = host.close()

    /** The home with its monitor card's share dialog open, once the card's picture is written. */
    private fun openShare(): Pair<MainActivity, ShareDialog> {
        // Granted up front, so writing the card's picture is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        host.signIn()
        val purifier = host.purifier()
        val device = host.add(purifier)
        // Measured before the home opens, so the card has values to draw.
        purifier.measureNow()
        val home = host.openHome(device)
        // Waits for a TOC value first; the card copies what the home shows.
        StandIn.waitFor { home.findViewById<TextView>(R.id.tvToc).text.isNotEmpty() }

        shadowOf(home).clickMenuItem(R.id.menuShare)
        val monitor = home.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        StandIn.waitFor { monitor.childFragmentManager.findFragmentByTag("DIALOG_SHARE")?.view != null }
        val share = monitor.childFragmentManager.findFragmentByTag("DIALOG_SHARE") as ShareDialog
        // the card's picture is written on a thread of its own; the share targets work once it is
        val written = ShareDialog::class.java.getDeclaredField("share").apply { isAccessible = true }
        StandIn.waitFor { written.get(share) != null }
        return home to share
    }

    @Test
    fun theMonitorCardIsDrawnAndSharedToWeChat() {
        val (home, share) = openShare()
        // The card shows the same TOC text as the home.
        assertEquals(home.findViewById<TextView>(R.id.tvToc).text, share.requireView().findViewById<TextView>(R.id.tvToc).text)

        share.requireView().findViewById<View>(R.id.flShareWebchat).performClick()
        // WeChat is not on this phone: the share says so
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast())
        // After the toast, the dialog dismisses itself.
        StandIn.waitFor { !share.isAdded }
    }

    @Test
    fun theShareDialogIsRebuiltWithItsScreen() {
        val (home, share) = openShare()
        // Copied to a String before the rebuild, because the old view goes away with the old
        // activity.
        val toc = share.requireView().findViewById<TextView>(R.id.tvToc).text.toString()
        // as on a rotation: the system makes the dialog again from the saved state
        val rebuilt = StandIn.rebuild(home)
        val monitor = rebuilt.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        StandIn.waitFor { monitor.childFragmentManager.findFragmentByTag("DIALOG_SHARE")?.view != null }
        val again = monitor.childFragmentManager.findFragmentByTag("DIALOG_SHARE") as ShareDialog
        assertEquals(toc, again.requireView().findViewById<TextView>(R.id.tvToc).text.toString())
    }
}
