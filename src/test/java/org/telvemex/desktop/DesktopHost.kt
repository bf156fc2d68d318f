package org.telvemex.desktop

import android.app.Activity
import android.content.Intent
import io.reactivex.Scheduler
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.telvemex.desktop.loader.DesktopLoader
import org.telvemex.desktop.mqtt.MqConstants
import org.telvemex.desktop.mvp.home.MainActivity
import org.telvemex.desktop.mvp.mqtt.MqttService
import org.telvemex.library.App
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.model.User
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.testing.Services
import org.telvemex.testing.StandIn
import stubs.device.DesktopPurifier
import stubs.server.DesktopApi
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * What the desktop tests share: a signed-in user on the stand-in server (until the user part's
 * sign-in is in the build), purifier stand-ins on line, added through the app's own register
 * call, and the home opened as the device list opens it (route /desktop/home, the device under
 * "device") with its MqttService running. close() ends them all.
 */
class DesktopHost {
    val server = StandIn.server
    val api: DesktopApi = DesktopApi.of(server)
    val services = Services().bindPaho()
    private val purifiers = ArrayList<DesktopPurifier>()
    private val activities = ArrayList<ActivityController<out Activity>>()

    fun signIn(): String {
        val account = server.accounts.create("139${Random().nextInt(100000000)}", null, "hash")
        StandIn.signIn(account.id)
        App.instance.user = User().apply { setId(account.id) }
        return account.id
    }

    /** A purifier with a MAC of its own, quick to measure, flush and sterilise. */
    fun purifier(): DesktopPurifier {
        val mac = (1..6).joinToString("") { String.format("%02X", Random().nextInt(256)) }
        return DesktopPurifier(server, mac).apply { stepMillis = 50 }.also { purifiers.add(it) }
    }

    /** Adds the purifier (on line) to the signed-in user through the app's own register call. */
    fun add(purifier: DesktopPurifier, name: String = "Kitchen"): YimuDevice {
        if (!purifier.isOnline) purifier.online()
        return StandIn.load(DesktopLoader.instance.bind(purifier.mac, name, "home", "secret", null, null))
    }

    /**
     * Opens the device's home by its route, as the device list does, and waits until its MQTT
     * link carries answers: the app asks the purifier's status until one comes back.
     */
    fun openHome(device: YimuDevice): MainActivity {
        val home = launch<MainActivity> { ActivityUtils.startActivity("/desktop/home", "device", device) }
        val service = services.run().filterIsInstance<MqttService>().single()
        // its token first: a request before it would have it ask for a second one
        val token = MqttService::class.java.getDeclaredField("token").apply { isAccessible = true }
        StandIn.waitFor { token.get(service) != null }
        val answers = Answers()
        App.instance.rxBus.register(answers, RxBus.MyLifecycleProvider())
        var asked = 0L
        StandIn.waitFor {
            if (answers.heard == 0 && System.currentTimeMillis() - asked > 500) {
                App.instance.rxBus.post(MqConstants.DesktopRequestEvent.Status)
                asked = System.currentTimeMillis()
            }
            answers.heard > 0
        }
        App.instance.rxBus.unRegister(answers)
        return home
    }

    class Answers {
        var heard = 0

        @Subscribe
        fun onAnswer(event: MqConstants.DesktopMqEvent) {
            heard++
        }
    }

    init {
        // ARouter keeps the context of its first init in a static (one App a process on a phone);
        // each test has an App of its own
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
                .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
    }

    /**
     * The app's Rx timers run on this clock once useClock() is called; timerSet tells that one
     * was set (they are set from io threads, and the clock moves only what is set).
     */
    val clock = TestScheduler()
    val timerSet = AtomicBoolean()

    fun useClock() = RxJavaPlugins.setComputationSchedulerHandler {
        object : Scheduler() {
            override fun createWorker() = clock.createWorker()
            override fun scheduleDirect(run: Runnable, delay: Long, unit: TimeUnit) =
                    clock.scheduleDirect(run, delay, unit).also { timerSet.set(true) }
        }
    }

    /** Runs what starts an activity, then creates and shows the activity it asked for. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(start: () -> Unit): T {
        start()
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: throw AssertionError("no activity was started: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        val type = Class.forName(intent.component!!.className) as Class<T>
        val controller = Robolectric.buildActivity(type, intent).setup()
        activities.add(controller)
        StandIn.waitFor { true }
        return controller.get()
    }

    /** The next activity the app asked for (the started activities are taken in order). */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun close() {
        activities.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        services.destroyAll()
        purifiers.forEach { it.stop() }
        StandIn.waitFor { true }
        RxJavaPlugins.reset()
    }

}
