/*
 * Stand-in for the tap-water tester (the fount part's BLE device), which can't be had here. It
 * serves the tester's service (write and indicate characteristics, firmware version) and the Device
 * Information service on the UUIDs of fount util/Constant.java, and answers the app's commands with
 * the frames the app's ParserV24 reads, built from the values a run sets (the water the tester
 * measures, its history, battery, parameters, filter use, calibration samples).
 */
package stubs.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FountTester(context: Context, name: String = "Fount") : BlePeripheral(context, name, SERVICE) {

    /** One measurement of the water; values in their units (score 0..10, mg/L, NTU, °C). */
    class Reading(
        var score: Double = 8.5,
        var toc: Double = 1.2,
        var tds: Int = 120,
        var turbidity: Double = 0.5,
        var temperature: Double = 21.5,
        var tocTemperature: Double = 22.0,
        /** Water after the tester's filter (else tap water). */
        var filtered: Boolean = false,
        /** False: the sample chamber was not full (the app reports it). */
        var full: Boolean = true,
        /** False: the tester moved during the test (the app reports it). */
        var steady: Boolean = true,
        var tocLight: Int = 1800,
        var turbidityLight: Int = 900,
        /** When it was measured, in s since 1970; 0: now, by the tester's clock. */
        var time: Long = 0
    )

    // what a run sets
    /** Until the password comes, the firmware version reads 0xFF. */
    var locked = false
    var firmware = 0x18
    var softwareVersion = "0.3.6.0"
    var hardwareVersion = "1.0.0"
    /** The model string; "EF1-4P3/C" measures COD. */
    var brand = "EF1-4P3/B"
    var battery = 80
    /** Seconds until it sleeps. */
    var timeout = 300
    /** What the next sample measures. */
    var reading = Reading()
    /** Readings kept since the last history read, oldest first. */
    val history = CopyOnWriteArrayList<Reading>()
    /** How many history records one 0x00 command sends. */
    var historyBatch = 5
    var filterUsedHours = 36.5f
    /** TOC A0, K, alpha and NTU A0, K, alpha (parameters 0..5), then six more. */
    val params = floatArrayOf(2000f, 0.5f, 0.002f, 2f, 1f, 0.001f, 1f, 1f, 1f, 1f, 1f, 1f)
    /** The light and temperature samples calibration mode sends. */
    var calibrationSamples = listOf(intArrayOf(1900, 220, 1000, 221), intArrayOf(1910, 221, 1010, 222), intArrayOf(1890, 219, 990, 220))

    // what it was told
    /** Difference between the time the app set and the phone's clock, in s. */
    @Volatile
    var clockOffset = 0L
    var timeSet = false
    val commands = CopyOnWriteArrayList<ByteArray>()
    var filterResets = 0

    init {
        addCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE)
        addCharacteristic(INDICATE, BluetoothGattCharacteristic.PROPERTY_INDICATE)
        addCharacteristic(VERSION, BluetoothGattCharacteristic.PROPERTY_READ)
        addCharacteristic(DEVICE_INFORMATION, SOFTWARE, BluetoothGattCharacteristic.PROPERTY_READ)
        addCharacteristic(DEVICE_INFORMATION, HARDWARE, BluetoothGattCharacteristic.PROPERTY_READ)
        addCharacteristic(DEVICE_INFORMATION, MODEL, BluetoothGattCharacteristic.PROPERTY_READ)
    }

    private fun now(): Long = System.currentTimeMillis() / 1000 + clockOffset

    override fun onRead(characteristicUuid: UUID): ByteArray = when (characteristicUuid) {
        VERSION -> byteArrayOf((if (locked) 0xFF else firmware).toByte())
        SOFTWARE -> softwareVersion.toByteArray()
        HARDWARE -> hardwareVersion.toByteArray()
        MODEL -> brand.toByteArray()
        else -> super.onRead(characteristicUuid)
    }

    override fun onWrite(characteristicUuid: UUID, value: ByteArray) {
        if (characteristicUuid != WRITE || value.isEmpty()) return
        commands.add(value)
        val code = value[0].toInt() and 0xFF
        when {
            code == 0xFF -> if (String(value, 1, value.size - 1) == PASSWORD) locked = false
            locked -> return
            code == 0x05 && value.size >= 5 -> {
                clockOffset = le32(value, 1) - System.currentTimeMillis() / 1000
                timeSet = true
            }
            code == 0x03 && value.size >= 2 && value[1].toInt() == 0x05 -> sendSample()
            code == 0x00 -> sendHistory()
            code == 0x06 && value.size >= 3 -> timeout = (value[1].toInt() and 0xFF) or ((value[2].toInt() and 0xFF) shl 8)
            code == 0x06 -> sendBattery()
            code == 0x07 -> sendParams()
            code == 0x0A -> sendFilterLife()
            code == 0x0B -> {
                filterUsedHours = 0f
                filterResets++
                notify(INDICATE, byteArrayOf(0x8B.toByte(), 0x00))
            }
            code == 0x0D -> sendCalibrationSamples()
            code == 0x08 && value.size >= 6 -> {
                val index = value[1].toInt()
                if (index in params.indices) {
                    params[index] = ByteBuffer.wrap(value, 2, 4).order(ByteOrder.LITTLE_ENDIAN).float
                }
                notify(INDICATE, byteArrayOf(0x88.toByte(), 0x00))
            }
        }
    }

    private fun hasCod() = brand.trim().equals("EF1-4P3/C", true)

    /** The record's bytes as ParserV24 reads them. */
    private fun record(r: Reading, time: Long, size: Int): ByteArray {
        val b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        b.put(0)
        b.putInt(time.toInt())
        b.put(0).put((if (r.filtered) 2 else 1).toByte())
        b.putShort(Math.round(r.score * 10).toShort())
        b.putShort(Math.round(r.tocTemperature * 10).toShort())
        b.putShort(Math.round(r.toc * 10).toShort())
        b.putShort(Math.round(r.temperature * 10).toShort())
        b.putShort(Math.round(r.turbidity * 10).toShort())
        b.putShort(r.tds.toShort())
        b.putShort(0)
        b.put((if (r.full) 0x01 else 0x00).toByte())
        b.put(((if (r.filtered) 0x01 else 0x00) or (if (r.steady) 0x00 else 0x02)).toByte())
        if (size >= 39) {
            // COD testers: four-byte light values at bytes 27 and 35
            b.position(27)
            b.putInt(r.tocLight)
            b.position(35)
            b.putInt(r.turbidityLight)
        } else {
            b.position(25)
            b.putShort(r.tocLight.toShort())
            b.position(29)
            b.putShort(r.turbidityLight.toShort())
        }
        return b.array()
    }

    /**
     * Sends record bytes as frames of at most 20 bytes: flag, record id, frame index, (first frame
     * only) the frame count, then the bytes.
     */
    private fun sendFrames(flag: Int, id: Int, bytes: ByteArray) {
        val frames = ArrayList<ByteArray>()
        var at = 0
        while (at < bytes.size) {
            val header = if (frames.isEmpty()) 4 else 3
            val n = Math.min(20 - header, bytes.size - at)
            frames.add(byteArrayOf(flag.toByte(), id.toByte(), frames.size.toByte()) +
                    (if (frames.isEmpty()) byteArrayOf(0) else ByteArray(0)) + bytes.copyOfRange(at, at + n))
            at += n
        }
        frames[0][3] = frames.size.toByte()
        frames.forEach { notify(INDICATE, it) }
    }

    private fun sendSample() {
        val r = reading
        // three frames, four for a COD tester
        sendFrames(0x83, 0, record(r, if (r.time != 0L) r.time else now(), if (hasCod()) 56 else 40))
    }

    private fun sendHistory() {
        val batch = history.take(historyBatch)
        batch.forEachIndexed { i, r ->
            // two frames each
            sendFrames(0x80, i + 1, record(r, if (r.time != 0L) r.time else now(), 33))
        }
        history.removeAll(batch)
        notify(INDICATE, byteArrayOf(0x80.toByte(), 0xFF.toByte(), 0xFF.toByte()))
    }

    private fun sendBattery() {
        val b = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN)
        b.put(0x86.toByte()).putShort(battery.toShort()).putInt(0).putShort(timeout.toShort())
        notify(INDICATE, b.array())
    }

    private fun sendParams() {
        for (packet in 0 until 4) {
            // flag, packet index, three parameters: index, type 0, float
            val b = ByteBuffer.allocate(2 + 3 * 6).order(ByteOrder.LITTLE_ENDIAN)
            b.put(0x87.toByte()).put(packet.toByte())
            for (i in packet * 3 until packet * 3 + 3) {
                b.put(i.toByte()).put(0).putFloat(params[i])
            }
            notify(INDICATE, b.array())
        }
    }

    private fun sendFilterLife() {
        val b = ByteBuffer.allocate(2 + 6).order(ByteOrder.LITTLE_ENDIAN)
        b.put(0x8A.toByte()).put(0)
        b.put(0x02).put(0).putFloat(filterUsedHours)
        notify(INDICATE, b.array())
    }

    private fun sendCalibrationSamples() {
        calibrationSamples.forEachIndexed { i, s ->
            // flag, 0, index, count, state 1 (valid), then light and temperature (tenths) twice
            val b = ByteBuffer.allocate(5 + 12).order(ByteOrder.LITTLE_ENDIAN)
            b.put(0x8D.toByte()).put(0).put(i.toByte()).put(calibrationSamples.size.toByte())
            b.put(1)
            if (hasCod()) {
                b.putInt(s[0]).putShort(s[1].toShort()).putInt(s[2]).putShort(s[3].toShort())
            } else {
                b.putShort(s[0].toShort()).putShort(s[1].toShort()).putShort(s[2].toShort()).putShort(s[3].toShort())
            }
            notify(INDICATE, b.array().copyOf(b.position()))
        }
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("b8510e22-7500-4608-bafe-6b72c2531e14")
        val WRITE: UUID = UUID.fromString("97af7c9d-a2a5-40a0-a915-68cad5ba086e")
        val INDICATE: UUID = UUID.fromString("05f7c53c-67dc-4d35-a4f4-c80caa8e39bd")
        val VERSION: UUID = UUID.fromString("400b6a46-51bb-434a-95b1-0d5c9caa7380")
        val DEVICE_INFORMATION: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        val SOFTWARE: UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
        val HARDWARE: UUID = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")
        val MODEL: UUID = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")
        const val PASSWORD = "telvemex"

        private fun le32(b: ByteArray, at: Int): Long =
            ByteBuffer.wrap(b, at, 4).order(ByteOrder.LITTLE_ENDIAN).int.toLong() and 0xFFFFFFFFL
    }
}
