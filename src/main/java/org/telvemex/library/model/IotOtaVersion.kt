package org.telvemex.library.model

/**
 * A device's firmware state on the IoT platform: whether a newer firmware exists and whether an
 * upgrade is running.
 */
data class IotOtaVersion(
        var needUpdate: Boolean = false,
        var inProgress: Boolean = false
)
