/*
 * Part of the stand-in server (see StandInServer): the user part's endpoints. Accounts are kept
 * with the password hash the app sends (EncryptUtil.getServerEncryptPassword) and a sign-in with
 * another hash is refused. SMS codes are "sent" by printing them on the console; the server keeps
 * the last code of each phone or e-mail address and purpose, and checks it.
 * The WeChat sign-in: WeChat's OAuth service is not here, so the auth code the WeChat app hands
 * to the app stands for the WeChat user itself (openid "wx-" + code).
 */
package stubs.server

import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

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
        server.get("static/protocol/{page}") { call ->
            val page = call.param("page")
            if (!page.endsWith(".html")) throw StandInServer.ApiError(404, "no such page")
            val title = if (page.contains("privacy")) "Privacy policy" else "User agreement"
            StandInServer.RawPage("<html><head><title>$title</title></head><body><h1>$title</h1>" +
                    "<p>$page, served by the stand-in server.</p></body></html>")
        }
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

    /** The app's User, as JSON fields. */
    private fun userOf(account: Accounts.Account): MutableMap<String, Any?> = linkedMapOf(
            "user_id" to account.id,
            "phone" to account.phone,
            "email" to account.email,
            "nickname" to account.nickname,
            "figureUrl" to (account.figureUrl ?: ""),
            "type" to when {
                account.phone != null -> "mobile"
                account.email != null -> "mail"
                else -> TYPE_WECHAT
            })

    companion object {
        const val TYPE_WECHAT = "weixin_auto"
    }
}
