/*
 * Stand-in for the water-test pen (device type 4), which isn't here: a BLE peripheral (see
 * BlePeripheral) with the pen's service, its Device Information service and its firmware upgrade
 * (OTAP) service, written from what the app writes and reads. It answers each command with the
 * frames the app's PenParserV24 and BleIndicateAdapter read, from the values a run sets (the next
 * reading, the history, the parameters, the calibration samples, battery and versions), and keeps
 * what the app writes (clock, time zone, parameters, a firmware image). Until the app sends the
 * right key it answers nothing.
 */
package stubs.ble

import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.content.Context
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

class PenDevice(context: Context, private val key: ByteArray, name: String = "WaterPen") : BlePeripheral(context, name, SERVICE) {

    /** One reading, in the units the app shows (the frames carry tenths, TDS whole). */
    data class Reading(
        val time: Long, val score: Double, val toc: Double, val cod: Double, val ntu: Double, val tds: Int,
        val temperature: Double, val tocTemperature: Double = temperature, val valid: Int = 1
    )

    /** One calibration sample: the probes' raw values and their temperatures. */
    data class CalibrationSample(val rawToc: Int, val tocTemperature: Double, val rawNtu: Int, val ntuTemperature: Double)

    // ---- what a run sets ----
    var protocolVersion = 0x18
    var model = "PEN-A1"
    var softwareVersion = "0.0.2.1"
    var hardwareVersion = "1.0"
    var battery = 80
    /** What the next test (03 05) measures; with sampleError set, that error (FE code) instead. */
    var reading: Reading? = null
    var sampleError: Int? = null
    /** Kept readings, sent on 00. */
    val history = mutableListOf<Reading>()
    /** Parameters by type: 0-2 TOC A0, K, alpha; 3-5 turbidity A0, K, alpha. */
    val params = sortedMapOf(0 to 1.0f, 1 to 0.5f, 2 to 0.002f, 3 to 0.8f, 4 to 2.0f, 5 to 0.001f)
    /** Sent when the app enters calibration mode (0D). */
    var calibrationSamples = listOf<CalibrationSample>()
    /** The version the pen reports once the image sent to it has been started. */
    var upgradeVersion = ""
    /** Sends an OTAP error (07 with this code) once this many image bytes have arrived. */
    var otaErrorAfter: Int? = null
    var otaErrorCode = 0x05

    // ---- what the app wrote ----
    var unlocked = false
        private set
    /** Seconds the app set the clock to (05), and the time zone in 24-minute steps (0E). */
    var clock = 0L
        private set
    var timeZone = 0
        private set
    /** The image last started (09). */
    var installedImage: ByteArray? = null
        private set

    private var imageSize = 0
    private var image = ByteArrayOutputStream()
    private var blockStart = 0

    init {
        addCharacteristic(WRITE, PROPERTY_WRITE)
        addCharacteristic(INDICATE, PROPERTY_INDICATE)
        addCharacteristic(VERSION, PROPERTY_READ)
        addCharacteristic(DEVICE_INFO, MODEL, PROPERTY_READ)
        addCharacteristic(DEVICE_INFO, SOFTWARE, PROPERTY_READ)
        addCharacteristic(DEVICE_INFO, HARDWARE, PROPERTY_READ)
        addCharacteristic(OTA_SERVICE, OTA_CONTROL, PROPERTY_WRITE or PROPERTY_NOTIFY)
        addCharacteristic(OTA_SERVICE, OTA_DATA, PROPERTY_WRITE)
    }

    override fun onRead(characteristicUuid: UUID): ByteArray = when (characteristicUuid) {
        VERSION -> byteArrayOf(protocolVersion.toByte())
        MODEL -> model.toByteArray()
        SOFTWARE -> softwareVersion.toByteArray()
        HARDWARE -> hardwareVersion.toByteArray()
        else -> super.onRead(characteristicUuid)
    }

    override fun onWrite(characteristicUuid: UUID, value: ByteArray) {
        when (characteristicUuid) {
            WRITE -> command(value)
            OTA_CONTROL -> otaControl(value)
            OTA_DATA -> otaData(value)
        }
    }

    private fun command(value: ByteArray) {
        if (value.isEmpty()) return
        if (!unlocked) {
            unlocked = value[0] == 0xFF.toByte() && value.copyOfRange(1, value.size).contentEquals(key)
            return
        }
        val payload = ByteBuffer.wrap(value, 1, value.size - 1).order(ByteOrder.LITTLE_ENDIAN)
        when (value[0].toInt() and 0xFF) {
            0x00 -> {
                history.forEachIndexed { index, reading -> readingFrames(0x80, index, reading).take(2).forEach { indicate(it) } }
                indicate(byteArrayOf(0x80.toByte(), -1, -1, -1))
            }
            0x03 -> {
                val error = sampleError
                val current = reading
                when {
                    error != null -> indicate(byteArrayOf(0xFE.toByte(), error.toByte()))
                    current != null -> readingFrames(0x83, 0, current).forEach { indicate(it) }
                }
            }
            0x05 -> clock = payload.int.toLong() and 0xFFFFFFFFL
            0x06 -> indicate(frame(0x86).putShort(1, battery.toShort()).array().copyOf(3))
            0x07 -> paramFrames().forEach { indicate(it) }
            0x08 -> {
                params[payload.get().toInt()] = payload.float
                indicate(byteArrayOf(0x88.toByte(), 0x00))
            }
            0x0D -> calibrationSamples.forEachIndexed { index, sample ->
                indicate(ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                        .put(0x8D.toByte()).put(index.toByte()).put(0).put(calibrationSamples.size.toByte())
                        .putInt(sample.rawToc).putShort(tenths(sample.tocTemperature))
                        .putInt(sample.rawNtu).putShort(tenths(sample.ntuTemperature)).array())
            }
            0x0E -> timeZone = payload.get().toInt()
        }
    }

    /**
     * A reading as the pen sends it: four frames of one record, numbered in their third byte; the
     * first two carry the values (the reading's temperature split across them).
     */
    private fun readingFrames(type: Int, record: Int, r: Reading): List<ByteArray> {
        val temperature = tenths(r.temperature)
        val head = frame(type).put(1, record.toByte()).put(2, 0)
                .putInt(5, r.time.toInt()).putShort(9, r.valid.toShort()).putShort(11, tenths(r.score))
                .putShort(13, tenths(r.tocTemperature)).putShort(15, tenths(r.toc)).putShort(17, tenths(r.cod))
                .put(19, temperature.toByte())
        val tail = frame(type).put(1, record.toByte()).put(2, 1)
                .put(3, (temperature.toInt() shr 8).toByte()).putShort(4, tenths(r.ntu)).putShort(6, r.tds.toShort())
        return listOf(head.array(), tail.array()) + (2..3).map { frame(type).put(1, record.toByte()).put(2, it.toByte()).array() }
    }

    /** The parameters, three a frame (type, flag 0, float), in four numbered frames. */
    private fun paramFrames(): List<ByteArray> {
        val entries = params.entries.toList()
        return (0 until 4).map { index ->
            val chunk = entries.drop(index * 3).take(3)
            val buffer = ByteBuffer.allocate(2 + chunk.size * 6).order(ByteOrder.LITTLE_ENDIAN)
                    .put(0x87.toByte()).put(index.toByte())
            chunk.forEach { buffer.put(it.key.toByte()).put(0).putFloat(it.value) }
            buffer.array()
        }
    }

    // ---- OTAP: the app offers an image (01), the pen asks for it block by block (04), the app
    // sends each block in chunks (05); the pen reports it complete (06) or an error (07); 09
    // starts the new image, 08 stops the transfer ----

    private fun otaControl(value: ByteArray) {
        when (value[0].toInt()) {
            0x01 -> {
                imageSize = ByteBuffer.wrap(value, 11, 4).order(ByteOrder.LITTLE_ENDIAN).int
                image = ByteArrayOutputStream()
                requestBlock(0)
            }
            0x08 -> image = ByteArrayOutputStream()
            0x09 -> if (imageSize > 0 && image.size() == imageSize) {
                installedImage = image.toByteArray()
                softwareVersion = upgradeVersion
            }
        }
    }

    private fun otaData(value: ByteArray) {
        if (value[0].toInt() != 0x05 || value.size < 2) return
        image.write(value, 2, value.size - 2)
        val received = image.size()
        val errorAfter = otaErrorAfter
        when {
            errorAfter != null && received >= errorAfter -> {
                otaErrorAfter = null
                image = ByteArrayOutputStream()
                notify(OTA_CONTROL, byteArrayOf(0x07, 0x00, otaErrorCode.toByte()))
            }
            received >= imageSize -> notify(OTA_CONTROL, byteArrayOf(0x06, 0x00, 0x00, 0x00))
            received - blockStart >= BLOCK_SIZE -> requestBlock(received)
        }
    }

    private fun requestBlock(start: Int) {
        blockStart = start
        notify(OTA_CONTROL, ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .put(0x04).putShort(0).putInt(start).putInt(BLOCK_SIZE).putShort(CHUNK_SIZE.toShort())
                .put(0).putShort(0).array())
    }

    private fun indicate(value: ByteArray) {
        notify(INDICATE, value)
    }

    private fun frame(type: Int): ByteBuffer = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).put(0, type.toByte())

    private fun tenths(value: Double): Short = Math.round(value * 10).toShort()

    companion object {
        val SERVICE: UUID = UUID.fromString("b8510e22-7500-4608-bafe-6b72c2531e14")
        val WRITE: UUID = UUID.fromString("97af7c9d-a2a5-40a0-a915-68cad5ba086e")
        val INDICATE: UUID = UUID.fromString("05f7c53c-67dc-4d35-a4f4-c80caa8e39bd")
        val VERSION: UUID = UUID.fromString("400b6a46-51bb-434a-95b1-0d5c9caa7380")
        val DEVICE_INFO: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        val MODEL: UUID = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")
        val SOFTWARE: UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
        val HARDWARE: UUID = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")
        val OTA_SERVICE: UUID = UUID.fromString("2503cfd0-db26-496e-b2b3-342cf4134dbe")
        val OTA_CONTROL: UUID = UUID.fromString("2503cfd1-db26-496e-b2b3-342cf4134dbe")
        val OTA_DATA: UUID = UUID.fromString("2503cfd2-db26-496e-b2b3-342cf4134dbe")

        /** The image block the pen asks for at a time, and the chunks it wants it in. */
        const val BLOCK_SIZE = 1024
        const val CHUNK_SIZE = 128
    }
}
