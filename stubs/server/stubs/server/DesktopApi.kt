/*
 * Part of the stand-in server (see StandInServer): the desktop purifier's REST endpoints (the
 * app's DesktopLoader, "v3/desktop/...", "v3/mqtt/{id}", "v3/firmware/new", "v3/ym/{id}") and the
 * IoT platform's side of the purifiers: what each purifier reported (stubs.device.DesktopPurifier
 * reports it as the device would), which user bound it, and the commands the platform sends a
 * purifier over MQTT. Written from the app's calls; state in memory.
 */
package stubs.server

import com.google.gson.JsonObject
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class DesktopApi private constructor(private val server: StandInServer) {

    /** A favourite cup: a name and a water temperature (℃). */
    class Favorite(val id: String, var name: String, var desc: String?, var temperature: Int)

    /** A water measurement, as the app's TapWaterRecord reads it. */
    class Record(val score: Double, val toc: Double, val tds: Double, val cod: Double, val date: Date)

    /** What the platform knows of one purifier, by its MAC (12 hex digits, upper case). */
    class Unit(val mac: String) {
        @Volatile var mcuVersion = ""
        @Volatile var model = ""
        @Volatile var lives = intArrayOf(100, 100, 100)
        @Volatile var freshTime = "00:00:00"
        @Volatile var freshOn = false
        @Volatile var currentFavorite = 0
        val favorites = CopyOnWriteArrayList<Favorite>()
        val records = CopyOnWriteArrayList<Record>()
        val freshes = CopyOnWriteArrayList<Date>()
        val uvs = CopyOnWriteArrayList<Date>()
    }

    /** A purifier a user added: the app's YimuDevice. */
    class Binding(val deviceId: String, val userId: String, val mac: String, var name: String,
                  val workWifi: String, val lat: Double?, val lon: Double?, val date: Date = Date())

    val units = ConcurrentHashMap<String, Unit>()
    val bindings = ConcurrentHashMap<String, Binding>()

    /** The newest firmware the platform offers, by device type (the app asks with device_type). */
    val firmware = ConcurrentHashMap<Int, String>()

    private var platformClient: MqttClient? = null

    // ---- what the purifiers report (called by the device stand-in, as the device's uploads) ----

    /** A purifier on line: its model, firmware and state. Returns what the platform keeps of it. */
    fun reportOnline(mac: String, model: String, mcuVersion: String, lives: IntArray, favorites: List<Favorite>): Unit {
        val unit = units.getOrPut(mac.uppercase()) { Unit(mac.uppercase()) }
        unit.model = model
        unit.mcuVersion = mcuVersion
        unit.lives = lives.copyOf()
        if (unit.favorites.isEmpty()) unit.favorites.addAll(favorites)
        return unit
    }

    fun unit(mac: String): Unit? = units[mac.uppercase()]

    /** The MQTT topics of a purifier: the app (and platform) publish requests, it answers. */
    fun requestTopic(mac: String) = "yimu/desktop/${mac.uppercase()}/request"
    fun responseTopic(mac: String) = "yimu/desktop/${mac.uppercase()}/response"

    /** The user's desktop devices, as the device list shows them. */
    fun devicesOf(userId: String): List<Map<String, Any?>> =
            bindings.values.filter { it.userId == userId }.sortedBy { it.date }.map { device(it) }

    private fun install() {
        server.post("v3/desktop") { call ->
            val user = call.requireUser()
            val mac = call.param("mac").replace(":", "").uppercase()
            if (unit(mac) == null) throw StandInServer.ApiError(404, "no such device on line: $mac")
            if (bindings.values.any { it.mac == mac && it.userId == user }) throw StandInServer.ApiError(409, "the device is added already")
            val b = Binding(UUID.randomUUID().toString().replace("-", ""), user, mac, call.param("name"),
                    call.optParam("workWifi") ?: "", call.optParam("lat")?.toDoubleOrNull(), call.optParam("lon")?.toDoubleOrNull())
            bindings[b.deviceId] = b
            device(b)
        }
        server.get("v3/desktop") { call -> devicesOf(call.requireUser()) }
        server.get("v3/desktop/{id}") { call -> device(binding(call)) }
        server.get("v3/desktop/{id}/detail") { call -> detail(binding(call)) }
        server.get("v3/desktop/{id}/filter") { call ->
            val lives = unitOf(binding(call)).lives
            mapOf("life0" to lives[0], "life1" to lives[1], "life2" to lives[2])
        }
        server.get("v3/mqtt/{id}") { call ->
            val b = binding(call)
            mapOf("protocol" to "tcp", "host" to "127.0.0.1", "port" to server.broker!!.port.toString(),
                    "requestTopic" to requestTopic(b.mac), "responseTopic" to responseTopic(b.mac),
                    "clientId" to "app-${b.deviceId}-${UUID.randomUUID().toString().take(8)}",
                    "name" to b.userId, "password" to b.deviceId)
        }
        server.get("v3/desktop/{id}/waters/last") { call ->
            val b = binding(call)
            unitOf(b).records.lastOrNull()?.let {
                mapOf("deviceId" to b.deviceId, "score" to it.score, "toc" to it.toc, "tds" to it.tds, "cod" to it.cod, "date" to it.date)
            }
        }
        server.get("v3/desktop/{id}/fresh/last") { call -> lastEvent(binding(call), unitOf(binding(call)).freshes, 8) }
        server.get("v3/desktop/{id}/uv/last") { call -> lastEvent(binding(call), unitOf(binding(call)).uvs, 9) }
        server.put("v3/desktop/{id}/favorite") { call ->
            val b = binding(call)
            val unit = unitOf(b)
            // the body's "id" (the favourite), not the path's (the device)
            val favoriteId = call.json.asJsonObject["id"]?.asString
            val index = unit.favorites.indexOfFirst { it.id == favoriteId }
            if (index < 0) throw StandInServer.ApiError(404, "no such favourite")
            unit.currentFavorite = index
            detail(b)
        }
        server.put("v3/desktop/{id}/favorite/{fid}") { call ->
            val b = binding(call)
            val favorite = unitOf(b).favorites.firstOrNull { it.id == call.param("fid") }
                    ?: throw StandInServer.ApiError(404, "no such favourite")
            val temperature = call.param("temperature").toInt()
            val name = call.param("name")
            if (temperature !in 37..99) throw StandInServer.ApiError(400, "temperature out of range")
            favorite.name = name
            favorite.temperature = temperature
            favorite.desc = call.optParam("desc")
            detail(b)
        }
        server.put("v3/desktop/{id}/fresh") { call ->
            val b = binding(call)
            val unit = unitOf(b)
            // an empty time keeps the one set before (the app switches auto flush on and off so)
            call.optParam("time")?.takeIf { it.isNotEmpty() }?.let {
                SimpleDateFormat("HH:mm:ss").apply { isLenient = false }.parse(it)
                unit.freshTime = it
            }
            call.optParam("freshOn")?.let { unit.freshOn = it.toBoolean() }
            detail(b)
        }
        server.delete("v3/ym/{id}") { call ->
            val b = binding(call)
            bindings.remove(b.deviceId)
            null
        }
        server.get("v3/firmware/new") { call ->
            call.requireUser()
            val latest = firmware[call.param("device_type").toInt()]
            val b = bindings[call.param("device_id")]
            val current = b?.let { unit(it.mac)?.mcuVersion } ?: ""
            if (latest != null && newer(latest, current)) mapOf("version" to latest) else null
        }
        server.post("v3/desktop/{id}/upgrade/mcu") { call ->
            val b = binding(call)
            val latest = firmware[3] ?: throw StandInServer.ApiError(404, "no firmware to upgrade to")
            // the platform sends the purifier the upgrade command (type f) with the version
            command(b, 0x0f, latest)
            null
        }
    }

    private fun binding(call: StandInServer.Call): Binding {
        val user = call.requireUser()
        val b = bindings[call.param("id")] ?: throw StandInServer.ApiError(404, "no such device")
        if (b.userId != user) throw StandInServer.ApiError(403, "not your device")
        return b
    }

    private fun unitOf(b: Binding): Unit = unit(b.mac) ?: throw StandInServer.ApiError(404, "the device never came on line")

    private fun device(b: Binding): Map<String, Any?> = mapOf("deviceId" to b.deviceId, "name" to b.name,
            "type" to 3, "mac" to b.mac, "mode" to -1, "date" to b.date, "status" to 0)

    private fun detail(b: Binding): Map<String, Any?> {
        val unit = unitOf(b)
        return mapOf("deviceId" to b.deviceId, "mcu_version" to unit.mcuVersion, "model" to unit.model,
                "freshTime" to unit.freshTime, "freshOn" to unit.freshOn,
                "favorite" to mapOf("current" to unit.currentFavorite, "data" to unit.favorites.toList()))
    }

    private fun lastEvent(b: Binding, dates: List<Date>, type: Int): Map<String, Any?>? =
            dates.lastOrNull()?.let { mapOf("deviceId" to b.deviceId, "start_time" to it, "eventType" to type) }

    /**
     * A command from the platform to a purifier, in the app's package format (MqPackage with a
     * Request payload {"type": hex}); "message" carries the command's argument.
     */
    private fun command(b: Binding, type: Int, message: String) {
        val payload = JsonObject().apply { addProperty("type", Integer.toHexString(type)) }
        val pack = JsonObject().apply {
            addProperty("version", 1)
            addProperty("date", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()))
            addProperty("device_type", 3)
            addProperty("device", b.deviceId)
            addProperty("user", "platform")
            addProperty("payload", payload.toString())
            addProperty("message", message)
        }
        synchronized(this) {
            val client = platformClient ?: MqttClient("tcp://127.0.0.1:${server.broker!!.port}", "platform-${UUID.randomUUID()}",
                    MemoryPersistence()).also { it.connect(); platformClient = it }
            client.publish(requestTopic(b.mac), MqttMessage(pack.toString().toByteArray()).apply { qos = 1 })
        }
    }

    companion object {
        private val installed = WeakHashMap<StandInServer, DesktopApi>()

        /** Installs the endpoints on the server (StandInServer.start). */
        fun install(server: StandInServer) {
            synchronized(installed) { installed.getOrPut(server) { DesktopApi(server).also { it.install() } } }
        }

        /** The desktop state of a server started with its endpoints. */
        fun of(server: StandInServer): DesktopApi = synchronized(installed) { installed[server]!! }

        /** True when version a is newer than b: dotted numbers, compared part by part. */
        fun newer(a: String, b: String): Boolean {
            val x = a.split(".").map { it.toIntOrNull() ?: 0 }
            val y = b.split(".").map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
                if (d != 0) return d > 0
            }
            return false
        }
    }
}
