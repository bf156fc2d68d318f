/*
 * Stand-in for the app's servers, which can't be had here: the REST API (base URL
 * AppConstants.APP_SERVER_URL, replies in ObjectLoader.BaseResponse's shape
 * {"status":200,"message":...,"data":...}) and the IoT platform with its MQTT broker. Written for
 * this project from the app's own calls; state is kept in memory, nothing is canned.
 * Each part's endpoints live in their own file (UserApi, ...) and are installed in start().
 *
 * Run it alone: README ("the stand-in server"). Tests start it on a free port and point the app at
 * it through the system properties that AppConstants reads.
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class StandInServer(private val requestedPort: Int = 0) {

    /** A reply other than success: its status and message reach the app as the server's. */
    class ApiError(val status: Int, message: String) : RuntimeException(message)

    /** One request, as a handler sees it. */
    class Call(val method: String, val path: String, val pathParams: Map<String, String>,
               val query: Map<String, String>, val body: ByteArray, val contentType: String,
               val userId: String?, private val exchange: HttpExchange, private val server: StandInServer) {
        /** Form fields (x-www-form-urlencoded), merged with the query. */
        val form: Map<String, String> by lazy {
            if (contentType.startsWith("application/x-www-form-urlencoded")) query + parseQuery(String(body)) else query
        }
        val json: JsonElement by lazy { JsonParser.parseString(String(body).ifEmpty { "{}" }) }

        fun param(name: String): String = pathParams[name] ?: form[name] ?: jsonString(name)
            ?: throw ApiError(400, "missing $name")

        fun optParam(name: String): String? = pathParams[name] ?: form[name] ?: jsonString(name)

        private fun jsonString(name: String): String? {
            if (!contentType.startsWith("application/json")) return null
            val value = json.takeIf { it.isJsonObject }?.asJsonObject?.get(name) ?: return null
            return if (value.isJsonNull) null else if (value.isJsonPrimitive) value.asString else value.toString()
        }

        /** The signed-in user's id; a request without a session gets the server's 401. */
        fun requireUser(): String = userId ?: throw ApiError(401, "not signed in")

        /** Starts a session for this user: the cookie goes back with the reply. */
        fun signIn(userId: String) {
            exchange.responseHeaders.add("Set-Cookie", "$SESSION_COOKIE=${server.newSession(userId)}; Path=/")
        }

        fun signOut() {
            sessionOf(exchange)?.let { server.sessions.remove(it) }
        }
    }

    /**
     * A session for this user. The app sends it back as its cookie, or as the "token" header that
     * HttpManager.setToken sets.
     */
    fun newSession(userId: String): String {
        val session = UUID.randomUUID().toString()
        sessions[session] = userId
        return session
    }

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Any?)

    private val routes = ArrayList<Route>()
    internal val sessions = ConcurrentHashMap<String, String>()
    val accounts = Accounts()
    val iot = IotPlatform(this)
    val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create()
    private var http: HttpServer? = null
    var broker: MqttBroker? = null
        private set

    val port: Int get() = http!!.address.port

    /** What the app's AppConstants.APP_SERVER_URL is set to. */
    val baseUrl: String get() = "http://127.0.0.1:$port/apis/"

    /**
     * Adds an endpoint. The path is relative to the base URL; "{name}" segments become path
     * parameters. The handler's value is the reply's data.
     */
    fun route(method: String, path: String, handler: (Call) -> Any?) {
        val names = ArrayList<String>()
        val regex = Regex("\\{(\\w+)}").replace(Regex.escape(path).replace("\\Q", "").replace("\\E", "")) {
            names.add(it.groupValues[1]); "([^/]+)"
        }
        routes.add(Route(method, Regex(regex), names, handler))
    }

    fun get(path: String, handler: (Call) -> Any?) = route("GET", path, handler)
    fun post(path: String, handler: (Call) -> Any?) = route("POST", path, handler)
    fun put(path: String, handler: (Call) -> Any?) = route("PUT", path, handler)
    fun delete(path: String, handler: (Call) -> Any?) = route("DELETE", path, handler)

    fun start(withBroker: Boolean = true): StandInServer {
        // each part's endpoints, one line a part
        iot.install()
        DesktopApi.install(this)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", requestedPort), 0)
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { handle(it) }
        server.start()
        http = server
        if (withBroker) broker = MqttBroker().start()
        return this
    }

    fun stop() {
        broker?.stop()
        http?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val full = exchange.requestURI.rawPath.removePrefix("/").removePrefix("apis/")
        val query = parseQuery(exchange.requestURI.rawQuery ?: "")
        val body = exchange.requestBody.readBytes()
        var status = 200
        var message = "ok"
        var data: Any? = null
        var httpStatus = 200
        val route = routes.firstOrNull { it.method == exchange.requestMethod && it.pattern.matches(full) }
        if (route == null) {
            httpStatus = 404
            status = 404
            message = "no such endpoint: ${exchange.requestMethod} $full"
        } else {
            val values = route.pattern.matchEntire(full)!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
            val call = Call(exchange.requestMethod, full, route.names.zip(values).toMap(), query, body,
                    exchange.requestHeaders.getFirst("Content-Type") ?: "", sessionOf(exchange)?.let { sessions[it] },
                    exchange, this)
            try {
                data = route.handler(call)
            } catch (e: ApiError) {
                status = e.status
                message = e.message ?: ""
            } catch (e: Exception) {
                status = 500
                message = e.toString()
            }
        }
        println("stand-in server: ${exchange.requestMethod} $full -> $status $message")
        val reply = mapOf("status" to status, "message" to message, "data" to data)
        val bytes = (if (data is RawPage) data.html else gson.toJson(reply)).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (data is RawPage) "text/html; charset=utf-8" else "application/json; charset=utf-8")
        exchange.sendResponseHeaders(httpStatus, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** A page served as it is (the protocol and help pages), not wrapped in the reply shape. */
    class RawPage(val html: String)

    companion object {
        const val SESSION_COOKIE = "SESSION"

        private fun sessionOf(exchange: HttpExchange): String? =
                exchange.requestHeaders["Cookie"]?.flatMap { it.split(";") }?.map { it.trim() }
                        ?.firstOrNull { it.startsWith("$SESSION_COOKIE=") }?.substringAfter("=")
                        ?: exchange.requestHeaders.getFirst("token")

        fun parseQuery(query: String): Map<String, String> = query.split("&").filter { it.isNotEmpty() }
                .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }

        /** Starts the server on the port given (default 8088) and keeps it running. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(args.firstOrNull()?.toInt() ?: 8088).start()
            println("stand-in server: ${server.baseUrl} (MQTT on 127.0.0.1:${server.broker?.port})")
        }
    }
}
