/*
 * Stand-in for the desktop2 countertop purifier (device type 6), a device that isn't here. Written
 * for this project from the app's calls (BlePair, DeviceAddConnectWifiFragment, IotLoader's RPCs and
 * the MQTT methods MainActivity reads).
 *
 * Over BLE it advertises the service the app scans for and takes the Wi-Fi pairing: numbered
 * packets [1, count, number, length, data] of AES data (AES/ECB/PKCS5Padding, key: the setting
 * stub.ble.aeskey, as EncryptUtil.Encrypt makes it) holding [total, ssid length, password length,
 * url length, ssid, password, url]. It indicates 01 03 once it has them all, then joins the network
 * if it is one it reaches (networks: name to password) and indicates 01 00 and its token (its MAC's
 * 12 hex digits), or 01 01 if it can't.
 *
 * On the IoT platform it answers the app's two-way RPCs (mon: a water test, xh2: a flush, xhOF and
 * xhSet: the daily flush, cup1-3: cup sizes, ota: a firmware upgrade), refusing a new job while one
 * runs, and reports its progress and readings. What its sensors read (water), the water drawn
 * (dispense) and its UV runs (sterilise) are its surroundings, set by the test.
 */
package stubs.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import com.google.gson.JsonElement
import stubs.server.IotPlatform
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class Desktop2Purifier(
    context: Context,
    /** Its MAC, AA:BB:CC:DD:EE:FF: the BLE address and, as 12 hex digits, its token. */
    val mac: String,
    private val platform: IotPlatform,
    private val networks: Map<String, String> = emptyMap()
) : BlePeripheral(context, "Purifier", ADVERTISED) {

    /** What its sensors read: tap water (tds, toc, cod) and filtered water (ftds, ftoc, fcod). */
    data class Water(val tds: Float, val ftds: Float, val toc: Float, val ftoc: Float, val cod: Float, val fcod: Float)

    @Volatile var water = Water(300f, 20f, 2f, 0.5f, 1.5f, 0.4f)
    /** The time between two progress reports of a job. */
    @Volatile var stepMillis = 250L

    private val packets = ByteArrayOutputStream()
    private val worker = Executors.newSingleThreadScheduledExecutor { Thread(it, "purifier $mac").apply { isDaemon = true } }
    @Volatile private var busy = false

    init {
        addCharacteristic(PAIR_SERVICE, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE)
        addCharacteristic(PAIR_SERVICE, INDICATE, BluetoothGattCharacteristic.PROPERTY_INDICATE)
    }

    private val device get() = platform.device(mac) ?: throw IllegalStateException("$mac is not on the network")

    /** Comes onto the platform over its network; a new purifier starts with a full filter. */
    fun join() {
        val device = platform.join(mac, IotPlatform.DESKTOP2) { method, params -> onRpc(method, params) }
        if (device.state.isEmpty()) {
            device.state.putAll(mapOf("filterA" to 100, "fc" to 0, "uvC" to 0, "xhC" to 0, "mcuVer" to "1.0",
                "sCup1" to 180, "sCup2" to 300, "sCup3" to 500, "xhOF" to false, "xhSet" to "0900"))
        }
    }

    /** Litres of water drawn through the filter, which lasts FILTER_LITRES. */
    fun dispense(litres: Int) {
        val fc = (device.state["fc"] as Number).toInt() + litres
        platform.report(mac, mapOf("fc" to fc, "filterA" to maxOf(0, 100 - fc * 100 / FILTER_LITRES)))
    }

    /** One run of its UV lamp. */
    fun sterilise() {
        platform.report(mac, mapOf("uvC" to (device.state["uvC"] as Number).toInt() + 1))
    }

    private fun onRpc(method: String, params: JsonElement?): Boolean {
        when (method) {
            "mon" -> return job("monPg") { measure() }
            "xh2" -> return job("xhPg") { platform.report(mac, mapOf("xhC" to (device.state["xhC"] as Number).toInt() + 1)) }
            "ota" -> {
                val version = params?.asString ?: return false
                return job("ota", last = "otaAll") { platform.report(mac, mapOf("mcuVer" to version)) }
            }
            "xhOF" -> platform.report(mac, mapOf("xhOF" to (params?.asBoolean ?: return false)))
            "xhSet" -> {
                val time = params?.asString ?: return false
                if (!Regex("([01]\\d|2[0-3])[0-5]\\d").matches(time)) return false
                platform.report(mac, mapOf("xhSet" to time))
            }
            "cup1", "cup2", "cup3" -> platform.report(mac, mapOf("sCup" + method.last() to (params?.asInt ?: return false)))
            else -> return false
        }
        return true
    }

    /**
     * Starts a job unless one runs: its progress goes out as [progress] 25, 50, 75, then [work]
     * runs and [last] reports 100 (done).
     */
    private fun job(progress: String, last: String = progress, work: () -> Unit): Boolean {
        synchronized(this) {
            if (busy) return false
            busy = true
        }
        for (step in 1..3) {
            worker.schedule({ platform.report(mac, mapOf(progress to step * 25)) }, step * stepMillis, TimeUnit.MILLISECONDS)
        }
        worker.schedule({
            work()
            busy = false
            platform.report(mac, mapOf(last to 100))
        }, 4 * stepMillis, TimeUnit.MILLISECONDS)
        return true
    }

    /**
     * A water test (the app asks for one; the purifier also runs them by itself): the sensors'
     * readings and their levels against the app's limits.
     */
    fun measure(at: Date = Date()) {
        val w = water
        fun level(value: Float, warn: Float, red: Float) = if (value < warn) 1 else if (value < red) 2 else 3
        val levels = mapOf(
            "tdsLevel" to level(w.tds, 500f, 1000f), "ftdsLevel" to level(w.ftds, 500f, 1000f),
            "tocLevel" to level(w.toc, 1f, 3f), "ftocLevel" to level(w.ftoc, 1f, 3f),
            "codLevel" to level(w.cod, 0.8f, 2.3f), "fcodLevel" to level(w.fcod, 0.8f, 2.3f))
        val level = maxOf(levels.getValue("ftdsLevel"), levels.getValue("ftocLevel"), levels.getValue("fcodLevel"))
        platform.report(mac, levels + mapOf("tds" to w.tds, "ftds" to w.ftds, "toc" to w.toc, "ftoc" to w.ftoc,
            "cod" to w.cod, "fcod" to w.fcod, "level" to level), at)
    }

    override fun onWrite(characteristicUuid: UUID, value: ByteArray) {
        if (characteristicUuid != WRITE || value.size < 4 || value[0].toInt() != 1) return
        val count = value[1].toInt()
        val number = value[2].toInt()
        if (number == 1) packets.reset()
        packets.write(value, 4, value[3].toInt())
        if (number < count) return
        val data = decrypt(packets.toByteArray()) ?: return indicate(0x01, 0xFE)
        indicate(0x01, 0x03)
        val ssidLength = data[1].toInt()
        val passwordLength = data[2].toInt()
        val ssid = String(data, 4, ssidLength, StandardCharsets.UTF_8)
        val password = String(data, 4 + ssidLength, passwordLength, StandardCharsets.UTF_8)
        worker.schedule({
            if (networks[ssid] == password) {
                join()
                indicate(0x01, 0x00, *mac.split(":").map { it.toInt(16) }.toIntArray())
            } else {
                indicate(0x01, 0x01)
            }
        }, stepMillis, TimeUnit.MILLISECONDS)
    }

    private fun indicate(vararg bytes: Int) {
        notify(INDICATE, ByteArray(bytes.size) { bytes[it].toByte() })
    }

    private fun decrypt(data: ByteArray): ByteArray? {
        val key = System.getProperty("stub.ble.aeskey") ?: return null
        return try {
            Cipher.getInstance("AES/ECB/PKCS5Padding").run {
                init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES"))
                doFinal(data)
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /** The service the app's scan looks for. */
        val ADVERTISED: UUID = UUID.fromString("99af36a7-cd9a-4718-b52d-ac9c981a9da7")
        val PAIR_SERVICE: UUID = UUID.fromString("53dc44f6-9004-9fbc-124c-46b6d2d91ce1")
        val WRITE: UUID = UUID.fromString("aedda26e-2aba-439b-9305-6d93c51336ba")
        val INDICATE: UUID = UUID.fromString("ea03c64b-113f-4f65-b2f6-ed289daa8edc")
        const val FILTER_LITRES = 2000
    }
}
