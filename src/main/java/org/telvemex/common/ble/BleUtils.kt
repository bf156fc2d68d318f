/*
 * Provides static checks of Bluetooth and location readiness. Each check queries the FastBle
 * BleManager singleton or the system LocationManager on every call, with nothing cached.
 */
package org.telvemex.common.ble

import android.content.Context
import android.location.LocationManager
import com.clj.fastble.BleManager

/**
 * The private constructor and the throwing init block together mean no instance can be created,
 * even through reflection, so callers use only the companion functions.
 */
class BleUtils private constructor() {
    init {
        throw AssertionError()
    }

    companion object {

        /**
         * 蓝牙是否支持BLE功能
         *
         * @return true为支持 ； false为不支持
         */
        fun isSupportLteFeature(): Boolean {
            return BleManager.getInstance().isSupportBle
        }

        /**
         * 蓝牙是否支持BLE功能， 并且已打开。
         * */
        fun isBluetoothExistAndBleEnable(): Boolean {
            // This check short-circuits: when BLE is unsupported, the enabled state is never
            // queried.
            return BleManager.getInstance().isSupportBle && BleManager.getInstance().isBlueEnable
        }


        /**
         * 蓝牙是否存在
         *
         * @return true为存在 ； false为不存在
         */
        fun isBlueToothExist(): Boolean {
            return BleManager.getInstance().bluetoothAdapter != null
        }

        /**
         * 是否启用蓝牙
         *
         * @return true为启用 ； false为不启用
         */
        fun isBlueToothEnable(): Boolean {
            return BleManager.getInstance().isBlueEnable
        }

        /**
         * 位置信息是否打开
         *
         * @param context 上下文信息
         * @return true为打开 ； false为不打开
         */
        fun isLocationEnable(context: Context): Boolean {
            // The cast to LocationManager fails with ClassCastException if the service lookup
            // returns null.
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Either provider is enough, so a device with GPS off but network location on still
            // returns true.
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                    LocationManager.NETWORK_PROVIDER)
        }
    }
}
