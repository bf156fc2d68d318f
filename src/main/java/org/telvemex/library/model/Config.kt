package org.telvemex.library.model

/**
 * A server setting. For the app's version check: param1 title, param2 version code, param3
 * download URL, param4 message.
 */
data class Config(
        var param1: String = "",
        var param2: String = "",
        var param3: String = "",
        var param4: String = ""
)
