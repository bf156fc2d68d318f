package org.telvemex.pen

import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.telvemex.pen.mvp.home.HomeActivity
import org.telvemex.testing.StandIn
import stubs.ble.PenDevice
import stubs.server.PenApi

/** Base of the tests that start on the pen's home screen, after its first measurement. */
abstract class PenHomeTest {

    protected val controllers = ArrayList<ActivityController<*>>()
    protected lateinit var pen: PenDevice
    protected lateinit var server: PenApi.Pen

    @After
    fun close() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        RxJavaPlugins.reset()
    }

    /** Opens the home screen of a bound pen, which measures at once; setUp sets the pen up before. */
    protected fun openHome(setUp: PenDevice.() -> Unit): HomeActivity {
        PenTesting.signIn()
        pen = PenTesting.pen()
        val device = PenTesting.bind()
        pen.setUp()
        val controller = Robolectric.buildActivity(HomeActivity::class.java, PenTesting.homeIntent(device)).setup()
        controllers.add(controller)
        server = PenTesting.serverPen(device)
        return controller.get()
    }

    /** The home screen after its first record. */
    protected fun measure(): HomeActivity {
        val home = openHome {
            reading = PenDevice.Reading(time = 1_700_000_000, score = 8.6, toc = 1.2, cod = 3.2, ntu = 0.4, tds = 123, temperature = -1.5)
        }
        StandIn.waitFor { server.records.isNotEmpty() }
        return home
    }
}
