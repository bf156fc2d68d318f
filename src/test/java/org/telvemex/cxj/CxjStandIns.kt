package org.telvemex.cxj

import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telvemex.cxj.mvp.home.MainActivity
import org.telvemex.cxj.mvp.mqtt.MqttService
import org.telvemex.library.App
import org.telvemex.library.api.IotLoader
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.testing.Services
import org.telvemex.testing.StandIn
import org.telvemex.user.Screens
import java.util.concurrent.atomic.AtomicInteger

/**
 * The cxj tests' way into the app as the device list leaves it: a dispenser
 * registered through the app's own call, its home opened by the route /cxj/home (Screens.closeAll
 * ends it), and the MQTT services the home starts (Robolectric starts and binds no service by itself).
 */
object CxjStandIns {

    private val macs = AtomicInteger(0x10)

    val server get() = StandIn.server

    fun newMac(): String = "A4C1380000%02X".format(macs.incrementAndGet())

    /** A dispenser the signed-in user registered, as the add flow's naming step does. */
    fun registerDispenser(name: String = "Kitchen"): IotDeviceDetail =
        StandIn.load(IotLoader.instance.registerDevice(newMac(), name, 5, 0.0, 0.0))

    /** The home of the device, opened as the device list opens it. */
    fun openHome(device: IotDeviceDetail): MainActivity {
        ActivityUtils.startActivity("/cxj/home", Bundle().apply {
            putParcelable("device", device)
            putInt("extra_code", 0)
        }, context = App.instance)
        // ARouter runs its interceptors on a thread of its own, then starts the screen on the main one
        val app = shadowOf(RuntimeEnvironment.getApplication())
        StandIn.waitFor { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        return Screens.open(MainActivity::class.java, intent)
    }

    /** Binds paho's service for MqttAndroidClient and starts the app's MqttService the home asked for. */
    fun startMqtt(): MqttService = Services().bindPaho().run().filterIsInstance<MqttService>().single()

    /**
     * Waits until the app's MQTT client takes the platform's messages (it subscribes some time
     * after connecting): the platform repeats a push until the app applied it.
     */
    fun awaitMqtt(device: IotDeviceDetail) {
        StandIn.waitFor {
            server.iot.push(device.uuid!!, "r_c", 7)
            Application.instance.device.rC == 7
        }
    }
}
