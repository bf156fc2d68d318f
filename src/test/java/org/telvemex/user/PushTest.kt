/*
 * Robolectric tests of what happens when a push notification is tapped. tap() points ARouter at
 * the current Application, starts the push service and delivers a notification click, then returns
 * the intent started on the Application. Tests inspect that intent, and some open it with Screens
 * to follow where home and PushRedirectActivity lead. Only the first test signs in; the others run
 * signed out, because close() signs out after every test.
 */
package org.telvemex.user

import android.content.Intent
import android.widget.TextView
import com.baidu.android.pushservice.PushManager
import com.baidu.android.pushservice.PushServiceStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telvemex.library.api.IotLoader
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.testing.StandIn
import org.telvemex.user.mvp.SplashActivity
import org.telvemex.user.mvp.home.DeviceBrandActivity
import org.telvemex.user.mvp.home.HomeActivity
import org.telvemex.user.mvp.login.PushRedirectActivity
import org.telvemex.user.widget.FilterBuyDialog

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val server = StandIn.server
    /**
     * A getter, so every use reads the Application of the running test, which is new for each
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun close() = Screens.closeAll()

    /** The push service shows a notification for this message and the user taps it. */
    private fun tap(message: JSONObject): Intent {
        // Must run before the notification click, so ARouter starts activities on this test's
        // Application.
        Routes.hostInThisApp()
        PushManager.startWork(app, 0, app.getString(R.string.baidu_push_id))
        // optString returns an empty string when a key is absent, so the message need not include
        // a description.
        assertTrue(PushServiceStandIn.deliverNotificationClick(app, message.optString("title"), message.optString("description"), message.toString()))
        StandIn.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aTapWhileSignedInOpensHomeWithItsDevice() {
        val phone = Screens.newPhone()
        Screens.account(phone, "secret1")
        Screens.signIn(phone, "secret1")
        var device: IotDeviceDetail? = null
        // Registers a type 6 device for the signed-in user; an error is rethrown and fails the
        // test.
        IotLoader.instance.registerDevice("AA:00:00:00:02:06", "Kitchen", 6, null, null).subscribe({ device = it.data }, { throw it })
        StandIn.waitFor { device != null }
        val target = org.telvemex.desktop2.mvp.home.MainActivity::class.java

        val intent = tap(JSONObject().put("code", 1).put("title", "Filter").put("description", "Time for a new filter")
            .put("device_id", device!!.deviceId).put("device_type", 6))
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        // The intent marks itself as coming from a push and carries the device id.
        assertTrue(intent.getBooleanExtra("extra_push", false))
        assertEquals(device!!.deviceId, intent.getStringExtra("extra_id"))
        // home opens the device the message is about
        val home = Screens.open(HomeActivity::class.java, intent)
        val opened = Screens.startedBy(home)
        assertEquals(target.name, opened.component!!.className)
        assertEquals(device!!.deviceId, opened.getParcelableExtra<IotDeviceDetail>("device")!!.deviceId)
        // The message code, 1 here, is passed on to the device screen.
        assertEquals(1, opened.getIntExtra("extra_code", 0))

        // a sale message about it while home is open: home hears of it, offers filters and opens the device
        val again = tap(JSONObject().put("code", 3).put("title", "Filter sale").put("description", "Half price")
            .put("device_id", device!!.deviceId).put("device_type", 6))
        // The second tap reaches the home screen that is already running as a new intent, not as a
        // new screen.
        Screens.newIntent(home, again)
        val offer = Screens.dialog(home, FilterBuyDialog::class.java)
        assertEquals("Filter sale", offer.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        // The device screen is opened again, now with code 3.
        assertEquals(3, Screens.startedBy(home).getIntExtra("extra_code", 0))
    }

    @Test
    fun aTapWhileSignedOutOpensTheSplash() {
        // No user is signed in here, so the tap leads to the splash instead of home.
        val intent = tap(JSONObject().put("code", 3).put("title", "Sale"))
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
    }

    @Test
    fun aRedirectThatNeedsNoSignInOpensItsTarget() {
        // is_need_login set to false lets the redirect open class_name without checking for a
        // sign-in.
        val redirect = Screens.open(PushRedirectActivity::class.java, Intent(app, PushRedirectActivity::class.java)
            .putExtra("class_name", DeviceBrandActivity::class.java.name).putExtra("is_need_login", false))
        val opened = Screens.startedBy(redirect)
        assertEquals(DeviceBrandActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getBooleanExtra(PushRedirectActivity.IS_FROM_PUSH, false))
        // The redirect finishes itself once it has started its target.
        assertTrue(redirect.isFinishing)
    }
}
