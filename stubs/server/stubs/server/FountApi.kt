/*
 * Part of the stand-in server (see StandInServer): the endpoints of the tap tester (the fount part,
 * FountLoader and RequestApi). The signed-in user's testers, their water records, filter life,
 * calibrations, the app's published version and the feedback sent are kept here, in memory.
 * Records come in as the app writes them (JsonUtils: snake_case keys) and go back in the shape its
 * models read (camelCase keys).
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.StandInServer.ApiError
import stubs.server.StandInServer.Call

class FountApi(private val server: StandInServer) {

    /** A tester bound to a user; mac is its BLE address. */
    class Device(val deviceId: String, val userId: String, var mac: String, var name: String) {
        val date = Date()
        var battery = -1
        var version = ""
        var brandType = -1
        var timeout = -1
        var hardwareVersion = ""
        var softwareVersion = ""
        /** The newest firmware published for the tester's hardware (setFirmware). */
        var nearestSoftVersion: String? = null
        /** False from a filter change on the server until the tester says it zeroed its count. */
        var filterResetStatus = true
        /** The parameter packets the tester reported first: its factory calibration. */
        var factoryParams: String? = null
        var params = ""
        /** Filter use the tester reported, in ms, and its raw packet. */
        var filterUsed = 0L
        var filterParam = ""
        val calibrations = CopyOnWriteArrayList<Map<String, Double>>()

        /** As SmartDevice reads it. */
        fun toJson(): Map<String, Any?> = linkedMapOf(
                "deviceId" to deviceId, "name" to name, "type" to 2, "mac" to mac, "date" to date,
                "battery" to battery, "version" to version, "brandType" to brandType, "timeout" to timeout,
                "hardwareVersion" to hardwareVersion, "softwareVersion" to softwareVersion,
                "nearest_soft_version" to nearestSoftVersion, "filter_reset_status" to filterResetStatus, "status" to 1)
    }

    /** One water record, as the app reads it, with its date. */
    class Record(val id: String, val json: JsonObject, val date: Date) {
        val score get() = json.get("score")?.asDouble ?: 0.0
        val valid get() = json.get("valid")?.asInt ?: 0
        val beforeFiltration get() = json.get("beforeFiltration")?.asBoolean ?: true
    }

    val devices = ConcurrentHashMap<String, Device>()
    /** The testers' water records, by device id. */
    val records = ConcurrentHashMap<String, CopyOnWriteArrayList<Record>>()
    /** The settings v1/param/device answers, by "device:" and the tester's hardware version. */
    val params = ConcurrentHashMap<String, Map<String, String>>()
    val feedback = CopyOnWriteArrayList<Map<String, String>>()
    val crashLogs = CopyOnWriteArrayList<Map<String, String>>()

    /** The signed-in user's testers, as the user part puts them in the account's "devices". */
    fun devicesOf(userId: String): List<Map<String, Any?>> =
            devices.values.filter { it.userId == userId }.sortedByDescending { it.date }.map { it.toJson() }

    fun install() {
        synchronized(FountApi::class.java) { installed[server] = this }
        // testers
        server.post("v1/device") { call ->
            val userId = call.requireUser()
            val mac = call.param("mac")
            if (devices.values.any { it.mac.equals(mac, true) }) throw ApiError(409, "device $mac is already bound")
            val device = Device(UUID.randomUUID().toString().replace("-", "").substring(0, 12), userId, mac, call.param("name"))
            devices[device.deviceId] = device
            device.toJson()
        }
        server.get("v1/device") { call ->
            devicesOf(call.requireUser())
        }
        server.get("v1/device/rank") { call ->
            call.requireUser()
            val score = call.param("score").toDouble()
            val all = records.values.flatten().filter { it.valid != 0 }
            val lower = all.count { it.score < score }
            mapOf("name" to "rank", "value" to (if (all.isEmpty()) 100.0 else lower * 100.0 / all.size).toString())
        }
        server.get("v1/device/{id}") { call -> device(call).toJson() }
        server.put("v1/device/{id}") { call ->
            val device = device(call)
            call.optParam("name")?.takeIf { it.isNotEmpty() }?.let { device.name = it }
            call.optParam("battery")?.toIntOrNull()?.takeIf { it >= 0 }?.let { device.battery = it }
            call.optParam("version")?.takeIf { it.isNotEmpty() }?.let { device.version = it }
            call.optParam("hardware_version")?.takeIf { it.isNotEmpty() }?.let { device.hardwareVersion = it }
            call.optParam("software_version")?.takeIf { it.isNotEmpty() }?.let { device.softwareVersion = it }
            call.optParam("param")?.takeIf { it.isNotEmpty() }?.let {
                device.params = it
                if (device.factoryParams == null) device.factoryParams = it
            }
            call.optParam("brand")?.takeIf { it.isNotEmpty() }?.let {
                device.brandType = if (it.trim().equals(BRAND_COD, true)) 1 else 0
            }
            call.optParam("timeout")?.toIntOrNull()?.takeIf { it >= 0 }?.let { device.timeout = it }
            device.toJson()
        }
        server.delete("v1/device/{id}") { call ->
            val device = device(call)
            devices.remove(device.deviceId)
            records.remove(device.deviceId)
            null
        }

        // water records
        server.post("v1/device/data") { call ->
            val userId = call.requireUser()
            val record = addRecord(userId, JsonParser.parseString(call.param("device")).asJsonObject)
            mapOf("name" to "dataId", "value" to record.id)
        }
        server.post("v1/device/datas") { call ->
            val userId = call.requireUser()
            JsonParser.parseString(call.param("devices")).asJsonArray.map {
                mapOf("name" to "dataId", "value" to addRecord(userId, it.asJsonObject).id)
            }
        }
        server.get("v1/device/{id}/history/chart") { call -> monthChart(recordsOf(device(call)), call, call.param("state").toInt()) }
        server.get("v3/device/{id}/history") { call -> dayPage(recordsOf(device(call)), call, call.param("state").toInt()) }
        server.get("v1/device/{id}/history") { call ->
            @Suppress("UNCHECKED_CAST")
            dayPage(recordsOf(device(call)), call, call.param("state").toInt())["data"] as List<JsonObject>
        }
        // a desktop purifier's measurements (DesktopApi), for the history the desktop part opens (type 3)
        server.get("v3/desktop/{id}/waters/chart") { call -> monthChart(desktopRecords(call), call, 0) }
        server.get("v3/desktop/{id}/waters") { call -> dayPage(desktopRecords(call), call, 0) }

        // filter and calibration
        server.get("v2/device/{id}/filter") { call -> filterLife(device(call)) }
        server.get("v1/device/{id}/filter") { call -> filterLife(device(call)) }
        server.put("v2/device/{id}/filter") { call ->
            val device = device(call)
            device.filterUsed = 0
            device.filterResetStatus = false
            null
        }
        server.put("v2/device/{id}/filter/status") { call ->
            device(call).filterResetStatus = call.param("sent").toBoolean()
            null
        }
        server.put("v2/device/{id}/filter/life") { call ->
            val device = device(call)
            device.filterUsed = call.param("used").toLong()
            device.filterParam = call.optParam("param") ?: ""
            null
        }
        server.get("v2/device/{id}/factory") { call ->
            mapOf("name" to "param", "value" to device(call).factoryParams)
        }
        server.put("v2/device/{id}/calibrate") { call ->
            val device = device(call)
            device.calibrations.add(listOf("toc_param", "toc_param_old", "turbidity_param", "turbidity_param_old", "turbidity_param_k")
                    .associateWith { call.param(it).toDouble() })
            null
        }

        // the tester's firmware settings, feedback, crash logs (the app's release is UserApi's v1/param)
        server.get("v1/param/device") { call ->
            params["device:" + call.param("hardware_version")] ?: throw ApiError(404, "no firmware for ${call.param("hardware_version")}")
        }
        server.post("v1/param/crash") { call ->
            crashLogs.add(mapOf("device_info" to call.param("device_info"), "crash_log" to call.param("crash_log")))
            null
        }
        server.post("v1/suggestion") { call ->
            val userId = call.requireUser()
            feedback.add(mapOf("user" to userId, "content" to call.param("content"), "phone" to call.param("phone")))
            null
        }

        // the account calls the tester's screens make that the user part's endpoints don't
        server.get("v1/user/logout") { call ->
            call.requireUser()
            call.signOut()
            null
        }

        // the calibration video (AppConstants.CALIBRATION_VIDEO_URL with its setting pointed here)
        server.get("static/video/{name}") { call -> StandInServer.RawPage("calibration video ${call.param("name")}") }
    }

    private fun account(call: Call): Accounts.Account =
            server.accounts.byId[call.requireUser()] ?: throw ApiError(401, "no such account")

    /** The signed-in user's tester {id}; another user's or an unknown one is not found. */
    private fun device(call: Call): Device {
        val userId = call.requireUser()
        val device = devices[call.param("id")]
        if (device == null || device.userId != userId) throw ApiError(404, "no such device")
        return device
    }

    private fun recordsOf(device: Device): List<Record> = records[device.deviceId] ?: emptyList()

    /** The measurements of the signed-in user's desktop purifier {id}, as records. */
    private fun desktopRecords(call: Call): List<Record> {
        val desktop = DesktopApi.of(server)
        val binding = desktop.bindings[call.param("id")]
        if (binding == null || binding.userId != call.requireUser()) throw ApiError(404, "no such device")
        return (desktop.unit(binding.mac)?.records ?: emptyList<DesktopApi.Record>()).mapIndexed { i, it ->
            val json = JsonObject()
            json.addProperty("deviceId", binding.deviceId)
            json.addProperty("score", it.score)
            json.addProperty("toc", it.toc)
            json.addProperty("tds", it.tds)
            json.addProperty("cod", it.cod)
            json.addProperty("valid", 1)
            json.addProperty("date", DATE_FORMAT.get().format(it.date))
            Record("${binding.deviceId}-$i", json, it.date)
        }
    }

    private fun addRecord(userId: String, sent: JsonObject): Record {
        val json = JsonObject()
        for ((key, value) in sent.entrySet()) {
            json.add(camelCase(key), value)
        }
        val deviceId = json.get("deviceId")?.asString
        val device = devices[deviceId ?: ""]
        if (device == null || device.userId != userId) throw ApiError(404, "no such device")
        val date = json.get("date")?.asString?.let { DATE_FORMAT.get().parse(it) } ?: Date()
        val record = Record(UUID.randomUUID().toString().replace("-", ""), json, date)
        json.addProperty("dataId", record.id)
        records.getOrPut(device.deviceId) { CopyOnWriteArrayList() }.add(record)
        return record
    }

    /** The valid records of the month (and day, when given) in the water state: 0 all, 1 tap water, 2 filtered. */
    private fun inMonth(all: List<Record>, call: Call, state: Int, withDay: Boolean): List<Record> {
        val year = call.param("year").toInt()
        val month = call.param("month").toInt()
        val day = if (withDay) call.param("day").toInt() else 0
        val calendar = Calendar.getInstance()
        return all.filter {
            calendar.time = it.date
            it.valid != 0 && calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month &&
                    (!withDay || calendar.get(Calendar.DAY_OF_MONTH) == day) &&
                    (state == 0 || (state == 1) == it.beforeFiltration)
        }
    }

    /** MonthChartWaterQuality: the month's mean score and one record a day, each the day's means. */
    private fun monthChart(all: List<Record>, call: Call, state: Int): Map<String, Any?> {
        val month = inMonth(all, call, state, false)
        val calendar = Calendar.getInstance()
        val days = month.groupBy { calendar.time = it.date; calendar.get(Calendar.DAY_OF_MONTH) }.toSortedMap()
        val list = days.values.map { day ->
            val mean = day.last().json.deepCopy()
            for (key in listOf("score", "toc", "tds", "turbidity", "cod", "temperature")) {
                mean.addProperty(key, day.map { it.json.get(key)?.asDouble ?: 0.0 }.average())
            }
            mean
        }
        val score = if (month.isEmpty()) 0.0 else month.map { it.score }.average()
        return mapOf("score" to score, "list" to page(list, call)["data"])
    }

    /** Page<TapWaterRecord> of the day's records, newest first. */
    private fun dayPage(all: List<Record>, call: Call, state: Int): Map<String, Any?> =
            page(inMonth(all, call, state, true).sortedByDescending { it.date }.map { it.json }, call)

    private fun page(items: List<JsonObject>, call: Call): Map<String, Any?> {
        val page = call.optParam("page")?.toInt() ?: 0
        val size = call.optParam("page_size")?.toInt()?.takeIf { it > 0 } ?: 20
        return mapOf("page" to page, "pageSize" to size, "totalPage" to (items.size + size - 1) / size,
                "totalData" to items.size, "data" to items.drop(page * size).take(size))
    }

    /** FilterLife: the share of the filter's rated life used, for each indicator, in per cent. */
    private fun filterLife(device: Device): Map<String, Float> {
        val used = Math.min(100f, device.filterUsed * 100f / FILTER_RATED_LIFE_MS)
        return mapOf("score" to used, "toc" to used, "tds" to used, "turbidity" to used, "cod" to used)
    }

    companion object {
        /** The tester's brand that measures COD (SmartDevice.BRAND_4P_COD). */
        const val BRAND_COD = "EF1-4P3/C"
        /** A filter's rated life: 720 hours of water through it. */
        const val FILTER_RATED_LIFE_MS = 720L * 3600 * 1000

        private val DATE_FORMAT = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd HH:mm:ss") }

        private fun camelCase(key: String): String =
                Regex("_([a-z])").replace(key) { it.groupValues[1].uppercase() }

        private val installed = java.util.WeakHashMap<StandInServer, FountApi>()

        /** The fount endpoints installed on this server (StandInServer.start installs them). */
        fun of(server: StandInServer): FountApi = synchronized(FountApi::class.java) {
            installed[server] ?: throw IllegalStateException("not installed")
        }
    }
}
