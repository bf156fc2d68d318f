/*
 * Robolectric tests of the purifier home's filter tab. Each test adds a purifier reporting three
 * filter lives, opens its home, and turns to the filter tab through the drawer link. The tests
 * check the rings and the warning dot, the detail screen a ring opens and how it is rebuilt, and
 * the intent the buy dialog starts.
 */
package org.telvemex.desktop

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telvemex.desktop.mvp.home.MainActivity
import org.telvemex.desktop.mvp.home.filter.FilterDetailActivity
import org.telvemex.desktop.mvp.home.filter.FilterFragment
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.testing.StandIn

@RunWith(RobolectricTestRunner::class)
class FilterTabTest {
    private val host = DesktopHost()

    @After
    fun close() = host.close()

    private fun openFilterTab(lives: IntArray): MainActivity {
        host.signIn()
        val home = host.openHome(host.add(host.purifier().apply { this.lives = lives }))
        // the drawer's "filter life" link turns to the filter tab
        home.findViewById<View>(R.id.tvFilterLife).performClick()
        assertEquals(MainActivity.PAGER_POSITION_FILTER, home.findViewById<ViewPager>(R.id.viewPager).currentItem)
        return home
    }

    @Test
    fun theRingsShowThePurifiersFiltersAndATapOpensTheFiltersDetail() {
        val home = openFilterTab(intArrayOf(80, 45, 6))
        val ring3 = home.findViewById<CircleProgressBar>(R.id.pbFilter3)
        // The rings show the purifier's values only after they arrive, so the third ring is waited
        // for before the others are read.
        StandIn.waitFor { ring3.progress == 6 }
        assertEquals(45, home.findViewById<CircleProgressBar>(R.id.pbFilter2).progress)
        // a filter under 10 % puts the warning dot on the filter tab
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.vIndicator1).visibility)

        // Tapping the second filter's row starts the detail screen, which shows that filter's ring
        // at 45 and alpha 1, with a tip that mentions RO.
        val detail = host.launch<FilterDetailActivity> { home.findViewById<View>(R.id.llFilter2).performClick() }
        assertEquals(45, detail.findViewById<CircleProgressBar>(R.id.pbFilter2).progress)
        assertEquals(1f, detail.findViewById<View>(R.id.llFilter2).alpha)
        assertTrue(detail.findViewById<TextView>(R.id.tvFilterTip).text.contains("RO"))
    }

    @Test
    fun theFiltersDetailIsRebuiltWithItsScreen() {
        val home = openFilterTab(intArrayOf(80, 45, 6))
        StandIn.waitFor { home.findViewById<CircleProgressBar>(R.id.pbFilter3).progress == 6 }
        val detail = host.launch<FilterDetailActivity> { home.findViewById<View>(R.id.llFilter2).performClick() }
        // as on a rotation: the system makes the detail again from the saved state
        val rebuilt = StandIn.rebuild(detail)
        // The rebuilt detail shows the same 45 and alpha 1 as before the rebuild.
        assertEquals(45, rebuilt.findViewById<CircleProgressBar>(R.id.pbFilter2).progress)
        assertEquals(1f, rebuilt.findViewById<View>(R.id.llFilter2).alpha)
    }

    @Test
    fun buyingOpensTheChosenShopAtTheChosenFilter() {
        val home = openFilterTab(intArrayOf(80, 80, 80))
        val filters = home.supportFragmentManager.fragments.filterIsInstance<FilterFragment>().single()
        filters.requireView().findViewById<View>(R.id.btnBuy).performClick()
        StandIn.waitFor { filters.childFragmentManager.findFragmentByTag("DIALOG_BUY") != null }
        val dialog = filters.childFragmentManager.findFragmentByTag("DIALOG_BUY") as Fragment
        // The test taps the shop, then the second filter, then OK. The started intent is
        // ACTION_VIEW of a shop page for that filter, and the dialog is removed afterwards.
        dialog.requireView().findViewById<View>(R.id.btnJd).performClick()
        dialog.requireView().findViewById<View>(R.id.tvFilter2).performClick()
        dialog.requireView().findViewById<View>(R.id.btnOk).performClick()
        val shop = host.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, shop.action)
        assertEquals("https://shop.example/desktop/jd/1", shop.dataString)
        StandIn.waitFor { !dialog.isAdded }
    }
}
