/*
 * Login channels, each tied to the string value that is stored and sent for it.
 */
package org.telvemex.user.mvp

enum class SignType(val value: String) {
    MOBILE("mobile"),
    MAIL("mail"),
    WEBCHAT("weixin_auto"),
    ERROR("");

    companion object {
        /**
         * Maps a stored string back to its channel; anything that does not match the value of
         * MOBILE, MAIL or WEBCHAT yields ERROR.
         */
        fun toType(type: String): SignType {
            when (type) {
                MOBILE.value -> {
                    return MOBILE
                }
                MAIL.value -> {
                    return MAIL
                }
                WEBCHAT.value -> {
                    return WEBCHAT
                }
                else -> {
                    return ERROR
                }
            }
        }
    }
}
