/*
 * Checks that an ARouter path opens its activity and delivers the Bundle extras, which the
 * activity reads through its injector. A saved login and the installed version code are set up
 * first, so clearing the login can be seen afterwards.
 */
package org.telvemex.user

import android.os.Bundle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.user.contact.UserContact
import org.telvemex.user.mvp.MainActivity
import org.telvemex.user.mvp.SplashActivity

@RunWith(RobolectricTestRunner::class)
class RouteTest {

    @After
    fun close() = Screens.closeAll()

    @Test
    fun aRouteOpensItsActivityWithItsExtras() {
        val from = Screens.open(MainActivity::class.java)
        // Stores the installed version code as the last version seen by the splash.
        PreferencesUtils.putInt(SplashActivity.PREFERENCE_LAST_VERSION, CommonUtil.getVersionCode(from))
        // Saves a login, so the effect of the clear extra can be observed.
        UserContact.Presenter.saveLoginInfo("13800000000", EncryptUtil.getServerEncryptPassword("secret1"), "mobile")
        ActivityUtils.startActivity("/user/splash", Bundle().put("clear", true), context = from)
        val splash = Screens.next(from, SplashActivity::class.java)
        // the splash read its extra through its injector: the saved login is gone
        assertEquals(true, splash.clear)
        // With clear set to true, the saved user name is reset to an empty string.
        assertEquals("", PreferencesUtils.getString("user_name"))
    }
}
