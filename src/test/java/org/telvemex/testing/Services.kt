package org.telvemex.testing

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Robolectric records the app's startService and bindService calls but runs no service: this
 * runs them. Paho's MqttService (which MqttAndroidClient starts and binds) is created once and
 * handed to every bind; the app's own started services are created and started by run().
 * destroyAll() at the end of a test stops them (their MQTT connections with them).
 */
class Services {

    private val running = ArrayList<ServiceController<out Service>>()

    /** Paho's service, bound by every MqttAndroidClient of the test. */
    fun bindPaho(): Services {
        // paho's service reaches its clients through the support library's LocalBroadcastManager,
        // one a process: the clients an earlier test registered there are not this test's
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        val paho = Robolectric.buildService(PAHO).create()
        running.add(paho)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PAHO), paho.get().onBind(Intent()))
        return this
    }

    /** Creates and starts the services the app asked to start since the last call. */
    fun run(): List<Service> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = ArrayList<Service>()
        while (true) {
            val intent = app.nextStartedService ?: break
            val name = intent.component?.className ?: continue
            if (name == PAHO.name) continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<out Service>
            val controller = Robolectric.buildService(type, intent).create().startCommand(0, 1)
            running.add(controller)
            started.add(controller.get())
        }
        return started
    }

    fun destroyAll() {
        running.asReversed().forEach { runCatching { it.destroy() } }
        running.clear()
    }

    companion object {
        val PAHO = org.eclipse.paho.android.service.MqttService::class.java
    }
}
