package org.telvemex.cxj

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telvemex.cxj.mvp.home.dialog.FilterBuyDialog
import org.telvemex.testing.StandIn

@RunWith(RobolectricTestRunner::class)
class CxjHomeTest {

    /** Filter life tab: the dispenser's reports reach both filters over MQTT; Buy opens the store dialog. */
    @Test
    fun filterLifeFollowsTheDevice() {
        CxjStandIns.signIn()
        val device = CxjStandIns.registerDispenser()
        val platform = CxjStandIns.server.iot
        platform.join(device.uuid!!, 5)
        val home = CxjStandIns.openHome(device).get()
        CxjStandIns.startMqtt()

        val pcf = home.findViewById<TextView>(R.id.tvPbPCF)
        val ro = home.findViewById<TextView>(R.id.tvPbRO)
        assertEquals("100%", pcf.text.toString())
        // the app subscribes once connected: the device reports until its value shows
        StandIn.waitFor { platform.report(device.uuid!!, mapOf("r_filterA" to 40)); pcf.text.toString() == "40%" }
        platform.report(device.uuid!!, mapOf("r_filterB" to 4))
        StandIn.waitFor { ro.text.toString() == "4%" }
        assertEquals(home.resources.getColor(R.color.cxj_filter_quantity_warning_text_color),
            home.findViewById<TextView>(R.id.tvRO).currentTextColor)

        home.findViewById<TextView>(R.id.btnBuy).performClick()
        StandIn.waitFor { home.supportFragmentManager.fragments.any { f -> f.childFragmentManager.findFragmentByTag("DIALOG_BUY") is FilterBuyDialog } }
    }
}
