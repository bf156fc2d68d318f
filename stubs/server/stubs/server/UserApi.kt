/*
 * Part of the stand-in server (see StandInServer): the user part's endpoints. Accounts are kept
 * with the password hash the app sends (EncryptUtil.getServerEncryptPassword) and a sign-in with
 * another hash is refused. SMS codes are "sent" by printing them on the console; the server keeps
 * the last code of each phone or e-mail address and purpose, and checks it.
 * The WeChat sign-in: WeChat's OAuth service is not here, so the auth code the WeChat app hands
 * to the app stands for the WeChat user itself (openid "wx-" + code).
 * Also the account's own pages (nickname, avatar, password, push channel, deletion), the app's
 * release (published with publishRelease), the device list across the kinds (the IoT platform's
 * devices a user registered, see IotPlatform, and the desktop purifiers, pens and tap testers bound
 * through their parts' endpoints),
 * the map's water-quality points (added with addPoi) and Baidu's reverse geocoder.
 */
package stubs.server

import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class UserApi(private val server: StandInServer) {

    private val random = SecureRandom()
    private val codes = ConcurrentHashMap<String, String>()

    /** The last SMS code sent to this phone or e-mail address for this purpose (sign, password, suicide). */
    fun lastCode(purpose: String, login: String): String? = codes["$purpose:$login"]

    fun install() {
        server.get("v1/sms/sign") { call ->
            val phone = call.param("phone")
            if (server.accounts.find(phone) != null) throw StandInServer.ApiError(409, "$phone is already registered")
            sendCode("sign", phone)
        }
        server.post("v1/user/register") { call ->
            val phone = call.param("phone")
            checkCode("sign", phone, call.param("code"))
            if (server.accounts.find(phone) != null) throw StandInServer.ApiError(409, "$phone is already registered")
            val mail = phone.contains("@")
            val account = server.accounts.create(if (mail) null else phone, if (mail) phone else null, call.param("password"))
            call.signIn(account.id)
            userOf(account)
        }
        server.post("v1/user/login/third") { call ->
            val uid = call.param("uid")
            val token = call.param("token")
            val account = when (call.param("type")) {
                TYPE_WECHAT -> server.accounts.byId.values.firstOrNull { it.wechatId == uid && it.wechatToken == token }
                    ?: throw StandInServer.ApiError(403, "the WeChat sign-in has expired")
                else -> {
                    val found = server.accounts.find(uid) ?: throw StandInServer.ApiError(404, "$uid is not registered")
                    if (found.passwordHash != token) throw StandInServer.ApiError(403, "wrong password")
                    found
                }
            }
            call.signIn(account.id)
            userOf(account)
        }
        server.post("v1/user/login/webchat") { call ->
            val openId = "wx-" + call.param("token")
            val account = server.accounts.byId.values.firstOrNull { it.wechatId == openId }
                ?: server.accounts.create(null, null, "").also { it.wechatId = openId }
            account.wechatToken = UUID.randomUUID().toString()
            call.signIn(account.id)
            userOf(account).apply {
                put("param1", openId)
                put("param2", account.wechatToken)
            }
        }
        server.get("v1/sms/password") { call ->
            val phone = call.param("phone")
            server.accounts.find(phone) ?: throw StandInServer.ApiError(404, "$phone is not registered")
            sendCode("password", phone)
        }
        server.post("v1/user/password/forget") { call ->
            val phone = call.param("phone")
            checkCode("password", phone, call.param("code"))
            val account = server.accounts.find(phone) ?: throw StandInServer.ApiError(404, "$phone is not registered")
            account.passwordHash = call.param("password")
            null
        }
        server.put("v1/user") { call ->
            val account = account(call)
            account.nickname = call.param("nick")
            null
        }
        server.post("v1/user/icon") { call ->
            val account = account(call)
            val picture = multipart(call)["file"] ?: throw StandInServer.ApiError(400, "missing file")
            val name = account.id + "-" + UUID.randomUUID()
            avatars[name] = picture
            account.figureUrl = server.baseUrl + "static/avatar/" + name
            mapOf("name" to "figureUrl", "value" to account.figureUrl)
        }
        server.get("static/avatar/{name}") { call ->
            StandInServer.RawPage(avatars[call.param("name")] ?: throw StandInServer.ApiError(404, "no such picture"),
                    "application/octet-stream")
        }
        server.post("v1/user/password/reset") { call ->
            val account = account(call)
            if (account.passwordHash != call.param("old")) throw StandInServer.ApiError(403, "wrong password")
            account.passwordHash = call.param("new")
            null
        }
        server.post("v1/user/push") { call ->
            account(call).pushChannel = call.param("channels")
            null
        }
        server.get("v1/param") { call ->
            if (call.param("type") != "android") throw StandInServer.ApiError(400, "no such parameter")
            release ?: throw StandInServer.ApiError(404, "no release of the app yet")
        }
        server.get("v1/sms/suicide") { call ->
            val account = account(call)
            val phone = call.param("phone")
            if (phone != account.phone && phone != account.email) throw StandInServer.ApiError(403, "$phone is not this account's")
            sendCode("suicide", phone)
        }
        server.post("v1/user/suicide") { call ->
            val account = account(call)
            val login = account.phone ?: account.email
            if (login != null) checkCode("suicide", login, call.param("code"))
            server.accounts.byId.remove(account.id)
            call.signOut()
            null
        }
        server.get("iot/devices") { call -> devicesOf(call.requireUser()) }
        server.post("iot/deviceName") { call ->
            val user = call.requireUser()
            val id = call.param("deviceId")
            val name = call.param("deviceName")
            val device = server.iot.devices.values.firstOrNull { it.id == id && it.owner == user }
            if (device != null) {
                device.name = name
                listed(device)
            } else {
                // a desktop purifier, pen or tap tester, bound through its part's endpoints
                DesktopApi.of(server).bindings[id]?.takeIf { it.userId == user }?.name = name
                server.pen.pens[id]?.takeIf { it.userId == user }?.name = name
                FountApi.of(server).devices[id]?.takeIf { it.userId == user }?.name = name
                devicesOf(user).firstOrNull { it["deviceId"] == id } ?: throw StandInServer.ApiError(404, "no such device")
            }
        }
        server.get("v1/poi") { call ->
            val lat = call.param("lat").toDouble()
            val lon = call.param("lon").toDouble()
            pois.filter { distance(lat, lon, it.getValue("lat") as Double, it.getValue("lon") as Double) <= POI_RADIUS_M }
        }
        // Baidu's reverse geocoder (DecodeLocation; the app's setting baidu.geocoder.url points it
        // here): the city of every point is the setting stub.geocoder.city, none without it
        server.get("geocoder") { call ->
            call.param("location")
            val city = System.getProperty("stub.geocoder.city")
            val reply = if (city == null) mapOf("status" to "NO_RESULT")
            else mapOf("status" to "OK", "result" to mapOf("addressComponent" to mapOf("city" to city)))
            StandInServer.RawPage(server.gson.toJson(reply).toByteArray(), "application/json; charset=utf-8")
        }
        server.get("static/protocol/{page}") { call ->
            val page = call.param("page")
            if (!page.endsWith(".html")) throw StandInServer.ApiError(404, "no such page")
            val title = if (page.contains("privacy")) "Privacy policy" else "User agreement"
            StandInServer.RawPage("<html><head><title>$title</title></head><body><h1>$title</h1>" +
                    "<p>$page, served by the stand-in server.</p></body></html>")
        }
    }

    /** What GET v1/param?type=android answers: the latest release of the app (param1 version name, param2 version code, param3 download URL, param4 message). */
    @Volatile
    var release: Map<String, String>? = null

    /** Publishes a release of the app, as the app's maintainers do. */
    fun publishRelease(versionName: String, versionCode: Int, url: String, message: String) {
        release = mapOf("param1" to versionName, "param2" to versionCode.toString(), "param3" to url, "param4" to message)
    }

    private val avatars = ConcurrentHashMap<String, ByteArray>()

    /** The water-quality points of the map (v1/poi), as PoiQuality reads them. */
    private val pois = CopyOnWriteArrayList<Map<String, Any>>()

    /** Adds a water-quality point (a place and its score, 0 to 10) where the map shows it; returns its id. */
    fun addPoi(poi: String, score: Double, lat: Double, lon: Double): Int = synchronized(pois) {
        val id = pois.size + 1
        pois.add(mapOf("id" to id, "poi" to poi, "score" to score, "lat" to lat, "lon" to lon))
        id
    }

    /** Metres between two points, on a sphere of the earth's mean radius. */
    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(dLat / 2).let { it * it } +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
        return 2 * 6371000.0 * Math.asin(Math.sqrt(a))
    }

    private fun account(call: StandInServer.Call): Accounts.Account =
            server.accounts.byId[call.requireUser()] ?: throw StandInServer.ApiError(401, "no such account")

    /** The user's devices of every kind, as the device list reads them (IotDevice). */
    private fun devicesOf(user: String): List<Map<String, Any?>> =
            server.iot.devices.values.filter { it.owner == user }.map { listed(it) } + DesktopApi.of(server).devicesOf(user) +
                    server.pen.devicesOf(user) + FountApi.of(server).devicesOf(user)

    /** A device of the IoT platform as the device list reads it. */
    private fun listed(device: IotPlatform.Device): Map<String, Any?> = server.iot.detail(device) + ("deviceId" to device.id)

    /** The parts of a multipart/form-data body, by name. */
    private fun multipart(call: StandInServer.Call): Map<String, ByteArray> {
        val boundary = call.contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyMap()
        return String(call.body, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    private fun sendCode(purpose: String, login: String): Any? {
        val code = String.format("%06d", random.nextInt(1000000))
        codes["$purpose:$login"] = code
        println("stand-in server: SMS code for $login ($purpose): $code")
        return null
    }

    /** A code is good once: it is used up when it matches. */
    private fun checkCode(purpose: String, login: String, code: String) {
        if (!codes.remove("$purpose:$login", code)) throw StandInServer.ApiError(400, "wrong verification code")
    }

    /** The app's User, as JSON fields: the account's devices in the lists the app reads by kind. */
    private fun userOf(account: Accounts.Account): MutableMap<String, Any?> = linkedMapOf(
            "user_id" to account.id,
            "phone" to account.phone,
            "email" to account.email,
            "nickname" to account.nickname,
            "figureUrl" to (account.figureUrl ?: ""),
            "iotDevices" to devicesOf(account.id),
            "devices" to FountApi.of(server).devicesOf(account.id),
            "yimuDevices" to DesktopApi.of(server).devicesOf(account.id) + server.pen.devicesOf(account.id),
            "type" to when {
                account.phone != null -> "mobile"
                account.email != null -> "mail"
                else -> TYPE_WECHAT
            })

    companion object {
        const val TYPE_WECHAT = "weixin_auto"

        /** v1/poi answers the points within this distance of the place asked about. */
        const val POI_RADIUS_M = 30000.0
    }
}
