/*
 * Receives the pen's indication packets and sorts each by the type in its first two hex
 * characters. Multi-packet replies are buffered in sorted sets until their own end rule is met,
 * then handed to HomeFragment. Finished sample, history and battery replies advance bleTaskFlow,
 * calibration results advance calibrateWorkFlow, and error codes go to onBleFail.
 */
package org.telvemex.pen.mvp.home

import com.clj.fastble.exception.BleException
import java.util.TreeSet
import org.telvemex.common.ble.BleConstants
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.ble.OpenIndicateAdapter

/**
 * 开启指示
 */
class BleIndicateAdapter(
    private val fragment: HomeFragment,
    private val observer: WorkObserver, callback: WorkObserver, flag: Boolean
) : OpenIndicateAdapter(callback, flag) {


    /**
     *采样数据
     */
    val sampleMsgList = TreeSet<String>()

    /**
     * 历史数据
     */
    val historyMsgList = TreeSet<String>()

    /**
     * 标定数据
     */
    val calibrateMsgList = TreeSet<String>()

    /**
     * 设备参数
     */
    val bleParamList = TreeSet<String>()
    /**
     * Success and failure both run the base handling first, then store the outcome in
     * fragment.bleIndicateOpened.
     */
    override fun onIndicateSuccess() {
        super.onIndicateSuccess()
        fragment.bleIndicateOpened = true
    }

    override fun onIndicateFailure(exception: BleException?) {
        super.onIndicateFailure(exception)
        fragment.bleIndicateOpened = false
    }

    override fun onIndicate(data: String) {

        LogUtil.info("ble", "收到通知: $data")
        // A packet shorter than two characters throws here, and a non-hex prefix throws at
        // toInt(16); for example "0A..." gives type 10.
        val msg = data.substring(2)
        val type = data.substring(0, 2).toInt(16)
        if (type == BleConstants.Data.CURRENT.prefix) {
            //解析探头数据
            sampleMsgList.add(data)
            // The TreeSet orders packets as strings and drops exact duplicates, so a repeated
            // packet does not count toward resultCount and the array comes out in ascending string
            // order.
            if (sampleMsgList.size == BleConstants.Data.CURRENT_PEN.resultCount) {
                // Once the full sample reply is in, a still-active sampleDispose on the fragment
                // is disposed before parsing.
                val disposable = fragment.sampleDispose
                if (disposable != null && !disposable.isDisposed) {
                    disposable.dispose()
                }
                val sortedArray = sampleMsgList.toTypedArray()
                fragment.parseShowRecord(sortedArray)
                // The buffer is emptied before next() so the following step starts with no
                // leftover packets.
                sampleMsgList.clear()
                fragment.bleTaskFlow.next()
            }
        } else if (type == BleConstants.Data.HISTORY.prefix) {
            //解析并保存历史数据
            historyMsgList.add(data)
            //如果到达终止点
            if (msg.matches(BleConstants.Data.HISTORY.endPrefix.toRegex())) {
                // The end packet was already added above, so it is included in the parsed array.
                val sortedArray = historyMsgList.toTypedArray()
                fragment.parseHistoryList(sortedArray)
                historyMsgList.clear()
                LogUtil.info("ble", "历史记录接收完成")
                fragment.bleTaskFlow.next()
            }
        } else if (type == BleConstants.Data.BATTERY.prefix) {
            //解析电量
            fragment.parseBattery(data)
            // A battery reply is a single packet, so the flow advances at once.
            fragment.bleTaskFlow.next()
        } else if (type == BleConstants.Data.PARAM.prefix) {
            //设备参数
            bleParamList.add(data)
            LogUtil.info("ble", "长度: ${bleParamList.size}")
            // Unlike sample and history replies, a complete parameter set does not advance
            // bleTaskFlow.
            if (bleParamList.size == BleConstants.Data.PARAM.resultCount) {
                LogUtil.info("ble", "设备参数接收完成")
                fragment.onParamLoadSuccess(bleParamList.toList())
                bleParamList.clear()
            }
        } else if (type == BleConstants.Data.CALIBRATE.prefix) {
            //设备拿来标定的 数据
            if (fragment.deviceMode == HomeFragment.Companion.DeviceMode.CALIBRATE) {
                // Outside CALIBRATE mode these packets are dropped. The expected count is read
                // from msg characters 4 and 5 of the current packet as hex, so "03" sends once
                // three distinct packets are held.
                calibrateMsgList.add(data)
                //符合条件计算包数量
                if (calibrateMsgList.size == msg.substring(4, 6).toInt(16)) {
                    fragment.sendCalibrateCmd(calibrateMsgList.toList())
                    calibrateMsgList.clear()
                }
            }
        } else if (type == BleConstants.Data.CALIBRATE_RESULT.prefix) {
            val currentCalibrationType = fragment.currentCalibrationType
            when (currentCalibrationType) {
                // NTU, NTU_K and TOC results advance the calibration flow; any other type only
                // empties the calibration buffer.
                HomeFragment.Companion.CalibrationType.NTU -> {
                    fragment.calibrateWorkFlow.next()
                }
                HomeFragment.Companion.CalibrationType.NTU_K -> {
                    //k系数
                    fragment.calibrateWorkFlow.next()
                }
                HomeFragment.Companion.CalibrationType.TOC -> {
                    fragment.calibrateWorkFlow.next()
                }
                else -> {
                    calibrateMsgList.clear()
                }
            }
        } else if (type == BleConstants.Data.ERROR.prefix) {
            // Codes are upper-cased before comparison, and codes not listed are ignored.
            val errorCode = msg.toUpperCase()
            if (errorCode == BleConstants.ERROR.ERROR_COVER_LOOSE.value) {
                fragment.onBleFail(HomeFragment.Companion.ERROR.ERROR_COVER_LOOSE)
            } else if (errorCode == BleConstants.ERROR.ERROR_HORIZONTAL.value) {
                fragment.onBleFail(HomeFragment.Companion.ERROR.ERROR_HORIZONTAL)
            } else if (errorCode == BleConstants.ERROR.ERROR_NO_WATER.value) {
                fragment.onBleFail(HomeFragment.Companion.ERROR.ERROR_NO_WATER)
            } else if (errorCode == BleConstants.ERROR.ERROR_INTERRUPT_BY_OTA.value) {
                fragment.onBleFail(HomeFragment.Companion.ERROR.ERROR_INTERRUPT_BY_OTA)
            }
        }
    }

    /**
     * Empties all four buffers so packets from an unfinished reply cannot mix into the next one.
     */
    override fun clear() {
        sampleMsgList.clear()
        historyMsgList.clear()
        calibrateMsgList.clear()
        bleParamList.clear()
    }
}
