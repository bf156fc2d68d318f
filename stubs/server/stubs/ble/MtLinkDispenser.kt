/*
 * Stand-in for the Wi-Fi/BLE module of the water dispenser (the app's cxj part, device type 5),
 * which advertises as "MTLink". Written for this project from the app's pairing frames
 * (cxj BlePair): the app writes on 0000B002 of service 0000A00A and the module answers by
 * notifications on 0000B003. A frame is 0x80, type, length, data, going on in packets that start
 * with their index; short packets are 0x00, type, data.
 *
 * Once the app listens, the module confirms the link (CONNECTED_CONFIRM). It takes the network's
 * name and password (SSID, PASSWORD frames), acknowledges them (ACK) and joins: it reports each
 * step (MODEL_STATUS_REPORT: connecting to the router, connecting to the server, connected), going
 * on at each acknowledgement of the app. It reaches the router only with the name and password
 * the router here has; then it joins the IoT platform stand-in. Asked (DEVICE_FOUND_REQUEST), it
 * answers its MAC as 12 characters (DEVICE_FOUND_ACK). A failed step is reported as
 * COMMON_FAILED with the step.
 */
package stubs.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import stubs.server.IotPlatform
import java.io.ByteArrayOutputStream
import java.util.UUID

class MtLinkDispenser(
    context: Context,
    /** Its address, as the phone sees it (A4:C1:38:00:00:11); also its MAC on the network. */
    val mac: String,
    private val platform: IotPlatform,
    private val routerSsid: String,
    private val routerPassword: String
) : BlePeripheral(context, NAME, SERVICE) {

    /** The network it was given. */
    var ssid: String? = null
        private set
    var password: String? = null
        private set
    /** Whether the app ended the pairing. */
    var paired = false
        private set

    private val frame = ByteArrayOutputStream()
    private var frameType = -1
    private var frameLength = 0
    /** The joining step reported last, -1 before joining. */
    private var step = -1

    init {
        addCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE)
        addCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY)
    }

    override fun onSubscribe(characteristicUuid: UUID, enabled: Boolean) {
        if (enabled && characteristicUuid == NOTIFY) {
            send(CONNECTED_CONFIRM, byteArrayOf(0))
        }
    }

    override fun onWrite(characteristicUuid: UUID, value: ByteArray) {
        if (characteristicUuid != WRITE || value.size < 2) return
        when (value[0].toInt() and 0xff) {
            0x80 -> {
                frameType = value[1].toInt() and 0xff
                frameLength = if (value.size > 2) value[2].toInt() and 0xff else 0
                frame.reset()
                if (value.size > 3) frame.write(value, 3, value.size - 3)
            }
            0x00 -> {
                onShortPacket(value[1].toInt() and 0xff)
                return
            }
            else -> frame.write(value, 1, value.size - 1)
        }
        if (frameType >= 0 && frame.size() >= frameLength) {
            val data = frame.toByteArray()
            val type = frameType
            frameType = -1
            onFrame(type, data)
        }
    }

    private fun onFrame(type: Int, data: ByteArray) {
        when (type) {
            SSID -> ssid = String(data, Charsets.UTF_8)
            PASSWORD -> {
                password = String(data, Charsets.UTF_8)
                notify(NOTIFY, byteArrayOf(0, ACK.toByte(), 0))
                report(CONNECTING_ROUTER)
            }
        }
    }

    private fun onShortPacket(type: Int) {
        when (type) {
            // the app acknowledged the step reported last
            ACK -> when (step) {
                CONNECTING_ROUTER ->
                    if (ssid == routerSsid && password == routerPassword) report(CONNECTING_SERVER)
                    else send(COMMON_FAILED, byteArrayOf(step.toByte()))
                CONNECTING_SERVER -> {
                    platform.join(mac, DEVICE_TYPE)
                    report(CONNECT_SERVER_SUCCESS)
                }
            }
            DEVICE_FOUND_REQUEST -> send(DEVICE_FOUND_ACK, mac.replace(":", "").uppercase().toByteArray())
            PAIR_FINISH_ACK -> paired = true
        }
    }

    private fun report(step: Int) {
        this.step = step
        send(MODEL_STATUS_REPORT, byteArrayOf(step.toByte()))
    }

    /** A frame in one notification (the module's frames fit in 20 bytes). */
    private fun send(type: Int, data: ByteArray) {
        notify(NOTIFY, byteArrayOf(0x80.toByte(), type.toByte(), data.size.toByte()) + data)
    }

    companion object {
        const val NAME = "MTLink"
        const val DEVICE_TYPE = 5
        val SERVICE: UUID = UUID.fromString("0000a00a-0000-1000-8000-00805f9b34fb")
        val WRITE: UUID = UUID.fromString("0000b002-0000-1000-8000-00805f9b34fb")
        val NOTIFY: UUID = UUID.fromString("0000b003-0000-1000-8000-00805f9b34fb")

        // frame types
        const val ACK = 0
        const val CONNECTED_CONFIRM = 1
        const val SSID = 3
        const val PASSWORD = 4
        const val PAIR_FINISH_ACK = 6
        const val DEVICE_FOUND_REQUEST = 7
        const val DEVICE_FOUND_ACK = 8
        const val MODEL_STATUS_REPORT = 9
        const val COMMON_FAILED = 0xfe

        // joining steps
        const val CONNECTING_ROUTER = 0
        const val CONNECTING_SERVER = 1
        const val CONNECT_SERVER_SUCCESS = 2
    }
}
