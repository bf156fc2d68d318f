/*
 * The IoT platform's MQTT broker, for the stand-in server: moquette (io.moquette:moquette-broker,
 * a served package) on a free port of this machine, anonymous clients allowed, nothing persisted.
 */
package stubs.server

import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import java.net.ServerSocket
import java.util.Properties

class MqttBroker {
    private val server = Server()
    var port: Int = 0
        private set

    fun start(): MqttBroker {
        port = ServerSocket(0).use { it.localPort }
        val properties = Properties()
        properties.setProperty("host", "127.0.0.1")
        properties.setProperty("port", port.toString())
        properties.setProperty("websocket_port", "disabled")
        properties.setProperty("allow_anonymous", "true")
        // the app connects with an empty client id (and a clean session): the broker makes one up
        properties.setProperty("allow_zero_byte_client_id", "true")
        properties.setProperty("persistence_enabled", "false")
        properties.setProperty("telemetry_enabled", "false")
        server.startServer(MemoryConfig(properties))
        return this
    }

    fun stop() {
        server.stopServer()
    }
}
