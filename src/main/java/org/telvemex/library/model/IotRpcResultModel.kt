package org.telvemex.library.model

/**
 * The device's answer to a two-way RPC through the IoT platform.
 */
data class IotRpcResultModel(var result: Boolean = false)
