package org.telvemex.testing

import android.app.Activity
import android.os.Looper
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.telvemex.library.App
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.HttpManager
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.api.ObjectLoader
import org.telvemex.library.model.User
import stubs.server.StandInServer
import java.util.concurrent.atomic.AtomicInteger

/**
 * The stand-in server for the tests: started once on a free port of this machine, with the app's
 * server settings (AppConstants) pointed at it before the app's first request.
 */
object StandIn {

    val server: StandInServer by lazy {
        StandInServer().start().also {
            System.setProperty("app.server.url", it.baseUrl)
            System.setProperty("iot.server.host", "127.0.0.1")
            System.setProperty("mqtt.port", it.broker!!.port.toString())
        }
    }

    private val accounts = AtomicInteger()

    /** A new account on the server, signed in, as the app's user. */
    fun signIn(): User {
        val n = accounts.incrementAndGet()
        val account = server.accounts.create("1390000%04d".format(n), null, "x")
        signIn(account.id)
        val user = User(account.id, account.phone, null, "user $n", null, null, null, null)
        App.instance.user = user
        return user
    }

    /** The app signed in as this account: a session of its own, and no earlier sign-in's cookie. */
    fun signIn(accountId: String) {
        signOut()
        HttpManager.setToken(server.newSession(accountId))
    }

    /** The app's session cookie lives in HttpManager for the whole test run: it is dropped. */
    fun signOut() {
        (HttpManager::class.java.getDeclaredField("cookies").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Runs the main looper until the condition holds: replies arrive on other threads and are
     * delivered on the main one.
     */
    fun waitFor(timeoutMillis: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out after $timeoutMillis ms")
            Thread.sleep(20)
        }
    }

    /**
     * Rebuilds the activity as a rotation does (its state saved, a new one made from it) and
     * returns the new one. The activity must come from an ActivityController.
     */
    fun <T : Activity> rebuild(activity: T): T = controller(activity).recreate().get().also { waitFor { true } }

    /** The ActivityController the activity came from. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> controller(activity: T) = ShadowActivity::class.java.getDeclaredField("controller")
            .apply { isAccessible = true }.get(shadowOf(activity)) as ActivityController<T>

    /** The result of one of the app's loader calls; a failure fails the test with its message. */
    fun <T> load(call: Observable<ObjectLoader.BaseResponse<T>>, timeoutMillis: Long = 10000): T {
        var result: T? = null
        var error: String? = null
        call.subscribe(object : LoaderSubscriber<T>(null) {
            override fun onSuccess(t: T) {
                result = t
            }

            override fun onError(e: ExceptionHandler.ResponseThrowable) {
                error = e.mMessage ?: "error ${e.code}"
            }
        })
        waitFor(timeoutMillis) { result != null || error != null }
        assertEquals(null, error)
        return result!!
    }
}
