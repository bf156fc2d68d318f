/*
 * Gathers the device protocol constants in one place: GATT service and characteristic UUIDs,
 * command byte arrays, calibration and scaling figures, and enums for error codes and response
 * kinds. The only work done here is building the arrays when the object initializes, some of them
 * through Converters.getHexBytes.
 */
package org.telvemex.common.ble

object BleConstants {
    const val SERVICE_UUID = "b8510e22-7500-4608-bafe-6b72c2531e14"
    const val CHARACTERISTIC_READ_UUID = "05f7c53c-67dc-4d35-a4f4-c80caa8e39bd"
    const val CHARACTERISTIC_WRITE_UUID = "97af7c9d-a2a5-40a0-a915-68cad5ba086e"
    /**
     * These four use the Bluetooth SIG base UUID form and differ only in the 16-bit part of the
     * first group.
     */
    const val SYSTEM_INFORMATION_UUID = "0000180a-0000-1000-8000-00805f9b34fb"
    const val SYSTEM_SOFTWARE_VERSION_UUID = "00002a28-0000-1000-8000-00805f9b34fb"
    const val SYSTEM_HARDWARE_VERSION_UUID = "00002a27-0000-1000-8000-00805f9b34fb"

    const val SYSTEM_HARDWARE_BRAND_UUID = "00002a24-0000-1000-8000-00805f9b34fb"
    const val BLUETOOTH_VERSION_UUID = "400b6a46-51bb-434a-95b1-0d5c9caa7380"
    const val CHARACTERISTIC_HISTORY_UUID = "29bf52cf-4cfc-4fbc-939c-40b449d1b775"
    const val BLUETOOTH_SEARCH_TIME_OUT: Int = 10_000

    //  命令
    val GET_HISTORY_COMMAND: ByteArray = Converters.getHexBytes("00")
    val GET_QUALITY_COMMAND: ByteArray = byteArrayOf(0x03, 0x05)
    val SEND_DATE_COMMAND: ByteArray = byteArrayOf(0x05)
    val SEND_BATTERY_COMMAND: ByteArray = byteArrayOf(0x06)
    /**
     * Kotlin's toByteArray encodes as UTF-8, so this ASCII literal gives one byte per character.
     */
    val DEVICE_PWD_COMMAND: ByteArray = "telvemex".toByteArray()
    val DEVICE_UPDATE_COMMAND: ByteArray = byteArrayOf(0x6F, 0x00)
    /**
     * Kotlin's Byte is signed, so -0x01 stores the byte 0xFF.
     */
    val DEVICE_PARAM_COMMAND: ByteArray = byteArrayOf(0x07, -0x01)
    val DEVICE_CALIBRATE_MODE_COMMAND: ByteArray = byteArrayOf(0x0D)
    val DEVICE_FILTER_COMMAND: ByteArray = byteArrayOf(0x0A)
    val SEND_PARAM_COMMAND: ByteArray = Converters.getHexBytes("08")
    val SEND_RESET_FILTER_COMMAND: ByteArray = Converters.getHexBytes("0B")
    val SEND_TIMEZONE_COMMAND: ByteArray = byteArrayOf(0x0E)
    const val DEFAULT_BATTERY: Int = -0x01
    val SEND_PARAM_COMMAND_TURBIDITY: Int = 0x03 // 浊度修正
    const val SEND_PARAM_COMMAND_TOC: Int = 0x00 // TOC修正
    const val SEND_PARAM_COMMAND_TURBIDITY_K: Int = 0x04 // 浊度k
    const val SERVER_APP_TIME_MAX_OFFSET: Long = 30_000
    const val TAKE_SAMPLE_SOURCE_SUCCESS: String = "0100"
    const val TAKE_SAMPLE_FILTER_SUCCESS: String = "0200"

    // 修正参数标准
    object CalibrateStandard {
        const val YIBAO_TURBIDITY: Float = 0.1F // NTU
        const val YIBAO_TOC: Float = 0.2F // ppm
    }

    /**
     * 水质计算比例
     */
    object WATER_QUALITY_RATE {
        val SCORE_RATE: Int = 10
        val TOC_RATE: Int = 10
        val COD_RATE: Int = 10
        val TDS_RATE: Int = 1
        val TURBIDITY_RATE: Int = 10
        val TEMPERATURE_RATE: Int = 10
        val DAE_MILLSECOUND_RATE: Float = 0.0001F
    }

    enum class ERROR(val value: String) {
        ERROR_COVER_LOOSE("01"),
        ERROR_HORIZONTAL("02"),
        ERROR_NO_WATER("03"),
        ERROR_INTERRUPT_BY_OTA("FE"),
        ERROR_TIMEOUT("FF")
    }

    enum class Data(
            val prefix: Int,
            val resultCount: Int,
            val endPrefix: String = "^$"
    ) {
        /**
         * HISTORY's pattern matches a string made only of one or more uppercase F characters, such
         * as "FFFF".
         */
        HISTORY(0x80, -1, "^[F]+$"),
        /**
         * CURRENT and CURRENT_PEN share prefix 0x83 and differ only in resultCount, so the prefix
         * alone cannot tell them apart.
         */
        CURRENT(0x83, 3),
        CURRENT_PEN(0x83, 4),
        BATTERY(0x86, 1),
        PARAM(0x87, 4),
        CALIBRATE(0x8D, -1),
        CALIBRATE_RESULT(0x88, 1),
        ERROR(0xFE, -1);

        /**
         * These are declared inside the enum body, so they are instance properties and every entry
         * carries the same five values. ERROR_COVER_LOOSE and ERROR_HORIZONTAL repeat codes from
         * the ERROR enum.
         */
        val CALIBRATE_SUCCESS: Int = 0x00
        val FILTER: Int = 0x8A
        val FILTER_RESET_SUCCESS: Int = 0x8B
        val ERROR_COVER_LOOSE: String = "01"
        val ERROR_HORIZONTAL: String = "02"
    }
}
