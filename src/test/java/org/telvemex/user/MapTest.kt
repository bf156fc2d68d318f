/*
 * Robolectric tests of the map screen, reached through the "/user/map" route from MainActivity.
 * The phone's location, its city and the geocoder's answer are set with system properties before
 * the screen opens. tapCentre() taps the middle of the map view and reads the name shown for the
 * point there. close() destroys the screens and clears every property in settings, so one test's
 * location never reaches the next.
 */
package org.telvemex.user

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ListView
import android.widget.TextView
import com.baidu.mapapi.map.MapView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.widget.magicindicator.buildins.UiUtil
import org.telvemex.testing.StandIn
import org.telvemex.user.mvp.MainActivity
import org.telvemex.user.mvp.map.MapActivity
import org.telvemex.user.widget.citypicker.CityPickerDialogFragment
import org.telvemex.user.widget.citypicker.db.DBManager

@RunWith(RobolectricTestRunner::class)
class MapTest {

    private val server = StandIn.server
    /**
     * Lists every system property these tests set, so close() can clear them all.
     */
    private val settings = listOf("stub.location.lat", "stub.location.lng", "stub.location.city", "stub.geocoder.city", "baidu.geocoder.url")

    @After
    fun close() {
        Screens.closeAll()
        settings.forEach { System.clearProperty(it) }
    }

    /** Taps the middle of the map (where it is centred) and gives the info window's place. */
    private fun tapCentre(map: MapActivity): String {
        val view = map.findViewById<MapView>(R.id.mvMap)
        // Centre of the area to the right of an 8 dp offset: if 8 dp is 16 px and the view is 1000
        // px wide, x = 16 + 984 / 2 = 508.
        val x = UiUtil.dip2px(map, 8) + (view.width - UiUtil.dip2px(map, 8)) / 2f
        val y = view.height / 2f
        val time = SystemClock.uptimeMillis()
        // A down event and an up event at the same point, 50 ms apart, together make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        return map.findViewById<TextView>(R.id.tv_poi).text.toString()
    }

    @Test
    fun theMapShowsTheServersPointsAndThePickedCityMovesIt() {
        // Coordinates come from the city database, so each point sits exactly where the map
        // centres on that city.
        val shanghai = DBManager.getInstance().getCityByName("上海")!!
        val beijing = DBManager.getInstance().getCityByName("北京")!!
        server.user.addPoi("People's Square", 8.2, shanghai.lat, shanghai.lon)
        server.user.addPoi("Tiananmen", 4.1, beijing.lat, beijing.lon)
        // the phone is in Shanghai; the geocoder answers from its setting
        System.setProperty("stub.location.lat", shanghai.lat.toString())
        System.setProperty("stub.location.lng", shanghai.lon.toString())
        System.setProperty("stub.location.city", "上海市")
        System.setProperty("stub.geocoder.city", "上海市")
        System.setProperty("baidu.geocoder.url", server.baseUrl.removeSuffix("apis/") + "geocoder")
        val from = Screens.open(MainActivity::class.java)
        // Location permission is granted before the map opens.
        shadowOf(from.application).grantPermissions(*PermissionConstants.LOCATION)

        ActivityUtils.startActivity("/user/map", context = from)
        val map = Screens.next(from, MapActivity::class.java)
        val title = map.findViewById<TextView>(R.id.tvTitle)
        // The title carries a trailing space, and the view must have a width before tapCentre can
        // compute a point.
        StandIn.waitFor { title.text.toString() == "上海 " && map.findViewById<MapView>(R.id.mvMap).width > 0 }
        // Taps are retried until the map has loaded its points and the info window names the one
        // in the centre.
        StandIn.waitFor { tapCentre(map) == "People's Square" }
        assertEquals(map.getString(R.string.water_score) + " 8.2", map.findViewById<TextView>(R.id.tv_score).text.toString())

        // The geocoder is switched to Beijing before the pick, so the move is answered with the
        // new city.
        System.setProperty("stub.geocoder.city", "北京市")
        map.findViewById<android.view.View>(R.id.toolbar).performClick()
        val picker = Screens.dialog(map, CityPickerDialogFragment::class.java)
        val cities = picker.requireView().findViewById<ListView>(R.id.lvCities)
        // first() throws if no row reads Beijing, which fails the test.
        val row = (0 until cities.adapter.count).first { cities.adapter.getItem(it) == "Beijing" }
        cities.performItemClick(null, row, row.toLong())
        StandIn.waitFor { title.text.toString() == "北京 " }
        StandIn.waitFor { tapCentre(map) == "Tiananmen" }
    }

    /** Located in a prefecture-level city that is no big one (Changzhou), the map opens on it. */
    @Test
    fun theMapOpensInAnyCityThePhoneIsIn() {
        // Changzhou is used because it is a prefecture-level city that is not one of the largest.
        val changzhou = DBManager.getInstance().getCityByName("常州")!!
        System.setProperty("stub.location.lat", changzhou.lat.toString())
        System.setProperty("stub.location.lng", changzhou.lon.toString())
        System.setProperty("stub.location.city", "常州市")
        System.setProperty("stub.geocoder.city", "常州市")
        System.setProperty("baidu.geocoder.url", server.baseUrl.removeSuffix("apis/") + "geocoder")
        val from = Screens.open(MainActivity::class.java)
        shadowOf(from.application).grantPermissions(*PermissionConstants.LOCATION)

        ActivityUtils.startActivity("/user/map", context = from)
        val map = Screens.next(from, MapActivity::class.java)
        StandIn.waitFor { map.findViewById<TextView>(R.id.tvTitle).text.toString() == "常州 " }
    }
}
