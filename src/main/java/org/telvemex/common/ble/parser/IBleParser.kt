/*
 * Declares string parsing into typed results: a timeout, calibration arrays, one or many
 * TapWaterRecord entries, filter life and battery. Implementations may return null from
 * parseRecord, and whole defaults to false.
 */
package org.telvemex.common.ble.parser

import org.telvemex.library.model.tap.TapWaterRecord

interface IBleParser {

    fun parseTimeout(message: String): Short

    fun parseCalibrationParam(
        tempList: List<String>?,
        pH: List<String>,
        voltData: List<String>
    ): Array<DoubleArray>

    fun isNewVersionCalibrate(): Boolean

    fun parseRecord(
        list: ArrayList<String>,
        mac: String,
        whole: Boolean = false
    ): TapWaterRecord?

    fun parseHistory(
        values: Array<String>
    ): ArrayList<TapWaterRecord>

    fun parseFilterLife(arr: String): Long

    fun parseBattery(arr: String): Int
}
