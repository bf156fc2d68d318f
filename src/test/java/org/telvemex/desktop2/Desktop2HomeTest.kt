package org.telvemex.desktop2

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telvemex.desktop2.mvp.home.dialog.FilterBuyDialog
import org.telvemex.testing.StandIn

@RunWith(RobolectricTestRunner::class)
class Desktop2HomeTest {

    /** Filter tab (extra_code 1): the water drawn reaches filter % and count over MQTT; Buy opens the shops. */
    @Test
    fun filterTabFollowsTheWaterDrawn() {
        Desktop2StandIns.signIn()
        val purifier = Desktop2StandIns.newPurifier()
        val home = Desktop2StandIns.openHome(Desktop2StandIns.registerPurifier(purifier), extraCode = 1)
        assertEquals(0, home.findViewById<ViewPager>(R.id.viewPager).currentItem)
        val percent = home.findViewById<TextView>(R.id.tvFilterQuantity)
        assertEquals("100", percent.text.toString())

        purifier.dispense(1900)
        StandIn.waitFor { percent.text.toString() == "5" }
        assertEquals("1900", home.findViewById<TextView>(R.id.tvFilterWaterQuantity).text.toString())
        assertEquals(home.resources.getColor(R.color.desktop2_filter_quantity_lower_than_5_text_color), percent.currentTextColor)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.vIndicator1).visibility)

        home.findViewById<View>(R.id.btnBuy).performClick()
        StandIn.waitFor { home.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("DIALOG_BUY") is FilterBuyDialog } }
    }
}
