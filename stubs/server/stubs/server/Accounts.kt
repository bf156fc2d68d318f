/*
 * Part of the stand-in server (see StandInServer): the accounts it keeps, in memory. The user part's
 * endpoints make and change them; every part finds the signed-in user here.
 */
package stubs.server

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Accounts {

    class Account(val id: String, var phone: String?, var email: String?, var passwordHash: String) {
        var nickname: String? = null
        var figureUrl: String? = null
        /** WeChat sign-in: the WeChat user (openid) and the token the app signs in with again. */
        var wechatId: String? = null
        var wechatToken: String? = null
        /** The push channel the app registered (Baidu push's channel id). */
        var pushChannel: String? = null
    }

    val byId = ConcurrentHashMap<String, Account>()

    fun create(phone: String?, email: String?, passwordHash: String): Account {
        val account = Account(UUID.randomUUID().toString().replace("-", ""), phone, email, passwordHash)
        byId[account.id] = account
        return account
    }

    /** The account signed in with this phone number or e-mail address. */
    fun find(login: String): Account? = byId.values.firstOrNull { it.phone == login || it.email == login }
}
