package org.telvemex.library.model.tap

import androidx.annotation.IntDef

/**
 * 0 is the only value that means success. Every other value in this set is a failure reason.
 */
const val ERROR_NONE = 0 //没有错误
/**
 * 蓝牙电源关闭
 */
const val ERROR_BLE_CLOSED = 1

/**
 * 定位服务是否开启
 */
const val ERROR_LOCATION_CLOSED = 2

/**
 * 权限被拒绝
 */
const val ERROR_ACCESS_DENY = 3

/**
 * 连接设备失败
 */
const val ERROR_CONNECTION_ERROR = 4
/**
 * 网络通信超时
 */
const val ERROR_NETWORK_TIMEOUT = 5
/**
 * 查找设备失败
 */
const val ERROR_FOUNT_ERROR = 6

/**
 * Dialog关闭时的状态
 */
const val ERROR_TAP_CLOSED = 7

/**
 * 与设备端有关的开关失败
 */
const val ERROR_SWITCH_TOGGLE = 8

/**
 * 解析出来的数据异常
 */
const val ERROR_PARSE_DATA = 9

/**
 * 连接断开
 */
const val ERROR_CONNECTION_LOST = 10

/**
 * 写入数据异常
 */
const val ERROR_WRITE_ERROR = 11

/**
 * [ERROR_NONE] [ERROR_BLE_CLOSED] [ERROR_LOCATION_CLOSED] [ERROR_ACCESS_DENY]
 * [ERROR_CONNECTION_ERROR] [ERROR_NETWORK_TIMEOUT] [ERROR_FOUNT_ERROR] [ERROR_TAP_CLOSED]
 * [ERROR_SWITCH_TOGGLE] [ERROR_PARSE_DATA] [ERROR_CONNECTION_LOST] [ERROR_WRITE_ERROR]
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(ERROR_NONE,
    ERROR_BLE_CLOSED,
    ERROR_LOCATION_CLOSED,
    ERROR_ACCESS_DENY,
    ERROR_CONNECTION_ERROR,
    ERROR_NETWORK_TIMEOUT,
    ERROR_FOUNT_ERROR,
    ERROR_TAP_CLOSED,
    ERROR_SWITCH_TOGGLE,
    ERROR_PARSE_DATA,
    ERROR_CONNECTION_LOST,
    ERROR_WRITE_ERROR
)
/**
 * Source retention means only lint checks this set of 0 to 11. The constants 21 and 22 below are
 * outside it, so lint flags them where BLE_ERROR_TYPE is expected.
 */
annotation class BLE_ERROR_TYPE

/**
 * 蓝牙连接时，手机设备蓝牙未开启
 */
const val ERROR_MOBILE_BLUETOOTH = 21

/**
 * 蓝牙连接时, 手机设备不支持BLE
 */
const val ERROR_MOBILE_BLE = 22
