/*
 * Preference keys for the saved user name, login type and password.
 */
package org.telvemex.user.mvp

object SignInfo {
    const val PREFERENCE_USER_NAME = "user_name"
    const val PREFERENCE_LOGIN_TYPE = "login_type"
    const val PREFERENCE_PASSWORD = "password"
}
