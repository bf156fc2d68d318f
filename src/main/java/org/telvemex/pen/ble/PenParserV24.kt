/*
 * Decodes hex-string BLE packets from a version 24 water-quality pen into TapWaterRecord objects
 * and works out calibration parameters from sample packets. Records come from a head packet and a
 * tail packet, which parseHistory pairs by a shared four-character prefix and parseRecord picks by
 * their index byte; both then hand the pair to parseTap. Multi-byte fields are little-endian, so
 * bytes are swapped before hex parsing. The companion's getCalibrationParam reads factory and
 * current parameter packets through getTocTdsAlphaKA0, then combines them with averaged samples.
 */
package org.telvemex.pen.ble

import java.text.DecimalFormat
import java.util.Collections
import java.util.Date
import kotlin.math.pow
import org.telvemex.common.ble.BleConstants
import org.telvemex.common.ble.Converters
import org.telvemex.common.ble.NumberUtil
import org.telvemex.common.ble.parser.IBleParser
import org.telvemex.common.ble.toOneDouble
import org.telvemex.common.ble.toZeroDouble
import org.telvemex.library.comm.utils.JsonUtils
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.model.User
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.model.tap.TapWaterRecord

/**
 * Holds the device and user only to stamp their identifiers onto every record that parseTap
 * builds.
 */
class PenParserV24(private val device: YimuDevice, private val user: User) : IBleParser {

    override fun parseHistory(messageList: Array<String>): ArrayList<TapWaterRecord> {
        // Sorting in place puts packets with the same four-character prefix next to each other, so
        // a pair is always two adjacent entries.
        messageList.sort()
        var i = 0
        val result = arrayListOf<TapWaterRecord>()
        //以一头一尾的逻辑，将历史数据装上
        while (i < messageList.size - 1) {
            val head = messageList[i]
            val tail = messageList[i + 1]
            // When the two prefixes match, both entries are used up; otherwise only one step is
            // taken, so a lone packet is skipped and the next one can still pair.
            if (head.length > 4 && tail.length > 4 && head.substring(0, 4) == tail.substring(0, 4)) {
                i += 2
                // A pair that fails to decode is dropped, but its two entries are still used up.
                parseTap(head, tail)?.let {
                    it.messageList = JsonUtils.toJson(arrayOf(head, tail))
                    it.isAutoData = true
                    result.add(it)
                }
            } else {
                i++
            }
        }
        return result

    }

    /**
     * Any substring, hex or field error returns null rather than a partial record; the head must
     * be at least 40 characters and the tail at least 16.
     */
    private fun parseTap(head: String, tail: String): TapWaterRecord? {

        val date = Date()
        val tapWaterRecord = TapWaterRecord()
        try {
            // Reverses four little-endian bytes into a seconds count, then multiplies by 1000 for
            // Date, e.g. "01000000" becomes 0x00000001, which is 1000 ms.
            val timeStr = head.substring(10, 18)
            date.time = ("" + timeStr.substring(6, 8) + timeStr.substring(4, 6) + timeStr.substring(2, 4) + timeStr.substring(0, 2)).toLong(16) * 1000

            val valid = ("" + head.substring(20, 22) + head.substring(18, 20)).toInt(16)
            // Caps the scaled score at 10.0.
            val readScore = 10.0.coerceAtMost(("" + head.substring(24, 26) + head.substring(22, 24)).toInt(16) / (BleConstants.WATER_QUALITY_RATE.SCORE_RATE + 0.0))
            // toShort makes the temperature signed, so 0xFFF6 becomes -10 before scaling.
            val readTocTemperature = ("" + head.substring(28, 30) + head.substring(26, 28)).toInt(16).toShort() / (BleConstants.WATER_QUALITY_RATE.TEMPERATURE_RATE + 0.0)
            val readToc = ("" + head.substring(32, 34) + head.substring(30, 32)).toInt(16) / (BleConstants.WATER_QUALITY_RATE.TOC_RATE + 0.0)
            val readCod = ("" + head.substring(36, 38) + head.substring(34, 36)).toInt(16) / (BleConstants.WATER_QUALITY_RATE.COD_RATE + 0.0)
            // This field spans both packets, with its low byte at the end of the head and its high
            // byte in the tail.
            val readTemperature = ("" + tail.substring(6, 8) + head.substring(38, 40)).toInt(16).toShort() / (BleConstants.WATER_QUALITY_RATE.TEMPERATURE_RATE + 0.0)
            val readNtu = ("" + tail.substring(10, 12) + tail.substring(8, 10)).toInt(16) / (BleConstants.WATER_QUALITY_RATE.TURBIDITY_RATE + 0.0)
            val readTds = ("" + tail.substring(14, 16) + tail.substring(12, 14)).toInt(16) / (BleConstants.WATER_QUALITY_RATE.TDS_RATE + 0.0)

            tapWaterRecord.valid = valid
            tapWaterRecord.score = readScore.toOneDouble()
            tapWaterRecord.toc = readToc.toOneDouble()
            tapWaterRecord.cod = readCod.toOneDouble()
            tapWaterRecord.turbidity = readNtu.toOneDouble()
            tapWaterRecord.temperature = readTemperature.toOneDouble()
            tapWaterRecord.tocTemperature = readTocTemperature.toOneDouble()
            // TDS is rounded with toZeroDouble, while the other readings use toOneDouble.
            tapWaterRecord.tds = readTds.toZeroDouble()
        } catch (e: Exception) {
            return null
        }
        try {
            tapWaterRecord.deviceId = device.deviceId
            tapWaterRecord.date = date
            tapWaterRecord.uuid = device.uuid
            tapWaterRecord.isBeforeFiltration = true
            tapWaterRecord.deviceVersion = "24"
            tapWaterRecord.userId = user.userId
        } catch (e: Exception) {
            return null
        }
        return tapWaterRecord
    }

    /**
     * This parser returns fixed values for calibration mode, timeout and filter life.
     */
    override fun isNewVersionCalibrate(): Boolean {
        return false
    }


    override fun parseTimeout(message: String): Short {
        return 0
    }


    override fun parseRecord(messageList: ArrayList<String>, prefix: String, checkTime: Boolean): TapWaterRecord? {
        // After sorting, the index byte at characters 4 to 6 must read 0 for the first entry and 1
        // for the second, or there is no record.
        messageList.sort()
        val size = messageList.size
        if (size < 2) {
            return null
        }

        for (i in 0 until 2) {
            if (messageList[i].length < 6) {
                return null
            }
            val tail = messageList[i].substring(4, 6)
            if (i != tail.toInt(16)) {
                return null
            }
        }
        val head = messageList[0]
        val tail = messageList[1]
        return parseTap(head, tail)?.apply {
            // Stores the whole sorted list as JSON, even though only the first two entries are
            // decoded.
            this.messageList = JsonUtils.toJson(messageList)
            isAutoData = false
        }

    }

    override fun parseBattery(message: String): Int {
        // Reads two little-endian bytes at characters 2 to 6, e.g. "AA6400" becomes "0064", which
        // is 100; anything shorter than six characters gives -1.
        if (message.isNotEmpty() && message.length >= 6) {
            return ("" + message.substring(4, 6) + message.substring(2, 4)).toInt(16)
        }
        return -1
    }

    /**
     * Returns an empty array; getCalibrationParam in the companion is the entry point that does
     * the calculation.
     */
    override fun parseCalibrationParam(sampleList: List<String>?, paramList: List<String>, currentParamList: List<String>): Array<DoubleArray> {
        return emptyArray()
    }

    override fun parseFilterLife(messageStr: String): Long {
        return 0
    }


    /**
     * Row indexes INDEX_TOC and INDEX_NTU select the measurement, and the INDEX_PARAM_ALPHA, K and
     * A0 values select the column within a row.
     */
    companion object {
        const val INDEX_TOC = 0
        const val INDEX_NTU = 1
        const val INDEX_PARAM_A0 = 2
        const val INDEX_PARAM_ALPHA = 0
        const val INDEX_PARAM_K = 1
        const val INDEX_PARAM_OLD_A0 = 0
        fun getCalibrationParam(sampleList: List<String>, factoryParamList: List<String>, currentParamList: List<String>): Array<DoubleArray> {
            LogUtil.debug("ble", "sampleList: $sampleList factoryParamList: $factoryParamList currentParamList: $currentParamList")
            // Cells start at -1.0 and keep that value if no usable parameter or sample sets them.
            val resultList = arrayOf(doubleArrayOf(-1.0, -1.0, -1.0), doubleArrayOf(-1.0, -1.0, -1.0))

            val factoryArray = getTocTdsAlphaKA0(factoryParamList)
            val oldArray = getTocTdsAlphaKA0(currentParamList)

            // Seeds three cells from the current device parameters; the computed cells are filled
            // in later only when the sample averages are positive.
            resultList[0][INDEX_PARAM_ALPHA] = oldArray[0][INDEX_PARAM_A0].toDouble()
            resultList[0][INDEX_PARAM_K] = oldArray[0][INDEX_PARAM_K].toDouble()

            resultList[1][INDEX_PARAM_ALPHA] = oldArray[1][INDEX_PARAM_A0].toDouble()

            var tocTotal = 0f
            var ntuTotal = 0f
            var validSampleCount = 0
            for (i in sampleList.indices) {
                LogUtil.debug("ble", "sampleList : ${sampleList[i]}")
                // Samples shorter than 32 characters are skipped and do not count toward the
                // average.
                if (sampleList[i].length < 32) {
                    continue
                }



                validSampleCount++
                val rawToc = ("" + sampleList[i].substring(14, 16) + sampleList[i].substring(12, 14) + sampleList[i].substring(10, 12) + sampleList[i].substring(8, 10)).toInt(16).toFloat()
                val tocTemperatureStr = "" + sampleList[i].substring(18, 20) + sampleList[i].substring(16, 18)
                val tocTemperature = tocTemperatureStr.toInt(16).toShort() * 0.1f
                LogUtil.debug("ble", "temperature hex: $tocTemperatureStr tocTemperature : $tocTemperature")
                // Temperature compensation divides the raw value by (1 - temperature * alpha),
                // using the factory alpha for TOC.
                tocTotal += rawToc / (1f - tocTemperature * factoryArray[INDEX_TOC][INDEX_PARAM_ALPHA])

                val rawNtu = ("" + sampleList[i].substring(26, 28) + sampleList[i].substring(24, 26) + sampleList[i].substring(22, 24) + sampleList[i].substring(20, 22)).toInt(16).toFloat()
                val ntuTemperatureStr = "" + sampleList[i].substring(30, 32) + sampleList[i].substring(28, 30)
                val ntuTemperature = ntuTemperatureStr.toInt(16).toShort() * 0.1f
                LogUtil.debug("ble", "turbidityTemperature hex: $ntuTemperatureStr turbidityTemperature : $ntuTemperature")
                ntuTotal += rawNtu / (1f - ntuTemperature * factoryArray[INDEX_NTU][INDEX_PARAM_ALPHA])
            }



            // With no valid samples, this is 0/0, which gives NaN; NaN > 0 is false, so the block
            // below is skipped and the seeded or -1 values are returned.
            val toc0 = tocTotal / validSampleCount
            val ntu0 = ntuTotal / validSampleCount
            if (toc0 > 0 && ntu0 > 0) {
                // TOC A0 scales the mean by 10^(0.2/K), e.g. a mean of 100 with K = 0.2 gives 100
                // * 10 = 1000.
                val tocA0 = toc0 * 10.0.pow((0.2f / factoryArray[0][INDEX_PARAM_K]).toDouble())

                val ntuRatio = (factoryArray[1][INDEX_PARAM_A0] / factoryArray[1][INDEX_PARAM_K]).toDouble()
                // For turbidity, K is set so that the factory A0/K ratio holds, e.g. a mean of 5
                // with factory A0 = 2 and K = 4 gives a ratio of 0.5, K = 5/0.6 ≈ 8.333 and A0 ≈
                // 4.167.
                val ntuK = ntu0 / (0.1f + ntuRatio)

                resultList[0][INDEX_PARAM_A0] = tocA0
                resultList[1][INDEX_PARAM_K] = ntuK
                resultList[1][INDEX_PARAM_A0] = ntuRatio * ntuK

                // Every cell is rounded to at most three decimals by formatting it and parsing the
                // text back.
                val df = DecimalFormat("0.###")
                resultList[0][INDEX_PARAM_ALPHA] = NumberUtil.parseDouble(df.format(resultList[0][INDEX_PARAM_ALPHA]))
                resultList[0][INDEX_PARAM_K] = NumberUtil.parseDouble(df.format(resultList[0][INDEX_PARAM_K]))
                resultList[0][INDEX_PARAM_A0] = NumberUtil.parseDouble(df.format(resultList[0][INDEX_PARAM_A0]))
                resultList[1][INDEX_PARAM_ALPHA] = NumberUtil.parseDouble(df.format(resultList[1][INDEX_PARAM_ALPHA]))
                resultList[1][INDEX_PARAM_K] = NumberUtil.parseDouble(df.format(resultList[1][INDEX_PARAM_K]))
                resultList[1][INDEX_PARAM_A0] = NumberUtil.parseDouble(df.format(resultList[1][INDEX_PARAM_A0]))
            }

            LogUtil.debug("ble", "CalibrationParam: toc A0: ${resultList[0][INDEX_PARAM_A0]}" + ", ntu A0: " + "${resultList[1][INDEX_PARAM_A0]}" + ", ntu K: " + "${resultList[1][INDEX_PARAM_K]}")
            return resultList
        }


        /**
         * Fills a 2×3 float array in the same row and column layout as the result of
         * getCalibrationParam.
         */
        private fun getTocTdsAlphaKA0(paramList: List<String>): Array<FloatArray> {
            //每段参数：类型(1字节) + 标志(1字节) + 浮点值(4字节)
            val resultArray = arrayOf(floatArrayOf(-1f, -1f, -1f), floatArrayOf(-1f, -1f, -1f))
            if (paramList.isNotEmpty()) {
                // Sorts the caller's list in place, so when a parameter type appears more than
                // once, the value from the packet that sorts last is kept.
                Collections.sort(paramList)
                val dataParamList = arrayListOf<String>()
                for (item in paramList) {
                    // Each packet can hold up to three 12-character segments, at characters 4, 16
                    // and 28; only whole segments are taken.
                    if (item.length >= 16) {
                        dataParamList.add(item.substring(4, 16))
                    }
                    if (item.length >= 28) {
                        dataParamList.add(item.substring(16, 28))
                    }
                    if (item.length >= 40) {
                        dataParamList.add(item.substring(28, 40))
                    }
                }
                for (item in dataParamList) {
                    // Only segments whose flag byte is zero are used.
                    if (item.substring(2, 4).toInt(16) == 0) {
                        val value = Converters.byte2float(Converters.getHexBytes(item.substring(4, 12)), 0)
                        val paramType = item.substring(0, 2).toInt(16)
                        LogUtil.debug("ble", "getTocTdsAlphaKA0: msg: $item type: " + paramType + " value: " + value)
                        // Types 0 to 2 fill TOC A0, K and alpha, and types 3 to 5 fill NTU A0, K
                        // and alpha; other types are ignored.
                        when (paramType) {
                            0 -> resultArray[INDEX_TOC][INDEX_PARAM_A0] = value
                            1 -> resultArray[INDEX_TOC][INDEX_PARAM_K] = value
                            2 -> resultArray[INDEX_TOC][INDEX_PARAM_ALPHA] = value

                            3 -> resultArray[INDEX_NTU][INDEX_PARAM_A0] = value
                            4 -> resultArray[INDEX_NTU][INDEX_PARAM_K] = value
                            5 -> resultArray[INDEX_NTU][INDEX_PARAM_ALPHA] = value
                        }
                    }

                }
            }
            LogUtil.debug("ble", "TocTdsAlphaKA0: " + resultArray[0][0] + ", " + resultArray[0][1] + ", " + resultArray[0][2] + ", " + resultArray[1][0] + ", " + resultArray[1][1] + ", " + resultArray[1][2])

            return resultArray
        }


    }

}
