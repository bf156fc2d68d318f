/*
 * Stand-in for the desktop water purifier (device type 3), a device that isn't here. Like the
 * device it
 *  - in pairing mode, waits for the phone's Wi-Fi settings over UDP (the app's SkylabtouchTask:
 *    [name length][password length][name][password][access point BSSID, 6 bytes]) and joins the
 *    network only when they are the ones of the network it is near, then answers the phone with
 *    its BSSID (its MAC, 6 bytes);
 *  - once on a network, joins the IoT platform's MQTT broker (the stand-in server's) and reports
 *    its model, firmware, filters and favourite cups to the platform (DesktopApi);
 *  - answers the requests on its request topic in the app's package format (desktop/mqtt:
 *    MqPackage {version, date, device_type, device, user, payload, message}, the payload a
 *    Request {"type": hex} in, {"code", "status": hex, ...} out): status (1, the command it is
 *    running), filter (2), measure (6), flush (8), UV (9) and the firmware upgrade the platform
 *    sends (f), the long ones with their progress (ProgressBean: status, progress, start, end,
 *    data) up to 100, and stores what it did on the platform so the REST endpoints report it.
 * Written for this project from the app's calls.
 */
package stubs.device

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import stubs.server.DesktopApi
import stubs.server.StandInServer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors

class DesktopPurifier(private val server: StandInServer, mac: String) {

    /** What a measurement of the water reads (mg/L). */
    class Sample(val toc: Double, val tds: Double, val cod: Double)

    val mac: String = mac.replace(":", "").uppercase()
    var model = "YM-D1"
    @Volatile var firmwareVersion = "1.0.0"

    /** Life left of the three filters, in %. */
    @Volatile var lives = intArrayOf(100, 100, 100)

    /** The water in its tank: what the next measurement reads. */
    @Volatile var water = Sample(0.5, 60.0, 0.4)

    /** A long command (measure, flush, UV, upgrade) reports progress in this many steps, one a stepMillis. */
    var steps = 4
    var stepMillis = 100L

    /** Its favourite cups as they leave the factory. */
    private val factoryFavorites = listOf(
            DesktopApi.Favorite(UUID.randomUUID().toString(), "Tea", "Green tea", 85),
            DesktopApi.Favorite(UUID.randomUUID().toString(), "Coffee", "Pour-over", 92),
            DesktopApi.Favorite(UUID.randomUUID().toString(), "Milk", "Warm milk", 45))

    /** The command running (its request type), 0 when idle. */
    @Volatile var running = 0
        private set

    private var network: Pair<String, String>? = null
    private var client: MqttClient? = null
    private var pairing: DatagramSocket? = null
    private val worker = Executors.newSingleThreadExecutor()
    private val api get() = DesktopApi.of(server)
    private val gson: Gson = GsonBuilder().setDateFormat(DATE_FORMAT).create()

    /** The Wi-Fi network it is near: it joins it only with this name and password. */
    fun near(ssid: String, password: String): DesktopPurifier {
        network = ssid to password
        return this
    }

    /** Already set up on a network: it comes on line at once. */
    fun online(): DesktopPurifier {
        connect()
        return this
    }

    val isOnline: Boolean get() = client?.isConnected == true

    /** A measurement it takes on its own (as on its daily schedule), uploaded to the platform. */
    fun measureNow() {
        api.unit(mac)!!.records.add(DesktopApi.Record(score(water), water.toc, water.tds, water.cod, Date()))
    }

    /**
     * Pairing mode: listens for the phone's Wi-Fi settings on this machine's UDP port (0: a free
     * one), which it returns. Wrong settings are ignored, as a device that can't join a network
     * stays silent.
     */
    fun startPairing(port: Int = 0): Int {
        val socket = DatagramSocket(port, InetAddress.getByName("127.0.0.1"))
        pairing = socket
        Thread {
            val buffer = ByteArray(512)
            try {
                while (!socket.isClosed) {
                    val packet = DatagramPacket(buffer, buffer.size)
                    socket.receive(packet)
                    val data = packet.data.copyOf(packet.length)
                    if (data.size < 2 || data.size < 2 + data[0] + data[1]) continue
                    val ssid = String(data, 2, data[0].toInt(), Charsets.UTF_8)
                    val password = String(data, 2 + data[0], data[1].toInt(), Charsets.UTF_8)
                    if (network != (ssid to password)) continue
                    connect()
                    val answer = mac.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
                    socket.send(DatagramPacket(answer, answer.size, packet.socketAddress))
                    socket.close()
                }
            } catch (e: Exception) {
                // closed: pairing is over
            }
        }.apply { isDaemon = true }.start()
        return socket.localPort
    }

    fun stop() {
        pairing?.close()
        worker.shutdownNow()
        client?.let { if (it.isConnected) it.disconnect() }
        client = null
    }

    private fun connect() {
        if (isOnline) return
        val c = MqttClient("tcp://127.0.0.1:${server.broker!!.port}", "purifier-$mac", MemoryPersistence())
        c.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {}
            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
            override fun messageArrived(topic: String?, message: MqttMessage) {
                val text = String(message.payload)
                worker.execute { handle(text) }
            }
        })
        c.connect()
        c.subscribe(api.requestTopic(mac), 1)
        client = c
        api.reportOnline(mac, model, firmwareVersion, lives, factoryFavorites)
    }

    private fun handle(text: String) {
        val pack = try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            return
        }
        val device = pack["device"]?.asString ?: ""
        val user = pack["user"]?.asString ?: ""
        val type = try {
            JsonParser.parseString(pack["payload"].asString).asJsonObject["type"].asString.toInt(16)
        } catch (e: Exception) {
            return
        }
        when (type) {
            STATUS -> reply(device, user, type, 200) { addProperty("data", Integer.toHexString(running)) }
            FILTER -> reply(device, user, type, 200) {
                add("data", gson.toJsonTree(mapOf("life0" to lives[0], "life1" to lives[1], "life2" to lives[2])))
            }
            MONITOR, FRESH, UV -> if (running != 0) {
                reply(device, user, type, 409, "busy with ${Integer.toHexString(running)}")
            } else {
                start(device, user, type, null)
            }
            FAVORITE -> reply(device, user, type, 200)
            FIRMWARE_MCU -> start(device, user, type, pack["message"]?.asString ?: firmwareVersion)
            else -> reply(device, user, type, 400, "unknown command")
        }
    }

    /** A long command runs on its own, so requests that come meanwhile find the purifier busy. */
    private fun start(device: String, user: String, type: Int, version: String?) {
        running = type
        Thread {
            try {
                run(device, user, type, version)
            } catch (e: Exception) {
                running = 0 // stopped, or off line
            }
        }.apply { isDaemon = true }.start()
    }

    /** Progress in steps, then the result, kept on the platform before it is sent. */
    private fun run(device: String, user: String, type: Int, version: String?) {
        val start = Date()
        for (i in 1..steps) {
            Thread.sleep(stepMillis)
            val progress = i * 100 / steps
            var data: Any? = null
            if (progress >= 100) {
                val end = Date()
                val unit = api.unit(mac)
                when (type) {
                    MONITOR -> {
                        val record = DesktopApi.Record(score(water), water.toc, water.tds, water.cod, end)
                        unit?.records?.add(record)
                        data = mapOf("score" to record.score, "toc" to record.toc, "tds" to record.tds,
                                "cod" to record.cod, "date" to end)
                    }
                    FRESH -> unit?.freshes?.add(start)
                    UV -> unit?.uvs?.add(start)
                    FIRMWARE_MCU -> {
                        firmwareVersion = version!!
                        unit?.mcuVersion = version
                        data = version
                    }
                }
                running = 0
                reply(device, user, type, 200) { progress(type, progress, start, end, data) }
            } else {
                reply(device, user, type, 200) { progress(type, progress, start, null, null) }
            }
        }
    }

    private fun JsonObject.progress(type: Int, progress: Int, start: Date, end: Date?, data: Any?) {
        addProperty("progress", progress)
        addProperty("start", SimpleDateFormat(DATE_FORMAT).format(start))
        end?.let { addProperty("end", SimpleDateFormat(DATE_FORMAT).format(it)) }
        data?.let { add("data", gson.toJsonTree(it)) }
    }

    private fun reply(device: String, user: String, type: Int, code: Int, message: String = "",
                      fill: JsonObject.() -> Unit = {}) {
        val payload = JsonObject().apply {
            addProperty("code", code)
            addProperty("status", Integer.toHexString(type))
            fill()
        }
        val pack = JsonObject().apply {
            addProperty("version", 1)
            addProperty("date", SimpleDateFormat(DATE_FORMAT).format(Date()))
            addProperty("device_type", 3)
            addProperty("device", device)
            addProperty("user", user)
            addProperty("payload", payload.toString())
            addProperty("message", message)
        }
        client?.publish(api.responseTopic(mac), MqttMessage(pack.toString().toByteArray()).apply { qos = 1 })
    }

    companion object {
        const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
        const val STATUS = 1
        const val FILTER = 2
        const val MONITOR = 6
        const val FRESH = 8
        const val UV = 9
        const val FAVORITE = 0x0b
        const val FIRMWARE_MCU = 0x0f

        /**
         * The score the purifier gives its water, out of 10: 3 off for each of TOC, TDS and COD
         * past its red line, 1.5 off past its yellow one (the app's colour lines: TOC 1 and 3,
         * TDS 500 and 1000, COD 0.8 and 2.3 mg/L).
         */
        fun score(s: Sample): Double {
            fun off(v: Double, yellow: Double, red: Double) = if (v > red) 3.0 else if (v > yellow) 1.5 else 0.0
            return (10.0 - off(s.toc, 1.0, 3.0) - off(s.tds, 500.0, 1000.0) - off(s.cod, 0.8, 2.3)).coerceAtLeast(0.0)
        }
    }
}
