package org.telvemex.library

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Checks that Robolectric starts App from the manifest, and that App.instance and the component's
 * bus are that same app's. It also checks that the seven modules exist in exactly this order and
 * that each holds the app.
 */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun appFromTheManifestStartsEveryPart() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.instance)
        assertSame(app.rxBus, App.appComponent.rxBus)
        // A list comparison, so any change in module order fails as well.
        assertEquals(listOf("org.telvemex.tap.Application", "org.telvemex.cxj.Application", "org.telvemex.desktop.Application",
                "org.telvemex.pen.PenApplication", "org.telvemex.fount.TapApplication",
                "org.telvemex.user.Application", "org.telvemex.desktop2.Application"), app.modules.map { it.javaClass.name })
        app.modules.forEach { assertSame(app, it.app) }
    }
}
