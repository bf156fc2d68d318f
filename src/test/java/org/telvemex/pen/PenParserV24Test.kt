/*
 * Feeds PenParserV24 frames built from little-endian fields as upper-case hex text and checks the
 * sample and history records, battery level and calibration parameters it reads back. record()
 * splits one reading across two frames, and the device and user given at construction come back as
 * the ids of every sample record.
 */
package org.telvemex.pen

import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telvemex.library.model.User
import org.telvemex.library.model.YimuDevice
import org.telvemex.pen.ble.PenParserV24

/** The pen's frames, as hex text, read by PenParserV24. */
@RunWith(RobolectricTestRunner::class)
class PenParserV24Test {

    private val device = YimuDevice().apply { deviceId = "pen-1"; uuid = "C0:FF:EE:00:00:01" }
    private val parser = PenParserV24(device, User("user-1", null, null, null, null, null, null, null))

    /**
     * Writes each Byte, Short, Int or Float in order into a 64-byte little-endian buffer, then
     * prints the written bytes as two upper-case hex digits each; other types are skipped. For
     * example hex(0x86.toByte(), 75.toShort()) gives 864B00.
     */
    private fun hex(vararg fields: Any): String {
        val buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN)
        fields.forEach {
            when (it) {
                is Byte -> buffer.put(it)
                is Short -> buffer.putShort(it)
                is Int -> buffer.putInt(it)
                is Float -> buffer.putFloat(it)
            }
        }
        return buffer.array().copyOf(buffer.position()).joinToString("") { "%02X".format(it) }
    }

    /** A record's first two frames: time, valid, score, temperatures, TOC, COD, turbidity, TDS (tenths). */
    private fun record(type: Int, index: Int, time: Int, toc: Int, temperature: Int) = listOf(
            hex(type.toByte(), index.toByte(), 0.toByte(), 0.toShort(), time, 1.toShort(), 86.toShort(), 215.toShort(),
                    toc.toShort(), 32.toShort(), (temperature and 0xFF).toByte()),
            hex(type.toByte(), index.toByte(), 1.toByte(), (temperature shr 8).toByte(), 4.toShort(), 1234.toShort()))

    @Test
    fun aSampleIsReadWithItsDecimalsAndASubZeroTemperature() {
        // The temperature -15 is split in two: its low byte F1 ends frame 00 and its high byte FF
        // starts frame 01, and together they read back as -15 tenths. The extra frames 02 and 03
        // and the reversed order still parse.
        val frames = record(0x83, 0, 1_700_000_000, 123, -15) + listOf(hex(0x83.toByte(), 0.toByte(), 3.toByte()), hex(0x83.toByte(), 0.toByte(), 2.toByte()))
        val record = parser.parseRecord(ArrayList(frames.reversed()), "83", true)!!

        assertEquals(1_700_000_000_000L, record.date.time)
        assertEquals(8.6, record.score, 0.0)
        assertEquals(12.3, record.toc, 0.0)
        assertEquals(3.2, record.cod, 0.0)
        assertEquals(0.4, record.turbidity, 0.0)
        // TDS 1234 is asserted unscaled, unlike the tenths of TOC, COD and turbidity.
        assertEquals(1234.0, record.tds, 0.0)
        assertEquals(-1.5, record.temperature, 0.0)
        assertEquals(21.5, record.tocTemperature, 0.0)
        assertEquals(listOf("pen-1", "C0:FF:EE:00:00:01", "user-1"), listOf(record.deviceId, record.uuid, record.userId))
        assertEquals(false, record.isAutoData)
    }

    @Test
    fun aSampleWithAShortOrMissingFrameIsNoRecord() {
        // Frame 00 alone, or frame 00 with frame 01 cut to its first five bytes, yields null.
        val frames = record(0x83, 0, 1_700_000_000, 123, 200)
        assertNull(parser.parseRecord(arrayListOf(frames[0]), "83", true))
        assertNull(parser.parseRecord(arrayListOf(frames[0], frames[1].substring(0, 10)), "83", true))
        // the second frame numbered 02: frame 01 is missing
        assertNull(parser.parseRecord(arrayListOf(frames[0], frames[1].replaceRange(4, 6, "02")), "83", true))
    }

    @Test
    fun theHistoryIsReadInPairsUpToItsEnd() {
        // Index 3 has only its frame 00, so together with the trailing frame it adds no record.
        // TOC 10 and 20 tenths come back as 1.0 and 2.0 in index order, despite the shuffle.
        val frames = record(0x80, 1, 1_700_000_000, 10, 200) + record(0x80, 2, 1_700_003_600, 20, 210) +
                listOf(hex(0x80.toByte(), 3.toByte(), 0.toByte()), "80FFFFFF")
        val records = parser.parseHistory(frames.shuffled().toTypedArray())

        assertEquals(listOf(1.0, 2.0), records.map { it.toc })
        assertTrue(records.all { it.isAutoData })
    }

    @Test
    fun theBatteryIsALittleEndianLevel() {
        assertEquals(75, parser.parseBattery(hex(0x86.toByte(), 75.toShort())))
        // The same frame cut to two bytes lacks the level's high byte and reads as -1.
        assertEquals(-1, parser.parseBattery("864B"))
    }

    @Test
    fun calibrationScalesTheFactoryParametersToTheSamples() {
        fun params(vararg values: Pair<Int, Float>) = values.toList().chunked(3).mapIndexed { index, chunk ->
            hex(0x87.toByte(), index.toByte(), *chunk.flatMap { listOf(it.first.toByte(), 0.toByte(), it.second) }.toTypedArray())
        }
        val factory = params(0 to 1.0f, 1 to 0.5f, 2 to 0f, 3 to 0.8f, 4 to 2.0f, 5 to 0f)
        val current = params(0 to 1.5f, 1 to 0.7f, 2 to 0f, 3 to 0.9f, 4 to 2.5f, 9 to 7f)
        // Each sample is sixteen bytes, or 32 hex digits, so substring(0, 30) drops its last byte.
        fun sample(index: Int, toc: Int, ntu: Int) = hex(0x8D.toByte(), index.toByte(), 0.toByte(), 3.toByte(), toc, 250.toShort(), ntu, 250.toShort())
        // a short sample frame is left out of the averages
        val samples = listOf(sample(0, 100, 10), sample(1, 200, 30), sample(2, 900, 90).substring(0, 30))

        // Samples 0 and 1 give a mean TOC of 150 and a mean turbidity of 20. With factory id 1 at
        // 0.5, 150 × 10^(0.2 / 0.5) ≈ 376.783; for turbidity, 40 and 16 equal 20 × 2.0 and 20 ×
        // 0.8, the factory values of ids 4 and 3.
        val result = PenParserV24.getCalibrationParam(samples, factory.toMutableList(), current.toMutableList())

        // TOC: the old A0 and K kept, the new A0 the samples' mean scaled by 10^(0.2 / factory K)
        assertArrayEquals(doubleArrayOf(1.5, 0.7, 376.783), result[0], 0.0)
        // turbidity: the old A0 kept, K and A0 from the samples' mean at the factory's A0/K ratio
        assertArrayEquals(doubleArrayOf(0.9, 40.0, 16.0), result[1], 0.0)
    }

    @Test
    fun calibrationWithoutAFullSampleKeepsOnlyTheOldValues() {
        // A four-byte sample frame, with empty parameter lists, leaves -1 in every place.
        val result = PenParserV24.getCalibrationParam(listOf("8D000001"), mutableListOf(), mutableListOf())
        assertArrayEquals(doubleArrayOf(-1.0, -1.0, -1.0), result[0], 0.0)
        assertArrayEquals(doubleArrayOf(-1.0, -1.0, -1.0), result[1], 0.0)
    }
}
