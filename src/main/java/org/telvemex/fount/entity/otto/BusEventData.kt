/*
 * Bus event that carries an integer type through BaseEvent, plus optional number or string
 * arguments; the companion holds type codes for calibration and battery-mode events.
 */
package org.telvemex.fount.entity.otto

import org.telvemex.library.rxbus.BaseEvent

class BusEventData : BaseEvent {

    //数字类型参数
    var doubleParams: DoubleArray? = null

    //字符串类型参数
    var stringParams: Array<String>? = null

    constructor(type: Int) : super(type)

    constructor(type: Int, stringParams: Array<String>) : this(type) {
        this.stringParams = stringParams
    }

    companion object {


        //开始进入校准命令的操作
        const val CALIBRATE_BEGIN = 50
        //校准成功
        const val CALIBRATE_SUCCESS = 51
        //校准失败
        const val CALIBRATE_FAIL = 52
        //退出校准命令的操作
        const val CALIBRATE_CANCEL = 53
        //设置电池工作模式
        const val BATTERY_MODE_SET = 60
        //设置电池工作模式结果OK
        const val BATTERY_MODE_SET_RESULT_OK = 61
        //设置电池工作模式结果Fail
        const val BATTERY_MODE_SET_RESULT_FAIL = 62
    }
}
