/*
 * Decodes hex-string BLE packets from a tap water-quality device into TapWaterRecord objects, and
 * turns calibration samples and parameter dumps into TOC and NTU calibration coefficients.
 * parseRecord validates and joins a multi-packet reading, reads little-endian fields by
 * hex-character offset, then scales, rounds and stores them with user and device details.
 * parseCalibrationParam calls getTocTdsAlphaKA0 to read the factory and current parameter sets,
 * then combines them with averaged samples. The SmartDevice given at construction chooses, through
 * hasCod and its software version, which field layout each parser reads. Several methods sort the
 * lists passed to them in place.
 */
package org.telvemex.fount.bluetooth

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.Date
import java.util.Locale
import org.telvemex.common.CommonApplication
import org.telvemex.common.ble.BleConstants
import org.telvemex.common.ble.NumberUtil
import org.telvemex.common.ble.parser.IBleParser
import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.JsonUtils
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.model.tap.TapWaterRecord

class ParserV24(val device: SmartDevice) : IBleParser {

    /**
     * Row and column indices into the 2x3 parameter arrays built by getTocTdsAlphaKA0 and
     * parseCalibrationParam: rows are TOC then NTU, and columns are alpha, K and A0.
     */
    companion object {
        const val INDEX_PARAM_ALPHA = 0
        const val INDEX_PARAM_K = 1
        const val INDEX_PARAM_A0 = 2
        const val INDEX_PARAM_OLD_A0 = 0
        const val INDEX_TOC = 0
        const val INDEX_NTU = 1
    }

    /**
     * Returns null when the packet set fails checkMessageList or the packet indices don't run 0,
     * 1, 2… after sorting. Otherwise it builds a record whose valid field is 0 for a flagged
     * failure, 1 before filtration and 2 after.
     */
    override fun parseRecord(
        messageList: ArrayList<String>,
        prefix: String,
        checkTime: Boolean
    ): TapWaterRecord? {
        if (!checkMessageList(messageList)) {
            return null
        }
        // Sorting compares whole strings, so packets fall into index order only when they share
        // their first two hex digits. Each packet's index byte (hex chars 2–4) must then equal its
        // position, or the reading is rejected.
        messageList.sort()
        //截头去尾
        val messageBuilder = StringBuffer()
        for (i in messageList.indices) {
            val itemHex = messageList[i]
            val itemIndex = itemHex.substring(2, 4)
            if (i != itemIndex.toInt(16)) {
                return null
            }
            // The first packet carries one extra header byte, so six hex characters are dropped
            // from it and four from each later packet. All offsets below are into this joined
            // payload.
            if (i == 0) {
                messageBuilder.append(itemHex.substring(6))
            } else {
                messageBuilder.append(itemHex.substring(4))
            }
        }
        val message = messageBuilder.toString()
        // Four-byte little-endian Unix seconds: payload "78563412" is reordered to "12345678",
        // which is 305419896 s, and then multiplied to milliseconds.
        val timeHexStr = message.substring(2, 10)
        val timeStr =
            "${timeHexStr.substring(6, 8)}${timeHexStr.substring(4, 6)}${
                timeHexStr.substring(2, 4)
            }${timeHexStr.substring(0, 2)}"
        val date = Date()
        date.time = timeStr.toLong(16) * 1000L
        // Within 30 s of the server-corrected now, the phone's time is used.
        if (checkTime && Math.abs(date.time - (System.currentTimeMillis() - CommonApplication.serverLocalTimeOffset)) <= 30 * 1000) {
            date.time = System.currentTimeMillis()
        }
        // Two little-endian bytes: payload bytes "0002" read as "0200", the only type treated as
        // after filtration here. The status byte below may override this.
        val type = message.substring(12, 14) + message.substring(10, 12)
        var isBeforeFiltration = "0200" != type
        if ("0100" == type) {
            isBeforeFiltration = true
        }
        var validStr = ""
        var errCode = 0
        var systemStatus: Int
        var turbidityLight = 0
        var tocLight = 0
        // Status bytes and light readings exist only in longer payloads. Shorter ones keep the
        // defaults: no failure, lights 0, and filtration taken from the type field.
        if (message.length > 42) {
            systemStatus = message.substring(42, 44).toInt(16)
            val isFullStr = (1 == (systemStatus and 0x01))
            val isPoison = (2 == (systemStatus and 0x02) || 4 == (systemStatus and 0x04))

            systemStatus = message.substring(44, 46).toInt(16)
            // Bit 0 of the second status byte clear means before filtration, replacing the value
            // from the type field.
            isBeforeFiltration = (0 == (systemStatus and 0x01))
            val isUntying = (2 == (systemStatus and 0x02) || 4 == (systemStatus and 0x04))
            // Only the first matching condition counts: an unfilled sample wins over the bit 1/2
            // flags of the first byte, which win over those of the second byte.
            when {
                !isFullStr -> {
                    validStr = TapApplication.application.getString(R.string.water_not_full)
                    errCode = 7
                }
                isPoison -> {
                    validStr = TapApplication.application.getString(R.string.water_full_up_down)
                    errCode = 7
                }
                isUntying -> {
                    validStr =
                        TapApplication.application.getString(R.string.take_sample_up_down)
                    errCode = 8
                }
            }
            // With COD and a payload of at least 78 characters, the lights are four-byte
            // little-endian values. Otherwise, including a COD device with a shorter payload,
            // two-byte values are read if at least 62 characters exist.
            if (device.hasCod() && message.length >= 78) {
                tocLight = (message.substring(60, 62) + message.substring(58, 60) +
                        message.substring(56, 58) + message.substring(54, 56))
                    .toInt(16)
                turbidityLight = (message.substring(76, 78) + message.substring(74, 76) +
                        message.substring(72, 74) + message.substring(70, 72))
                    .toInt(16)
            } else if (message.length >= 62) {
                tocLight = (message.substring(52, 54) + message.substring(50, 52)).toInt(16)
                turbidityLight = (message.substring(60, 62) + message.substring(58, 60)).toInt(16)
            }
        }
        // Every measurement is a two-byte little-endian raw value divided by its BleConstants
        // rate, and the score is capped at 10.
        val score = Math.min(
            10f,
            ((message.substring(16, 18) + message.substring(14, 16)).toInt(16) + 0.0f) / BleConstants.WATER_QUALITY_RATE.SCORE_RATE
        )
            .toDouble()
        // toShort makes the temperature words signed, so "FFFF" gives -1 before scaling rather
        // than 65535.
        val toc_temperature =
            (((message.substring(20, 22) + message.substring(18, 20)).toInt(16)).toShort() + 0.0f) / BleConstants.WATER_QUALITY_RATE.TEMPERATURE_RATE
        val toc = ((message.substring(24, 26) + message.substring(22, 24)).toInt(16) + 0.0f) /
                BleConstants.WATER_QUALITY_RATE.TOC_RATE
        val temperature =
            (((message.substring(28, 30) + message.substring(26, 28)).toInt(16)).toShort() + 0.0f) / BleConstants.WATER_QUALITY_RATE.TEMPERATURE_RATE
        val turbidity = ((message.substring(32, 34) + message.substring(30, 32)).toInt(16) + 0.0f) /
                BleConstants.WATER_QUALITY_RATE.TURBIDITY_RATE
        val tds = ((message.substring(36, 38) + message.substring(34, 36)).toInt(16) + 0.0f) /
                BleConstants.WATER_QUALITY_RATE.TDS_RATE
        val record = TapWaterRecord()
        if (validStr.isNotEmpty()) {
            record.valid = 0
        } else if (isBeforeFiltration) {
            record.valid = 1
        } else {
            record.valid = 2
        }
        record.failDesc = validStr
        record.failType = errCode
        record.date = date
        record.isBeforeFiltration = isBeforeFiltration
        record.uuid = device.uuid
        record.deviceVersion = device.getVersion()
        record.userId = TapApplication.instance.user.userId
        // The stored packets are the sorted list with prefix prepended to each, serialised as
        // JSON.
        val messageList1 = messageList.map { prefix + it }.toList()
        record.messageList = JsonUtils.toJson(messageList1)
        record.deviceId = device.deviceId
        val decimalFormat = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        var item = decimalFormat.format(toc.toDouble())
        record.toc = item.toDouble()
        // COD is derived from the already rounded TOC, and devices without COD store -1.
        item = decimalFormat.format(if (device.hasCod()) {
            EncryptUtil.getCodByToc(record.toc)
        } else {
            -1
        })
        record.cod = item.toDouble()
        item = decimalFormat.format(turbidity.toDouble())
        record.turbidity = item.toDouble()
        item = decimalFormat.format(score)
        record.score = item.toDouble()
        item = decimalFormat.format(temperature.toDouble())
        record.temperature = item.toDouble()
        item = decimalFormat.format(toc_temperature.toDouble())
        record.tocTemperature = item.toDouble()
        record.tocLight = tocLight
        record.turbidityLight = turbidityLight
        // TDS is rounded to a whole number, half up: 2.5 becomes 3.
        val tdsFormat = DecimalFormat("0", DecimalFormatSymbols(Locale.US))
        tdsFormat.roundingMode = RoundingMode.HALF_UP
        item = tdsFormat.format(tds.toDouble())
        val tds1 = item.toDouble()
        record.setTds(tds1)
        return record
    }

    /**
     * Always returns an empty list; this parser reads no history.
     */
    override fun parseHistory(messageList: Array<String>): ArrayList<TapWaterRecord> {
        val recordList = ArrayList<TapWaterRecord>()
        return recordList
    }

    /**
     * The first two bytes are read little-endian: "6400" becomes 0x0064 = 100. Messages shorter
     * than four characters give -1.
     */
    override fun parseBattery(message: String): Int {
        var battery = -1
        if (message.isNotEmpty() && message.length >= 4) {
            val bat = message.substring(2, 4) + message.substring(0, 2)
            battery = bat.toInt(16)
        }
        return battery
    }

    /**
     * The timeout is the little-endian word at hex characters 12–16, e.g. "2C01" reads as 0x012C =
     * 300. Messages under 16 characters give -1.
     */
    override fun parseTimeout(message: String): Short {
        var timeout: Short = -1
        if (message.isNotEmpty() && message.length >= 16) {
            val time1 = message.substring(14, 16)
            val time2 = message.substring(12, 14)
            val timeout1 = time1 + time2
            timeout = timeout1.toShort(16)
        }
        return timeout
    }

    override fun isNewVersionCalibrate(): Boolean {
        // Compared part by part as numbers, so "0.10.0.0" is newer than "0.3.6.0".
        return compareVersion(device.getSoftwareVersion(), "0.3.6.0") >= 0
    }

    /**
     * Compares dotted versions part by part as numbers ("0.10.0.0" > "0.3.6.0"); a missing part
     * counts as 0.
     */
    private fun compareVersion(version: String, other: String): Int {
        val a = version.split(".")
        val b = other.split(".")
        for (i in 0 until Math.max(a.size, b.size)) {
            // A part that is not a whole number also counts as 0. The first non-zero difference is
            // returned, so callers use only its sign.
            val diff = (a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0) - (b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0)
            if (diff != 0) return diff
        }
        return 0
    }

    /**
     * Returns [TOC, NTU] rows of [alpha, K, A0], and entries stay -1 unless filled. Three entries
     * are copied from the current parameters first. TOC A0 and NTU K/A0 are recomputed only when
     * both averaged sample values come out positive.
     */
    override fun parseCalibrationParam(
        sampleList: List<String>?,
        factoryParamList: List<String>,
        currentParamList: List<String>
    ): Array<DoubleArray> {
        // sampleList is sorted in place before it is read.
        if (sampleList != null) Collections.sort(sampleList)
        var sampleToc = 0.0f
        var sampleTurbidity = 0.0f
        val params = arrayOf(doubleArrayOf(-1.0, -1.0, -1.0), doubleArrayOf(-1.0, -1.0, -1.0))
        val factoryParam = getTocTdsAlphaKA0(factoryParamList)
        val currentParam = getTocTdsAlphaKA0(currentParamList)
        params[INDEX_TOC][INDEX_PARAM_ALPHA] = currentParam[INDEX_TOC][INDEX_PARAM_A0].toDouble()
        params[INDEX_TOC][INDEX_PARAM_K] = currentParam[INDEX_TOC][INDEX_PARAM_K].toDouble()
        params[INDEX_NTU][INDEX_PARAM_ALPHA] = currentParam[INDEX_NTU][INDEX_PARAM_A0].toDouble()
        val haSCod = device.hasCod()
        if (haSCod || isNewVersionCalibrate()) {
            var count = 0
            for (itemHex in sampleList!!) {
                LogUtil.debug("fount", "sampleList : " + itemHex)
                val state = itemHex.substring(6, 8)
                if (state.toInt(16) == 1) {
                    count++

                    if (device.hasCod()) {
                        val tocFactorStr =
                            (itemHex.substring(14, 16) + itemHex.substring(12, 14) + itemHex.substring(
                                10,
                                12
                            ) + itemHex.substring(8, 10))
                        // Each raw reading is temperature-compensated as raw / (1 - t*0.1*alpha),
                        // where t is the signed word that follows it. E.g. raw 1000, word 250 and
                        // alpha 0.02 give 1000 / (1 - 0.5) = 2000.
                        sampleToc += (tocFactorStr.toInt(16) + 0.0f) / (1 - (itemHex.substring(
                            18,
                            20
                        ) + itemHex.substring(16, 18)).toInt(16).toShort() * 0.1f * factoryParam[INDEX_TOC][INDEX_PARAM_ALPHA])

                        val turbidityFactorStr =
                            (itemHex.substring(26, 28) + itemHex.substring(24, 26) + itemHex.substring(
                                22,
                                24
                            ) + itemHex.substring(20, 22))
                        sampleTurbidity += (turbidityFactorStr.toInt(16) + 0.0f) / (1 - (itemHex.substring(
                            30,
                            32
                        ) + itemHex.substring(28, 30)).toInt(16).toShort() * 0.1f * factoryParam[INDEX_NTU][INDEX_PARAM_ALPHA])
                    } else {
                        // Without COD the raw readings are two bytes, and each temperature word
                        // follows directly.
                        val tocFactorStr =
                            (itemHex.substring(10, 12) + itemHex.substring(8, 10))
                        sampleToc += (tocFactorStr.toInt(16) + 0.0f) / (1 - (itemHex.substring(
                            14,
                            16
                        ) + itemHex.substring(12, 14)).toInt(16).toShort() * 0.1f * factoryParam[INDEX_TOC][INDEX_PARAM_ALPHA])

                        val turbidityFactorStr =
                            (itemHex.substring(18, 20) + itemHex.substring(16, 18))
                        sampleTurbidity += (turbidityFactorStr.toInt(16) + 0.0f) / (1 - (itemHex.substring(
                            22,
                            24
                        ) + itemHex.substring(20, 22)).toInt(16).toShort() * 0.1f * factoryParam[INDEX_NTU][INDEX_PARAM_ALPHA])
                    }
                }
            }
            // If no sample is in state 1, count is 0 and both averages become NaN (0/0). NaN fails
            // the positive check below, so no new coefficients are set.
            sampleToc /= count.toFloat()
            sampleTurbidity /= count.toFloat()
        } else if (sampleList != null && sampleList.size >= 3 &&
            sampleList[0].length == 38 && sampleList[1].length == 38
        ) {
            // Raw values come from the second sample and temperatures from the first. The TOC
            // temperature is scaled by TEMPERATURE_RATE and the turbidity one by 0.1.
            val itemHex = sampleList[0]
            val sample1 = sampleList[1]
            val tocFactorStr = (sample1.substring(24, 26) + sample1.substring(22, 24))
            sampleToc =
                (tocFactorStr.toInt(16) + 0.0f) / (1 - (itemHex.substring(26, 28) + itemHex.substring(
                    24,
                    26
                )).toInt(16).toShort() / (BleConstants.WATER_QUALITY_RATE.TEMPERATURE_RATE + 0.0f) * factoryParam[INDEX_TOC][INDEX_PARAM_ALPHA])
            val turbidityFactorStr = (sample1.substring(32, 34) + sample1.substring(30, 32))
            sampleTurbidity =
                (turbidityFactorStr.toInt(16) + 0.0f) / (1 - (itemHex.substring(12, 14) + itemHex.substring(
                    10,
                    12
                )).toInt(16).toShort() * 0.1f * factoryParam[INDEX_NTU][INDEX_PARAM_ALPHA])
        }
        if (sampleToc > 0.0f && sampleTurbidity > 0.0f) {
            val tocParam0 = sampleToc * Math.pow(
                10.0,
                (0.2f / factoryParam[INDEX_TOC][INDEX_PARAM_K]).toDouble()
            )
            // The NTU coefficients keep the factory A0/K ratio. With factory A0 2 and K 4 the
            // factor is 0.5, so a sample turbidity of 6 gives K = 6 / 0.6 = 10 and A0 = 0.5 × 10 =
            // 5.
            val tdsFactor = ((factoryParam[INDEX_NTU][INDEX_PARAM_A0] + 0.0f) / factoryParam[INDEX_NTU][INDEX_PARAM_K]).toDouble()
            val tdsParam1 = sampleTurbidity / (tdsFactor + 0.1f)
            val tdsParam0 = tdsFactor * tdsParam1
            params[INDEX_TOC][INDEX_PARAM_A0] = tocParam0
            params[INDEX_NTU][INDEX_PARAM_K] = tdsParam1
            params[INDEX_NTU][INDEX_PARAM_A0] = tdsParam0

            // Every entry, including any -1 placeholders, is passed through NumberUtil.threeFormat
            // and parsed back.
            params[INDEX_TOC][INDEX_PARAM_ALPHA] =
                NumberUtil.parseDouble(NumberUtil.threeFormat.format(params[INDEX_TOC][INDEX_PARAM_ALPHA]))
            params[INDEX_TOC][INDEX_PARAM_K] =
                NumberUtil.parseDouble(NumberUtil.threeFormat.format(params[INDEX_TOC][INDEX_PARAM_K]))
            params[INDEX_TOC][INDEX_PARAM_A0] =
                NumberUtil.parseDouble(NumberUtil.threeFormat.format(params[INDEX_TOC][INDEX_PARAM_A0]))
            params[INDEX_NTU][INDEX_PARAM_ALPHA] =
                NumberUtil.parseDouble(NumberUtil.threeFormat.format(params[INDEX_NTU][INDEX_PARAM_ALPHA]))
            params[INDEX_NTU][INDEX_PARAM_K] =
                NumberUtil.parseDouble(NumberUtil.threeFormat.format(params[INDEX_NTU][INDEX_PARAM_K]))
            params[INDEX_NTU][INDEX_PARAM_A0] =
                NumberUtil.parseDouble(NumberUtil.threeFormat.format(params[INDEX_NTU][INDEX_PARAM_A0]))
        }

        LogUtil.debug(
            "fount",
            "CalibrationParam: toc A0: ${params[INDEX_TOC][INDEX_PARAM_A0]}, ntu A0: ${params[INDEX_NTU][INDEX_PARAM_A0]}, ntu K: ${params[INDEX_NTU][INDEX_PARAM_K]}"
        )
        return params
    }

    /**
     * Requires at least two packets, none of them "0000".
     */
    private fun checkMessageList(messageList: ArrayList<String>): Boolean {
        if (messageList.isEmpty() || messageList.size <= 1) {
            return false
        }
        messageList.forEach {
            if (it == "0000") {
                return false
            }
        }
        return true
    }

    /**
     * 获取toc的参数
     * @param paramList
     * @return  第一行为TOC  第二行为NTU, 列依次是alpha/k/A0
     */
    private fun getTocTdsAlphaKA0(paramList: List<String>?): Array<FloatArray> {
        // Any parameter not found in the list stays -1.
        val params = arrayOf(floatArrayOf(-1f, -1f, -1f), floatArrayOf(-1f, -1f, -1f))
        if (paramList != null && paramList.isNotEmpty()) {
            // Sorts the caller's list in place.
            Collections.sort(paramList)
            val temArray = ArrayList<String>()
            // After a four-character header, each string holds up to three 12-character entries at
            // offsets 4, 16 and 28. An entry is taken only if the string reaches its end.
            paramList.forEach {
                val len = it.length
                if (len >= 4 + 12) {
                    temArray.add(it.substring(4, 16))
                }
                if (len >= 16 + 12) {
                    temArray.add(it.substring(16, 28))
                }
                if (len >= 28 + 12) {
                    temArray.add(it.substring(28, 40))
                }
            }
            // Each entry holds an index byte, a type byte and an eight-hex-digit value converted
            // to float through Converters. Only type 0 is used and indices above 5 are ignored. A
            // later entry with the same index overwrites an earlier one; e.g. "0100" followed by a
            // value sets TOC K.
            temArray.forEach {
                val type = it.substring(2, 4)
                if (type.toInt(16) == 0) {
                    val paramHex = it.substring(4, 12)
                    val param = Converters.byte2float(Converters.getHexBytes(paramHex), 0)

                    val index = it.substring(0, 2).toInt(16)
                    when (index) {
                        0 -> {
                            // toc A0
                            params[INDEX_TOC][INDEX_PARAM_A0] = param
                        }
                        1 -> {
                            // toc K
                            params[INDEX_TOC][INDEX_PARAM_K] = param
                        }
                        2 -> {
                            // toc alpha
                            params[INDEX_TOC][INDEX_PARAM_ALPHA] = param
                        }
                        3 -> {
                            // ntu A0
                            params[INDEX_NTU][INDEX_PARAM_A0] = param
                        }
                        4 -> {
                            // ntu K
                            params[INDEX_NTU][INDEX_PARAM_K] = param
                        }
                        5 -> {
                            // ntu alpha
                            params[INDEX_NTU][INDEX_PARAM_ALPHA] = param
                        }
                    }
                }
            }
        }
        LogUtil.debug("getTocTdsAlphaKA0: ${params[0][0]}, ${params[0][1]}, ${params[0][2]}, ${params[1][0]}, ${params[1][1]}, ${params[1][2]}")
        return params
    }

    /**
     * Returns milliseconds, or -1 when the software version is empty, the data is too short or the
     * needed entry is absent.
     */
    override fun parseFilterLife(messageStr: String): Long {
        var filterLife = -1L
        if (device.getSoftwareVersion().isNullOrEmpty()) {
            return filterLife
        }
        return if (compareVersion(device.getSoftwareVersion(), "0.3.6.0") >= 0 && messageStr.length >= 2) {
            // After a one-byte header the message is read as 12-character entries. Trailing
            // characters that don't fill an entry are ignored, and later entries with the same
            // index replace earlier ones.
            val item = messageStr.substring(2)
            val cycle = item.length / 12
            if (cycle <= 0) {
                return filterLife
            }
            val resultMap = HashMap<String, String>(cycle)
            for (index in 0 until cycle) {
                val single = item.substring(index * 12, (index + 1) * 12)
                val type = single.substring(2, 4)
                if (type != "00") {
                    continue
                }
                resultMap[single.substring(0, 2)] = single.substring(4, 12)
            }
            if (!resultMap.containsKey("02")) {
                return filterLife
            }

            // Entry "02" holds a float in hours, converted to milliseconds: 1.5 gives 3600 × 1.5 ×
            // 1000 = 5,400,000.
            val life = resultMap["02"] ?: ""
            val wi = life.substring(0, 8)
            val fi = Converters.byte2float(Converters.getHexBytes(wi), 0)
            filterLife = (3600 * fi * 1000L).toLong()
            filterLife
        } else {
            // Older versions expect a leading "00" byte followed by little-endian seconds. E.g.
            // "0010270000" reads as "00002710" = 10000 s, which is 10,000,000 ms; any other
            // leading byte gives -1.
            if (messageStr.length >= 10) {
                val filterTimeStr = messageStr.substring(0, 2)
                if (filterTimeStr == "00") {
                    val time1 = messageStr.substring(8, 10)
                    val time2 = messageStr.substring(6, 8)
                    val time3 = messageStr.substring(4, 6)
                    val time4 = messageStr.substring(2, 4)
                    val filterTimeHex = (time1 + time2 + time3 + time4)
                    filterLife = filterTimeHex.toLong(16) * 1000
                }
            }
            filterLife
        }
    }
}
