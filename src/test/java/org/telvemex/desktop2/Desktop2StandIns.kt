package org.telvemex.desktop2

import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.clj.fastble.BleManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import org.telvemex.desktop2.mvp.home.MainActivity
import org.telvemex.desktop2.mvp.mqtt.MqttService
import org.telvemex.desktop2.mvp.service.BleService
import org.telvemex.library.App
import org.telvemex.library.api.IotLoader
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.testing.BleLink
import org.telvemex.testing.Services
import org.telvemex.testing.StandIn
import stubs.ble.Desktop2Purifier
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * The desktop2 tests' way into the app as the device list leaves it: a purifier
 * on the platform registered through the app's own call, its home opened by the route
 * /desktop2/home, and the services the screens start or bind (Robolectric runs none by itself).
 */
object Desktop2StandIns {

    private val macs = AtomicInteger(0x20)

    val server get() = StandIn.server

    /** A purifier that reaches these Wi-Fi networks (name to password). */
    fun newPurifier(networks: Map<String, String> = emptyMap()): Desktop2Purifier =
        Desktop2Purifier(RuntimeEnvironment.getApplication(), "A4:C1:38:00:01:%02X".format(macs.incrementAndGet()),
            server.iot, networks)

    /** A purifier on the network, registered by the signed-in user as the add flow's naming step does. */
    fun registerPurifier(purifier: Desktop2Purifier, name: String = "Kitchen"): IotDeviceDetail {
        purifier.join()
        return StandIn.load(IotLoader.instance.registerDevice(purifier.mac.replace(":", ""), name, 6, 30.0, 120.0), 30000)
    }

    /** The device's home, opened as the device list opens it, resumed, with its MQTT service running. */
    fun openHome(device: IotDeviceDetail, extraCode: Int = 0): MainActivity {
        ActivityUtils.startActivity("/desktop2/home", Bundle().apply {
            putParcelable("device", device)
            putInt("extra_code", extraCode)
        }, context = App.instance)
        val home = next(MainActivity::class.java)
        startMqtt(device)
        return home
    }

    /** What the test built; closed after it, as the bus and the broker outlive a test. */
    private val opened = ArrayList<() -> Unit>()

    /** Destroys the screens and services the test built (they stay on the bus otherwise). */
    fun close() {
        opened.asReversed().forEach { runCatching(it) }
        opened.clear()
    }

    /** An activity of the part started by the screen, built and resumed. */
    fun <T : Activity> next(type: Class<T>): T {
        // ARouter starts it from the main looper
        until { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        check(intent.component?.className == type.name) { "started $intent" }
        return Robolectric.buildActivity(type, intent).setup().also { opened += { it.pause().stop().destroy() } }.get()
    }

    /**
     * The MqttService the resumed screen starts a second later, with paho's service bound for its
     * MqttAndroidClient; returns once the app answers the platform's requests for this device.
     */
    private fun startMqtt(device: IotDeviceDetail) {
        val services = Services().bindPaho()
        opened += { services.destroyAll() }
        later(1000)
        services.run().filterIsInstance<MqttService>().single()
        // a probe about every second (waitFor checks every 20 ms) until one is answered; those
        // sent before the app subscribed are lost
        val answered = server.iot.rpcAnswers.size
        var checks = 0
        StandIn.waitFor(20000) {
            if (checks++ % 50 == 0) server.iot.push(device.uuid!!, "probe", 0)
            server.iot.rpcAnswers.size > answered
        }
    }

    /** The fragment with this tag, in the activity or any of its fragments. */
    fun fragment(activity: FragmentActivity, tag: String): Fragment? {
        fun find(manager: FragmentManager): Fragment? =
            manager.findFragmentByTag(tag) ?: manager.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        return find(activity.supportFragmentManager)
    }

    /** Runs the main looper until the condition holds (a loaded machine is given time). */
    fun until(condition: () -> Boolean) = StandIn.waitFor(30000, condition)

    /** Runs the main looper's clock forward (animations, delayed posts). */
    fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The phone around the add flow: Bluetooth on with the purifiers in range (BleManager set up
     * as the app's start does), location on and allowed, these Wi-Fi networks in range (the first
     * one joined), a place for the Baidu location stand-in, and the scan's BleService bindable.
     */
    fun phone(wifi: List<String>, vararg purifiers: Desktop2Purifier) {
        val app = RuntimeEnvironment.getApplication()
        System.setProperty("stub.ble.aeskey", "desktop2-aes-key")
        System.setProperty("stub.location.lat", "30.25")
        System.setProperty("stub.location.lng", "120.17")
        BleLink.enableBluetooth()
        BleManager.getInstance().init(app)
        purifiers.forEach { BleLink.link(it, it.mac) }
        shadowOf(app).grantPermissions(*PermissionConstants.LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val wifiManager = shadowOf(app.getSystemService(WifiManager::class.java))
        wifiManager.setScanResults(wifi.map { ShadowScanResult.newInstance(it, "02:00:00:00:00:01", "[WPA2]", -50, 2412) })
        wifiManager.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(wifi.first()) })
        val controller = Robolectric.buildService(BleService::class.java).create()
        opened += { controller.destroy() }
        val intent = Intent(app, BleService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, controller.get().onBind(intent))
    }
}
