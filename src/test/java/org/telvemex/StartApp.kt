package org.telvemex

import android.app.Activity
import android.view.View
import android.widget.Button
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.telvemex.testing.StandIn
import org.telvemex.user.R
import org.telvemex.user.Screens
import org.telvemex.user.mvp.MainActivity
import org.telvemex.user.mvp.SplashActivity
import org.telvemex.user.mvp.index.IndexActivity
import org.telvemex.user.widget.flow.ViewFlow

/**
 * Starts the app as a phone does, against the stand-in server: the manifest's launcher, then each
 * screen it opens, to the first screen of a new install, the sign-in chooser.
 *
 *     mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @After
    fun close() = Screens.closeAll()

    @Test
    fun startApp() {
        val server = StandIn.server
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Screens.open(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch)
        val splash = Screens.next(launcher, SplashActivity::class.java)
        // the first start of this version shows the intro pages; the last one leads on
        val intro = Screens.next(splash, IndexActivity::class.java)
        val pages = intro.findViewById<ViewFlow>(R.id.vf_page)
        pages.currentItem = pages.viewsCount - 1
        StandIn.waitFor {
            (0 until pages.childCount).any { pages.getChildAt(it).findViewById<Button>(R.id.btn_next).visibility == View.VISIBLE }
        }
        (0 until pages.childCount).map { pages.getChildAt(it).findViewById<Button>(R.id.btn_next) }
            .first { it.visibility == View.VISIBLE }.performClick()
        val chooser = Screens.next(intro, MainActivity::class.java)
        assertNotNull(chooser.supportFragmentManager.findFragmentByTag("SELECT"))
        println("StartApp: the app shows the sign-in chooser (${chooser.javaClass.name}); stand-in server at ${server.baseUrl}")
    }
}
