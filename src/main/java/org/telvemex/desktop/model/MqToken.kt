/*
 * Holds connection settings: protocol, host and port, request and response topics, client id and
 * login.
 */
package org.telvemex.desktop.model

data class MqToken(
    val protocol: String,
    var host: String,
    val port: String,
    var requestTopic: String,
    var responseTopic: String,
    var clientId: String,
    var name: String,
    var password: String
)
