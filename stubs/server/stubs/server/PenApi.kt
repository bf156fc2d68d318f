/*
 * Part of the stand-in server (see StandInServer): the water-test pen's endpoints (the app's
 * PenLoader.IPenService, v3/pen...) and the firmware catalogue the app asks for the newest image
 * (v3/firmware/new, any device type), with the image files themselves. State in memory: each
 * user's pens, the water records uploaded for them, the calibrations, the published firmware.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.StandInServer.ApiError
import stubs.server.StandInServer.Call

class PenApi {

    /** A pen a user bound; the fields the app's YimuDevice and YimuDeviceDetail read. */
    class Pen(val deviceId: String, val userId: String, val mac: String, var name: String, val date: Date) {
        var hardwareVersion = ""
        var softwareVersion = ""
        var brand = ""
        /** The parameters last read from the pen (a JSON list of its 0x87 frames). */
        var param = ""
        /** The parameters the pen first reported, before any calibration. */
        var factoryParam: String? = null
        var battery = -1
        /** The address of its records is kept private. */
        var privateData = false
        /** The records as uploaded. */
        val records = CopyOnWriteArrayList<JsonObject>()
        /** Each calibration: the parameters after and before it. */
        val calibrations = CopyOnWriteArrayList<Pair<String, String>>()
    }

    /** A firmware image published for a device type; served at v3/firmware/file/{name}. */
    class FirmwareFile(val deviceType: Int, val firmwareType: Int, val version: String, val bytes: ByteArray) {
        val name: String = UUID.randomUUID().toString().replace("-", "")
    }

    val pens = ConcurrentHashMap<String, Pen>()
    val firmwares = CopyOnWriteArrayList<FirmwareFile>()

    /** Publishes an image: the newest of its device and firmware type from now on. */
    fun publishFirmware(deviceType: Int, firmwareType: Int, version: String, bytes: ByteArray): FirmwareFile =
            FirmwareFile(deviceType, firmwareType, version, bytes).also { firmwares.add(it) }

    fun devicesOf(userId: String): List<Map<String, Any?>> =
            pens.values.filter { it.userId == userId }.sortedBy { it.date }.map { device(it) }

    fun install(server: StandInServer) {
        server.post("v3/pen") { call ->
            val userId = call.requireUser()
            val mac = call.param("mac").uppercase()
            val name = call.param("name")
            if (call.param("type") != "4") throw ApiError(400, "not a pen: type ${call.param("type")}")
            if (name.length !in 2..20) throw ApiError(400, "a name has 2 to 20 characters")
            if (pens.values.any { it.mac == mac }) throw ApiError(409, "this pen is bound already")
            val pen = Pen(UUID.randomUUID().toString().replace("-", ""), userId, mac, name, Date())
            pens[pen.deviceId] = pen
            device(pen)
        }
        server.get("v3/pen") { call -> devicesOf(call.requireUser()) }
        server.get("v3/pen/{id}") { call -> device(pen(call)) }
        // the device list looks a pen up here (UserLoader.getPenDevice)
        server.get("v3/ym/{id}") { call -> device(pen(call)) }
        server.put("v3/pen/{id}") { call ->
            val pen = pen(call)
            val body = call.json.asJsonObject
            fun text(name: String) = body.get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""
            // the app sends every field; an empty one (or battery -1) is left as it is
            text("name").takeIf { it.isNotEmpty() }?.let {
                if (it.length !in 2..20) throw ApiError(400, "a name has 2 to 20 characters")
                pen.name = it
            }
            text("hardwareVersion").takeIf { it.isNotEmpty() }?.let { pen.hardwareVersion = it }
            text("softwareVersion").takeIf { it.isNotEmpty() }?.let { pen.softwareVersion = it }
            text("brand").takeIf { it.isNotEmpty() }?.let { pen.brand = it }
            text("param").takeIf { it.isNotEmpty() && it != "[]" }?.let {
                pen.param = it
                if (pen.factoryParam == null) pen.factoryParam = it
            }
            body.get("battery")?.takeUnless { it.isJsonNull }?.asInt?.takeIf { it >= 0 }?.let { pen.battery = it }
            device(pen)
        }
        server.delete("v3/pen/{id}") { call ->
            pens.remove(pen(call).deviceId)
            null
        }
        server.get("v3/pen/{id}/detail") { call ->
            val pen = pen(call)
            mapOf("deviceId" to pen.deviceId, "mcu_version" to pen.softwareVersion, "wifi_version" to pen.hardwareVersion,
                    "brand" to pen.brand, "factoryParam" to pen.factoryParam, "privateData" to pen.privateData)
        }
        server.put("v3/pen/{id}/address/private") { call ->
            pen(call).privateData = call.param("privateData").toBoolean()
            null
        }
        server.post("v3/pen/{id}/calibration") { call ->
            val pen = pen(call)
            val newParam = call.param("newParam")
            pen.calibrations.add(newParam to call.param("oldParam"))
            pen.param = newParam
            null
        }
        server.post("v3/pen/{id}/waters") { call ->
            val pen = pen(call)
            val records = call.json as? JsonArray ?: throw ApiError(400, "a list of records is expected")
            records.forEach { record ->
                val copy = record.asJsonObject.deepCopy()
                date(copy) ?: throw ApiError(400, "a record without its date")
                copy.addProperty("deviceId", pen.deviceId)
                copy.addProperty("dataId", UUID.randomUUID().toString().replace("-", ""))
                pen.records.add(copy)
            }
            null
        }
        server.get("v3/pen/{id}/waters") { call ->
            val pen = pen(call)
            val year = call.optParam("year")?.toInt() ?: -1
            val month = call.optParam("month")?.toInt() ?: -1
            val day = call.optParam("day")?.toInt() ?: -1
            val page = call.optParam("page")?.toInt() ?: 0
            val pageSize = call.optParam("page_size")?.toInt()?.takeIf { it > 0 } ?: 20
            val wanted = if (year < 0) null else "%04d%02d%02d".format(year, month, day)
            val records = pen.records.filter { wanted == null || day(it) == wanted }
                    .sortedByDescending { date(it) }
            mapOf("page" to page, "pageSize" to pageSize, "totalPage" to (records.size + pageSize - 1) / pageSize,
                    "totalData" to records.size, "data" to records.drop(page * pageSize).take(pageSize))
        }
        server.get("v3/pen/{id}/waters/day") { call ->
            // each day with records: its average score
            pen(call).records.groupBy { day(it) }
                    .mapValues { (_, records) -> Math.round(records.map { it.get("score").asDouble }.average() * 10) / 10.0 }
        }
        server.get("v3/firmware/new") { call ->
            call.requireUser()
            val deviceType = call.param("device_type").toInt()
            val firmwareType = call.optParam("firmware_type")?.toInt() ?: 2
            firmwares.lastOrNull { it.deviceType == deviceType && it.firmwareType == firmwareType }?.let {
                mapOf("version" to it.version, "randomAddress" to server.baseUrl + "v3/firmware/file/" + it.name)
            }
        }
        server.get("v3/firmware/file/{name}") { call ->
            val file = firmwares.firstOrNull { it.name == call.param("name") } ?: throw ApiError(404, "no such file")
            StandInServer.RawPage(file.bytes, "application/octet-stream")
        }
    }

    /** The signed-in user's pen named by the path, else 404. */
    private fun pen(call: Call): Pen {
        val userId = call.requireUser()
        return pens[call.param("id")]?.takeIf { it.userId == userId } ?: throw ApiError(404, "no such pen")
    }

    private fun device(pen: Pen) = mapOf("deviceId" to pen.deviceId, "name" to pen.name, "type" to 4, "mac" to pen.mac,
            "date" to pen.date, "status" to 0)

    private fun date(record: JsonObject): Date? =
            record.get("date")?.takeUnless { it.isJsonNull }?.asString?.let { synchronized(TIME) { TIME.parse(it) } }

    private fun day(record: JsonObject): String = synchronized(TIME) { DAY.format(date(record)!!) }

    companion object {
        /** The app's date format (HttpManager.DATE_FROMAT). */
        private val TIME = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        private val DAY = SimpleDateFormat("yyyyMMdd")
    }
}
