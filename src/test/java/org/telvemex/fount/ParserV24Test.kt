/*
 * Checks how ParserV24 turns a tester's hex frames into records, battery level, sleep time, filter
 * life and calibration parameters. Most tests build frames with frames(), which lays out a
 * little-endian record and splits it into hex strings, then pass them to parseRecord with "83" and
 * a flag. The shared device and the signed-in user supply the ids on each record. Tests that
 * change the device's brand or firmware version rely on JUnit making a fresh instance, and so a
 * fresh device, for each test. clockBack resets the shared time offset that the dating test moves.
 */
package org.telvemex.fount

import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telvemex.common.CommonApplication
import org.telvemex.fount.bluetooth.ParserV24
import org.telvemex.library.App
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.User
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The tester's frames as ParserV24 reads them (frames written here as the tester sends them). */
@RunWith(RobolectricTestRunner::class)
class ParserV24Test {

    private val device = SmartDevice("C0:FF:EE:00:00:01").also { it.deviceId = "d1"; it.softwareVersion = "0.3.6.0" }
    private val parser = ParserV24(device)

    @Before
    fun signIn() {
        // The record's userId comes from the user signed in here, so this must run before any
        // parse; the first test checks for "u1".
        App.instance.user = User("u1", null, null, "Ann", "", User.TYPE_MOBILE, null, null)
    }

    @After
    fun clockBack() {
        // timeMillisOffset is process-wide state, so an offset set by the dating test could
        // otherwise carry into later tests.
        CommonApplication.timeMillisOffset = CommonApplication.TIME_OFFSET_DEFAULT
    }

    /**
     * Each byte, negative ones included, becomes two uppercase hex digits, as the frames carry
     * them.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { String.format("%02X", it) }

    /** A record's frames without their flag: id, index, (first) count, then the record's bytes. */
    private fun frames(time: Long, status1: Int = 1, status2: Int = 0, score: Int = 85, size: Int = 40): ArrayList<String> {
        // Layout written below: byte 0 is zero, bytes 1–4 hold the time in seconds, bytes 5 and 6
        // hold 0 and 1, seven shorts fill bytes 7–20, the status bytes sit at 21 and 22, and the
        // light readings sit at 25 and 29. Every other byte stays zero, so size only changes the
        // zero tail and therefore the number of frames.
        val b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        b.put(0).putInt(time.toInt()).put(0).put(1)
        // Worked values the tests check: score 85 reads back as 8.5, 12 as the TOC 1.2, 215 as
        // 21.5 °C, 220 as the TOC temperature 22.0 and 5 as turbidity 0.5, while 120 stays the TDS
        // 120.0.
        b.putShort(score.toShort()).putShort(220).putShort(12).putShort(215).putShort(5).putShort(120).putShort(0)
        // Per the tests below, status1 0 gives failType 7; status2 0x01 marks the sample as after
        // filtration, and 0x03 gives failType 8.
        b.put(status1.toByte()).put(status2.toByte())
        // Bytes 23 and 24 stay zero; the TOC light is written at 25.
        b.position(25)
        b.putShort(1800)
        // Bytes 27 and 28 stay zero; the turbidity light is written at 29.
        b.position(29)
        b.putShort(900)
        val bytes = b.array()
        val list = ArrayList<String>()
        var at = 0
        while (at < bytes.size) {
            // The first frame carries 16 record bytes, later frames carry 17, and the last frame
            // takes what is left. For 40 bytes that is 16 + 17 + 7, three frames; for 56 bytes it
            // is 16 + 17 + 17 + 6, four frames.
            val n = Math.min(if (list.isEmpty()) 16 else 17, bytes.size - at)
            // The prefix is "00" and the two-digit frame index, plus "03" on the first frame only.
            list.add("00" + String.format("%02X", list.size) + (if (list.isEmpty()) "03" else "") + hex(bytes.copyOfRange(at, at + n)))
            at += n
        }
        return list
    }

    @Test
    fun aSampleIsReadFromItsFrames() {
        val time = System.currentTimeMillis() / 1000 - 3600
        // The time is an hour back and the flag is false, so the date must come back as exactly
        // those seconds times 1000.
        val record = parser.parseRecord(frames(time), "83", false)!!
        assertEquals(8.5, record.score, 0.0)
        assertEquals(1.2, record.toc, 0.0)
        assertEquals(21.5, record.temperature, 0.0)
        assertEquals(22.0, record.tocTemperature, 0.0)
        assertEquals(0.5, record.turbidity, 0.0)
        assertEquals(120.0, record.tds, 0.0)
        assertEquals(1800, record.tocLight)
        assertEquals(900, record.turbidityLight)
        assertEquals(time * 1000, record.date.time)
        assertTrue(record.isBeforeFiltration)
        assertEquals(1, record.valid)
        // -1.0 is the COD value a tester that is not of the COD brand gets.
        assertEquals(-1.0, record.cod, 0.0)
        assertEquals("u1", record.userId)
        assertEquals("d1", record.deviceId)
    }

    @Test
    fun aSampleIsReadWhereTheDecimalSeparatorIsAComma() {
        val locale = java.util.Locale.getDefault()
        // German formatting uses a comma as the decimal separator, and the values must still parse
        // to 1.2 and 21.5.
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        try {
            val record = parser.parseRecord(frames(System.currentTimeMillis() / 1000 - 3600), "83", false)!!
            assertEquals(1.2, record.toc, 0.0)
            assertEquals(21.5, record.temperature, 0.0)
        } finally {
            // Restored in finally so that a failed assertion does not leave later tests running
            // under the German locale.
            java.util.Locale.setDefault(locale)
        }
    }

    @Test
    fun aCodTesterGetsItsCodFromTheToc() {
        // Only the brand differs from the plain sample. The 56-byte record adds a fourth frame,
        // and its TOC of 1.2 yields a COD of 3.2.
        device.brandType = SmartDevice.BRAND_COD_TYPE
        val record = parser.parseRecord(frames(System.currentTimeMillis() / 1000, size = 56), "83", false)!!
        assertEquals(3.2, record.cod, 0.0)
    }

    @Test
    fun aShortOrBrokenFrameListGivesNoRecord() {
        val all = frames(System.currentTimeMillis() / 1000)
        // One frame out of three is too few to make a record.
        assertNull(parser.parseRecord(arrayListOf(all[0]), "83", false))
        // Frames 0 and 2 without frame 1 leave a gap in the indexes, and parseRecord returns null
        // rather than joining them.
        assertNull(parser.parseRecord(arrayListOf(all[0], all[2]), "83", false))
    }

    @Test
    fun aSampleThatWentWrongSaysWhy() {
        val now = System.currentTimeMillis() / 1000
        // status1 0 still produces a record (the !! would throw on null), but it is marked invalid
        // with failType 7.
        val notFull = parser.parseRecord(frames(now, status1 = 0), "83", false)!!
        assertEquals(0, notFull.valid)
        assertEquals(7, notFull.failType)
        val moved = parser.parseRecord(frames(now, status2 = 0x03), "83", false)!!
        assertEquals(8, moved.failType)
        // status2 0x01 turns the sample into one taken after filtration, where the plain sample's
        // 0 gave before filtration.
        assertFalse(parser.parseRecord(frames(now, status2 = 0x01), "83", false)!!.isBeforeFiltration)
    }

    @Test
    fun aSampleTakenNowIsDatedByThePhoneAfterTheServersClock() {
        // the phone runs an hour ahead of the server; the tester keeps the server's time
        val now = System.currentTimeMillis()
        // The offset set here is the shared value clockBack resets; deviceTime is the same instant
        // in seconds, and that is the time the tester's frame carries.
        CommonApplication.timeMillisOffset = now - 3600 * 1000
        val deviceTime = (now - 3600 * 1000) / 1000
        // With the last flag true, a record carrying that time is dated by the phone's own clock,
        // within 5 s of it.
        val record = parser.parseRecord(frames(deviceTime), "83", true)!!
        assertTrue(Math.abs(record.date.time - System.currentTimeMillis()) < 5000)
        // a record from earlier keeps the tester's time
        val earlier = parser.parseRecord(frames(deviceTime - 600), "83", true)!!
        assertEquals((deviceTime - 600) * 1000, earlier.date.time)
    }

    @Test
    fun batteryAndSleepTimeComeFromTheirFrame() {
        // The first byte 0x50 is 80; the last two bytes, 2C 01 read little-endian, are 0x012C,
        // which is 300.
        assertEquals(80, parser.parseBattery("5000000000002C01"))
        assertEquals(300.toShort(), parser.parseTimeout("5000000000002C01"))
        // Frames too short to hold the field give -1 rather than throwing.
        assertEquals(-1, parser.parseBattery("50"))
        assertEquals((-1).toShort(), parser.parseTimeout("50000000"))
    }

    @Test
    fun filterLifeIsReadAsTheFirmwareWritesIt() {
        // 1.5 hours as a little-endian float, the form the newer firmware writes.
        val hours = hex(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(1.5f).array())
        // newer firmware, compared as numbers: 0.10 is after 0.3.6
        device.softwareVersion = "0.10.0.0"
        // 1.5 hours is 5,400,000 ms. The version comparison must rank 10 above 3, which plain
        // string order would not.
        assertEquals(5_400_000L, parser.parseFilterLife("000200$hours"))
        // older firmware: 00 and the seconds
        device.softwareVersion = "0.2.9.0"
        // 201C0000 read little-endian is 7200 seconds, two hours, 7,200,000 ms.
        assertEquals(7_200_000L, parser.parseFilterLife("00201C0000"))
        device.softwareVersion = ""
        // With an empty version there is nothing to compare, and the result is -1.
        assertEquals(-1L, parser.parseFilterLife("000200$hours"))
    }

    @Test
    fun calibrationScalesTheSamplesByTheFactoryParameters() {
        device.softwareVersion = "0.3.6.0"
        // A parameter as its index byte, a zero byte, then its value as a little-endian float.
        fun param(i: Int, v: Float) = String.format("%02X00", i) + hex(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(v).array())
        // Two factory frames, 8700 and 8701, carry parameters 0–2 and 3–5; the same list goes into
        // both parameter slots below.
        val factory = listOf("8700" + param(0, 2000f) + param(1, 0.5f) + param(2, 0f), "8701" + param(3, 2f) + param(4, 1f) + param(5, 0f))
        // state 1, TOC light 1000 at 0 °C, turbidity light 210 at 0 °C
        val sample = "000003" + "01" + "E803" + "0000" + "D200" + "0000"
        // The same sample is passed twice, and the same factory list fills both parameter
        // arguments.
        val params = parser.parseCalibrationParam(listOf(sample, sample), factory, factory)
        // 10^0.4 is about 2.512, so the expected TOC A0 is about 2511.9, within 0.01.
        assertEquals(1000 * Math.pow(10.0, 0.4), params[ParserV24.INDEX_TOC][ParserV24.INDEX_PARAM_A0], 0.01)
        // From the turbidity light 210 and factory parameters 3 to 5, K comes out at 100 and A0 at
        // 200.
        assertEquals(100.0, params[ParserV24.INDEX_NTU][ParserV24.INDEX_PARAM_K], 0.01)
        assertEquals(200.0, params[ParserV24.INDEX_NTU][ParserV24.INDEX_PARAM_A0], 0.01)
    }
}
