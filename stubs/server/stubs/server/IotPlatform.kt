/*
 * Part of the stand-in server (see StandInServer): the IoT platform behind the app's iot/
 * endpoints. It keeps the devices (by MAC, each with its owner and a map of the values it
 * reported), takes the calls a device makes once it is on its network (join, report) and pushes
 * RPC messages to the app over the MQTT broker (topic v1/devices/me/rpc/request/<id>, payload
 * {"method":<key>,"params":{"mac":<MAC>,"value":<text>}}), as the app's MqttService reads them;
 * the app answers on v1/devices/me/rpc/response/<id>.
 * Written for this project from the app's own calls; state is in memory.
 *
 * The shared part (devices, registerDevice, device, mqttToken, unbindDevice, rpc/twoway, join,
 * report, push) comes first; each device type's part follows in its own section (cxj: type 5,
 * desktop2: type 6).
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

    /** By MAC, in the platform's form (see canonicalMac). */
    val devices = ConcurrentHashMap<String, Device>()
    private val tokens = ConcurrentHashMap<String, String>()
    /** The keys of a device type that the platform pushes to the app when reported. */
    private val rpcKeys = ConcurrentHashMap<Int, Set<String>>()
    /** Told each report (before the device's state takes the new values), per device type. */
    private val reportHooks = ConcurrentHashMap<Int, (Device, Map<String, Any>, Date) -> Unit>()
    private val requestIds = AtomicInteger()
    /** The app's answers to the RPC messages (its JSON: method, requestId, failed), by request id. */
    val rpcAnswers = ConcurrentHashMap<String, String>()
    private var mqtt: MqttClient? = null

    fun device(mac: String): Device? = devices[canonicalMac(mac)]

    /**
     * A MAC as the platform keeps and reports it: upper case, its bytes apart by colons
     * (A4:C1:38:00:00:11), as Android shows a Bluetooth address; devices send it bare.
     */
    fun canonicalMac(mac: String): String {
        val hex = mac.uppercase().replace(":", "")
        return if (hex.length == 12) hex.chunked(2).joinToString(":") else mac.uppercase()
    }

    fun install() {
        server.post("iot/registerDevice") { call ->
            val user = call.requireUser()
            val mac = canonicalMac(call.param("mac"))
            val device = devices.computeIfAbsent(mac) { Device(UUID.randomUUID().toString().replace("-", ""), mac) }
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
            // a desktop purifier, pen or tap tester from the device list is bound through its part's endpoints
            val user = call.requireUser()
            val id = call.param("deviceId")
            val desktops = DesktopApi.of(server).bindings
            val testers = FountApi.of(server).devices
            when (user) {
                desktops[id]?.userId -> desktops.remove(id)
                server.pen.pens[id]?.userId -> server.pen.pens.remove(id)
                testers[id]?.userId -> testers.remove(id)
                else -> owned(call).apply { owner = null; name = null }
            }
            null
        }
        // the user's device answers the method with params (a string, number or boolean)
        server.post("iot/rpc/twoway") { call ->
            val device = owned(call)
            if (!device.online) throw ApiError(5002, "the device is offline")
            val params = call.json.asJsonObject.get("params")
            mapOf("result" to (device.rpc?.invoke(call.param("method"), params) ?: false))
        }
        installCxj()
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
        val device = devices.computeIfAbsent(canonicalMac(mac)) { Device(UUID.randomUUID().toString().replace("-", ""), it) }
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
            it.subscribe("v1/devices/me/rpc/response/+", 1) { topic, message ->
                rpcAnswers[topic.substringAfterLast('/')] = String(message.payload)
            }
            mqtt = it
        }
        val payload = server.gson.toJson(mapOf("method" to method, "params" to mapOf("mac" to mac, "value" to value.toString())))
        client.publish("v1/devices/me/rpc/request/${requestIds.incrementAndGet()}", payload.toByteArray(), 1, false)
    }

    // ---- cxj: the water dispenser (type 5) ----

    /** One water test of a dispenser: raw and filtered TDS, and whether the water is drinkable. */
    class CxjRecord(val date: Date, val rTds: Float, val rFtds: Float, val color: String)

    /** By device id: its water tests, oldest first. */
    val cxjRecords = ConcurrentHashMap<String, MutableList<CxjRecord>>()
    /** By device id: the filtered water (litres) counted at each report of r_c, its running total. */
    val cxjWater = ConcurrentHashMap<String, MutableList<Pair<Date, Int>>>()

    private fun installCxj() {
        rpcKeys[CXJ] = setOf("r_c", "r_filterA", "r_filterB", "r_monPg")
        reportHooks[CXJ] = { device, values, at ->
            if (values.containsKey("r_tds")) {
                val color = values["color"]?.toString() ?: "green"
                cxjRecords.computeIfAbsent(device.id) { CopyOnWriteArrayList() }.add(CxjRecord(at,
                    (values["r_tds"] as Number).toFloat(), (values["r_ftds"] as Number? ?: 0).toFloat(), color))
                device.state["lastMonDate"] = at
            }
            (values["r_c"] as Number?)?.let { total ->
                val before = (device.state["r_c"] as Number?)?.toInt() ?: 0
                cxjWater.computeIfAbsent(device.id) { CopyOnWriteArrayList() }.add(at to (total.toInt() - before))
            }
        }
        server.post("iot/cxjWaterHistory") { call ->
            val device = owned(call)
            val day = call.param("date")
            val page = call.param("page").toInt()
            val size = call.param("pageSize").toInt()
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            (cxjRecords[device.id] ?: emptyList<CxjRecord>()).filter { format.format(it.date) == day }
                .sortedByDescending { it.date }.drop(page * size).take(size)
                .map { mapOf("date" to it.date, "r_tds" to it.rTds, "r_ftds" to it.rFtds, "color" to it.color,
                    "level" to if (it.color == "green") 1 else 2) }
        }
        server.post("iot/cxjYearRcCount") { call ->
            val device = owned(call)
            val year = call.param("year").toInt()
            val months = IntArray(12)
            cxjWater[device.id]?.forEach { (date, litres) ->
                val c = Calendar.getInstance().apply { time = date }
                if (c.get(Calendar.YEAR) == year) months[c.get(Calendar.MONTH)] += litres
            }
            months.toList()
        }
        server.post("iot/cxjMonthReport") { call ->
            val device = owned(call)
            val yearMonth = call.param("yearMonth")
            val format = SimpleDateFormat("yyyy-MM", Locale.ENGLISH)
            val records = cxjRecords[device.id]?.filter { format.format(it.date) == yearMonth } ?: emptyList()
            val water = cxjWater[device.id]?.filter { format.format(it.first) == yearMonth } ?: emptyList()
            val days = (records.map { it.date } + water.map { it.first })
                .map { SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(it) }.toSet().size
            val total = water.sumOf { it.second }
            // the share of the other dispensers that filtered less water this month
            val others = devices.values.filter { it.type == CXJ && it !== device }
                .map { other -> cxjWater[other.id]?.filter { format.format(it.first) == yearMonth }?.sumOf { it.second } ?: 0 }
            mapOf(
                "yearMonth" to yearMonth,
                "color" to if (records.all { it.color == "green" }) "green" else "orange",
                "onlineDay" to days,
                "rcTotal" to total,
                "rcAvl" to if (days == 0) 0 else total / days,
                "usagePercent" to if (others.isEmpty()) 0 else others.count { it < total } * 100 / others.size,
                "rTdsAvl" to if (records.isEmpty()) 0f else records.map { it.rTds }.average().toFloat(),
                "rFtdsAvl" to if (records.isEmpty()) 0f else records.map { it.rFtds }.average().toFloat(),
                "r_filterA" to ((device.state["r_filterA"] as Number?)?.toInt() ?: 100),
                "r_filterB" to ((device.state["r_filterB"] as Number?)?.toInt() ?: 100))
        }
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
        const val CXJ = 5
        const val DESKTOP2 = 6
    }
}
