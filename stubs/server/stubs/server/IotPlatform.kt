/*
 * Part of the stand-in server (see StandInServer): the IoT platform behind the app's iot/
 * endpoints. It keeps the devices (by MAC, each with its owner and a map of the values it
 * reported), takes the calls a device makes once it is on its network (join, report) and pushes
 * RPC messages to the app over the MQTT broker (topic v1/devices/me/rpc/request/<id>, payload
 * {"method":<key>,"params":{"mac":<MAC>,"value":<text>}}), as the app's MqttService reads them.
 * Written for this project from the app's own calls; state is in memory.
 *
 * The shared part (devices, registerDevice, device, mqttToken, unbindDevice, rpc/twoway, join,
 * report, push) comes first; each device type's part follows in its own section (desktop2: type 6).
 */
package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import stubs.server.StandInServer.ApiError
import stubs.server.StandInServer.Call
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class IotPlatform(private val server: StandInServer) {

    /** A device on the platform; owner is null until a user registers it. */
    class Device(val id: String, val mac: String) {
        @Volatile var type = -1
        @Volatile var owner: String? = null
        @Volatile var name: String? = null
        @Volatile var date: Date = Date()
        @Volatile var lat = 0.0
        @Volatile var lon = 0.0
        /** Whether the device has come onto the platform over its own network. */
        @Volatile var online = false
        /** The values the device reported, by the app's JSON names (r_filterA, r_tds, ...). */
        val state = ConcurrentHashMap<String, Any>()
        /** The device's answer to a two-way RPC (method, params): its result; null: it answers none. */
        @Volatile var rpc: ((String, JsonElement?) -> Boolean)? = null
    }

    /** By MAC, upper case and without separators (a MAC is written AABBCCDDEEFF or AA:BB:CC:DD:EE:FF). */
    val devices = ConcurrentHashMap<String, Device>()
    private val tokens = ConcurrentHashMap<String, String>()
    /** The keys of a device type that the platform pushes to the app when reported. */
    private val rpcKeys = ConcurrentHashMap<Int, Set<String>>()
    /** Told each report (before the device's state takes the new values), per device type. */
    private val reportHooks = ConcurrentHashMap<Int, (Device, Map<String, Any>, Date) -> Unit>()
    private val requestIds = AtomicInteger()
    private var mqtt: MqttClient? = null

    private fun key(mac: String) = mac.uppercase().replace(":", "")

    fun device(mac: String): Device? = devices[key(mac)]

    fun install() {
        server.post("iot/registerDevice") { call ->
            val user = call.requireUser()
            val mac = call.param("mac").uppercase()
            val device = devices.computeIfAbsent(key(mac)) { Device(UUID.randomUUID().toString().replace("-", ""), mac) }
            if (device.owner != null && device.owner != user) throw ApiError(400, "the device is bound to another user")
            device.owner = user
            device.name = call.param("name")
            device.type = call.param("deviceType").toInt()
            device.lat = call.optParam("lat")?.toDoubleOrNull() ?: 0.0
            device.lon = call.optParam("lon")?.toDoubleOrNull() ?: 0.0
            device.date = Date()
            detail(device)
        }
        server.post("iot/device") { call -> detail(owned(call)) }
        server.get("iot/mqttToken") { call ->
            tokens.computeIfAbsent(call.requireUser()) { UUID.randomUUID().toString().replace("-", "") }
        }
        server.post("iot/unbindDevice") { call ->
            val device = owned(call)
            device.owner = null
            device.name = null
            null
        }
        // the user's device answers the method with params (a string, number or boolean)
        server.post("iot/rpc/twoway") { call ->
            val device = owned(call)
            if (!device.online) throw ApiError(5002, "the device is offline")
            val params = call.json.asJsonObject.get("params")
            mapOf("result" to (device.rpc?.invoke(call.param("method"), params) ?: false))
        }
        installDesktop2()
    }

    /** The user's device named by the request's deviceId. */
    private fun owned(call: Call): Device {
        val user = call.requireUser()
        val id = call.param("deviceId")
        return devices.values.firstOrNull { it.id == id && it.owner == user } ?: throw ApiError(404, "no such device")
    }

    /** A device in the shape of the app's IotDeviceDetail. */
    fun detail(device: Device): Map<String, Any?> = LinkedHashMap<String, Any?>(device.state).apply {
        put("id", device.id)
        put("name", device.name)
        put("type", device.type)
        put("mac", device.mac)
        put("date", device.date)
        put("active", device.online)
        put("lat", device.lat)
        put("lon", device.lon)
    }

    // ---- the device side ----

    /** The device reached the platform over its network (after it was given one). */
    fun join(mac: String, type: Int, rpc: ((String, JsonElement?) -> Boolean)? = null): Device {
        val device = devices.computeIfAbsent(key(mac)) { Device(UUID.randomUUID().toString().replace("-", ""), mac.uppercase()) }
        device.type = type
        device.rpc = rpc
        device.online = true
        return device
    }

    /**
     * The device reports values (by the app's JSON names); the ones its type pushes go to the app
     * as RPC messages, in the order given.
     */
    fun report(mac: String, values: Map<String, Any>, at: Date = Date()) {
        val device = device(mac) ?: throw IllegalStateException("$mac has not joined the platform")
        reportHooks[device.type]?.invoke(device, values, at)
        device.state.putAll(values)
        val pushed = rpcKeys[device.type] ?: emptySet()
        values.filterKeys { it in pushed }.forEach { (key, value) -> push(device.mac, key, value) }
    }

    /** An RPC message to the app: method and the device's MAC with the value as text. */
    @Synchronized
    fun push(mac: String, method: String, value: Any) {
        val broker = server.broker ?: return
        val client = mqtt ?: MqttClient("tcp://127.0.0.1:${broker.port}", "iot-platform", MemoryPersistence()).also {
            it.connect(MqttConnectOptions().apply { isCleanSession = true })
            mqtt = it
        }
        val payload = server.gson.toJson(mapOf("method" to method, "params" to mapOf("mac" to mac, "value" to value.toString())))
        client.publish("v1/devices/me/rpc/request/${requestIds.incrementAndGet()}", payload.toByteArray(), 1, false)
    }

    // ---- desktop2: the countertop purifier (type 6) ----

    /** By device id: its water tests (the values it reported with their time), oldest first. */
    val desktop2Records = ConcurrentHashMap<String, MutableList<Map<String, Any>>>()
    /** By device id: the times of its flushes. */
    val desktop2Flushes = ConcurrentHashMap<String, MutableList<Date>>()
    /** The newest firmware (its version) released on the platform for each device type. */
    val firmware = ConcurrentHashMap<Int, String>()
    /** The ids of the devices upgrading their firmware, from doOTA to their final otaAll. */
    private val upgrading = ConcurrentHashMap.newKeySet<String>()

    private fun installDesktop2() {
        rpcKeys[DESKTOP2] = setOf("monPg", "xhPg", "filterA", "fc", "uvC", "xhC", "ota", "otaAll")
        reportHooks[DESKTOP2] = { device, values, at ->
            if (values.containsKey("ftds")) {
                desktop2Records.computeIfAbsent(device.id) { CopyOnWriteArrayList() }.add(values + ("date" to at))
                device.state["lastMonDate"] = at
            }
            if (values.containsKey("xhC")) {
                desktop2Flushes.computeIfAbsent(device.id) { CopyOnWriteArrayList() }.add(at)
                device.state["lastXhDate"] = at
            }
            if (values.containsKey("uvC")) device.state["lastUvDate"] = at
            if (values.containsKey("otaAll")) upgrading.remove(device.id)
        }
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val moment = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        // the water tests of one day, or of a time span, newest first, a page at a time
        fun page(call: Call, keep: (Date) -> Boolean): List<Map<String, Any>> {
            val device = owned(call)
            val size = call.param("pageSize").toInt()
            return (desktop2Records[device.id] ?: emptyList<Map<String, Any>>()).filter { keep(it["date"] as Date) }
                .sortedByDescending { it["date"] as Date }.drop(call.param("page").toInt() * size).take(size)
        }
        server.post("iot/waterHistory") { call ->
            val date = call.param("date")
            page(call) { day.format(it) == date }
        }
        server.post("iot/waterHistoryHour") { call ->
            val start = moment.parse(call.param("startTime"))
            val end = moment.parse(call.param("endTime"))
            page(call) { !it.before(start) && !it.after(end) }
        }
        server.post("iot/yearXhCount") { call ->
            val device = owned(call)
            val year = call.param("year").toInt()
            val months = IntArray(12)
            desktop2Flushes[device.id]?.forEach { date ->
                val c = Calendar.getInstance().apply { time = date }
                if (c.get(Calendar.YEAR) == year) months[c.get(Calendar.MONTH)]++
            }
            months.toList()
        }
        server.post("iot/otaVersion") { call ->
            val device = owned(call)
            val newest = firmware[device.type]
            mapOf("needUpdate" to (newest != null && newest != device.state["mcuVer"]),
                "inProgress" to (device.id in upgrading))
        }
        // the device is told to upgrade to the newest firmware; it reports its progress (ota) and
        // its outcome (otaAll)
        server.post("iot/doOTA") { call ->
            val device = owned(call)
            if (!device.online) throw ApiError(5002, "the device is offline")
            val newest = firmware[device.type] ?: throw ApiError(400, "no firmware for the device")
            val started = device.rpc?.invoke("ota", JsonPrimitive(newest)) ?: false
            if (started) upgrading.add(device.id)
            mapOf("result" to started)
        }
    }

    companion object {
        const val DESKTOP2 = 6
    }
}
