package org.telvemex.cxj

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.telvemex.cxj.mvp.home.dialog.FilterBuyDialog
import org.telvemex.cxj.mvp.home.dialog.ShareDialog
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.testing.StandIn
import org.telvemex.user.Screens

@RunWith(RobolectricTestRunner::class)
class CxjHomeTest {

    @After
    fun close() = Screens.closeAll()

    /**
     * Filter life tab: the dispenser's reports reach both filters over MQTT (and are acknowledged);
     * Buy opens the store dialog.
     */
    @Test
    fun filterLifeFollowsTheDevice() {
        StandIn.signIn()
        val device = CxjStandIns.registerDispenser()
        val platform = CxjStandIns.server.iot
        platform.join(device.uuid!!, 5)
        val home = CxjStandIns.openHome(device)
        CxjStandIns.startMqtt()

        val pcf = home.findViewById<TextView>(R.id.tvPbPCF)
        val ro = home.findViewById<TextView>(R.id.tvPbRO)
        assertEquals("100%", pcf.text.toString())
        // the app subscribes once connected: the device reports until its value shows
        StandIn.waitFor { platform.report(device.uuid!!, mapOf("r_filterA" to 40)); pcf.text.toString() == "40%" }
        platform.report(device.uuid!!, mapOf("r_filterB" to 4))
        StandIn.waitFor { ro.text.toString() == "4%" }
        // each message is acknowledged on its request's response topic
        StandIn.waitFor { platform.rpcAnswers.values.any { it.contains("\"method\":\"r_filterB\"") } }
        assertEquals(home.resources.getColor(R.color.cxj_filter_quantity_warning_text_color),
            home.findViewById<TextView>(R.id.tvRO).currentTextColor)

        home.findViewById<TextView>(R.id.btnBuy).performClick()
        StandIn.waitFor { home.supportFragmentManager.fragments.any { f -> f.childFragmentManager.findFragmentByTag("DIALOG_BUY") is FilterBuyDialog } }
    }

    /**
     * Monitor tab: a finished water test (r_monPg 100) brings the raw and filtered TDS and the
     * verdict; Share renders the page into the share dialog. The water-quality tab explains TDS.
     */
    @Test
    fun monitorShowsTheLatestTestAndSharesIt() {
        StandIn.signIn()
        val device = CxjStandIns.registerDispenser()
        val platform = CxjStandIns.server.iot
        platform.join(device.uuid!!, 5)
        val home = CxjStandIns.openHome(device)
        CxjStandIns.startMqtt()
        assertEquals(View.VISIBLE, home.findViewById<TextView>(R.id.tvNone).visibility)
        CxjStandIns.awaitMqtt(device)

        platform.report(device.uuid!!, mapOf("r_tds" to 236, "r_ftds" to 12, "color" to "green", "r_monPg" to 100))
        val filtered = home.findViewById<TextView>(R.id.tv_f_tds_value)
        StandIn.waitFor { filtered.text.toString() == "12" }
        assertEquals("236", home.findViewById<TextView>(R.id.tv_tds_value).text.toString())
        assertEquals(home.getString(R.string.cxj_water_quality_des_can_drink), home.findViewById<TextView>(R.id.tvScore).text.toString())
        assertEquals(View.GONE, home.findViewById<TextView>(R.id.tvNone).visibility)

        shadowOf(home.application).grantPermissions(*PermissionConstants.READ_WRITE_STORAGE)
        shadowOf(home).clickMenuItem(R.id.menuShare)
        StandIn.waitFor {
            home.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("DIALOG_SHARE") is ShareDialog }
        }

        home.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        StandIn.waitFor { home.findViewById<View>(R.id.llHistory)?.isShown == true }

        // as on a rotation: the system makes the share dialog again from the saved state
        val rebuilt = StandIn.rebuild(home)
        StandIn.waitFor {
            rebuilt.supportFragmentManager.fragments.any { (it.childFragmentManager.findFragmentByTag("DIALOG_SHARE") as? ShareDialog)?.view != null }
        }
    }

    /** Refresh asks the platform for the dispenser again and shows the water test it now holds. */
    @Test
    fun refreshShowsTheNewerTest() {
        StandIn.signIn()
        val device = CxjStandIns.registerDispenser()
        val platform = CxjStandIns.server.iot
        platform.join(device.uuid!!, 5)
        val home = CxjStandIns.openHome(device)
        platform.report(device.uuid!!, mapOf("r_tds" to 180, "r_ftds" to 9, "color" to "green"))
        assertEquals(View.VISIBLE, home.findViewById<TextView>(R.id.tvNone).visibility)

        shadowOf(home).clickMenuItem(R.id.menuRefresh)
        StandIn.waitFor { home.findViewById<TextView>(R.id.tv_f_tds_value).text.toString() == "9" }
        assertEquals("180", home.findViewById<TextView>(R.id.tv_tds_value).text.toString())
    }
}
