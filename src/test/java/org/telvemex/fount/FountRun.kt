package org.telvemex.fount

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import com.clj.fastble.BleManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telvemex.fount.net.FountLoader
import org.telvemex.fount.ui.service.BluetoothService
import org.telvemex.library.App
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.User
import org.telvemex.testing.BleLink
import org.telvemex.testing.StandIn
import stubs.ble.FountTester
import stubs.server.Accounts
import stubs.server.FountApi
import java.time.Duration

/**
 * A run of the fount part: a signed-in user on the stand-in server, the phone's Bluetooth and
 * location on, a tap tester stand-in in reach, bound to the user the way the app binds it.
 */
class FountRun(val mac: String = nextMac()) {

    val app: App = RuntimeEnvironment.getApplication() as App
    val server = StandIn.server
    val api: FountApi = FountApi.of(server)
    val account: Accounts.Account = server.accounts.create("1380000${(10000..99999).random()}", null, "hash")
    val user = User(account.id, account.phone, null, "Ann", "${server.baseUrl}static/icon/default.jpg", User.TYPE_MOBILE, null, null).also {
        it.deviceList = ArrayList()
    }
    val tester = FountTester(app)

    init {
        StandIn.signIn(account.id)
        app.user = user
        BleLink.enableBluetooth()
        BleManager.getInstance().init(app)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val location = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        location.setLocationEnabled(true)
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // the tester service, as the system would bind it for the screens
        val service = Robolectric.buildService(BluetoothService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, BluetoothService::class.java), ComponentName(app, BluetoothService::class.java),
            service.onBind(Intent(app, BluetoothService::class.java))
        )
    }

    /** Makes the tester reachable (unless inReach is false) and binds it to the user through the app's own call. */
    fun bind(name: String = "Kitchen", inReach: Boolean = true): SmartDevice {
        if (inReach) BleLink.link(tester, mac)
        var device: SmartDevice? = null
        FountLoader.instance.bindDevice(mac, name).subscribe { device = it.data }
        waitFor { device != null }
        user.deviceList.add(device!!)
        return device!!
    }

    companion object {
        private var macs = 0

        /** A MAC no tester of this test run has had (the server keeps them all). */
        fun nextMac(): String = String.format("C0:FF:EE:%02X:%02X:01", ++macs / 256 % 256, macs % 256)

        /**
         * Runs the main looper, its clock going on by 50 ms a step, until the condition holds:
         * the screens wait on delays (the 3 s sample display) as well as on replies.
         */
        fun waitFor(timeoutMillis: Long = 15000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMillis
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (condition()) return
                if (System.currentTimeMillis() > end) throw AssertionError("timed out after $timeoutMillis ms")
                Thread.sleep(5)
            }
        }

        /** The activity the app started last, as an intent a test can launch. */
        fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: throw AssertionError("no activity was started")
    }
}
