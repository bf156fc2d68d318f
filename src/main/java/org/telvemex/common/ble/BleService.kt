/*
 * A bound, sticky Android service wraps the BleManager singleton so that callers can scan for BLE
 * devices, connect to them, enable indications, read, write and read signal strength. onCreate
 * first sets fixed write and notify characteristic UUIDs, then configures the manager and a scan
 * rule, and registers a receiver for adapter on/off broadcasts. Clients bind and get the service
 * through LocalBinder.getService, which also adds them to a listener set that only the
 * adapter-state receiver reads. Each operation instead wraps the listener passed to it in a nested
 * callback class that forwards library events, turning received bytes into strings through
 * DataParser.
 */
package org.telvemex.common.ble

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import android.util.Log
import android.widget.Toast

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleRssiCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig

import java.util.UUID

import org.telvemex.common.R

class BleService : Service() {

    companion object {
        /**
         * Shared by the nested callback classes for their log output.
         */
        val TAG = BleService::class.java.simpleName

        /**
         * Wraps a platform device so it can be passed to connect(device, listener) and the other
         * methods that take a BleDevice.
         */
        fun getBleDevice(device: BluetoothDevice): BleDevice {
            return BleDevice(device)
        }

        /**
         * Callable without a bound instance because it queries the BleManager singleton directly,
         * so it answers the same as isDeviceConnected(mac).
         */
        fun isDeviceConnectd(mac: String): Boolean {
            return BleManager.getInstance().isConnected(mac)
        }
    }

    /**
     * Assigned in initBluetooth during onCreate, so any method that uses it before onCreate throws
     * the lateinit access exception.
     */
    private lateinit var bleManager: BleManager

    /**
     * Used by both writeData overloads, so callers choose only the service UUID and never the
     * write characteristic.
     */
    private lateinit var bleWriteUuid: String
    /**
     * Used only by the listener-based openNotify; the callback overload takes its own
     * characteristic UUID.
     */
    private lateinit var bleNotifyUUid: String

    /**
     * Holds a read-only set that is replaced on each add or remove, so a forEach already running
     * in the receiver keeps walking the set it started with.
     */
    private lateinit var listenerSet: Set<BleListener>

    /**
     * The same binder instance is returned to every client that binds.
     */
    private val binder = LocalBinder()

    private lateinit var bluetoothStateChangeReceiver: BroadcastReceiver

    override fun onCreate() {
        super.onCreate()
        // initValue must run first because registerBluetoothCast, reached from initBluetooth,
        // starts a receiver that reads listenerSet.
        initValue()
        initBluetooth()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Asks the system to recreate the service after it is killed; the intent and flags are
        // ignored.
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun unbindService(conn: ServiceConnection) {
        super.unbindService(conn)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate, then drops every connection held by the
        // manager.
        unregisterReceiver(bluetoothStateChangeReceiver)
        bleManager.disconnectAllDevice()
    }

    inner class LocalBinder : Binder() {
        fun getService(listener: BleListener): BleService {
            // Adds the listener only once, so binding again with the same listener leaves the set
            // unchanged; it keeps getting adapter on/off events until removeListener.
            if (!listenerSet.contains(listener))
                listenerSet = listenerSet + listener
            return this@BleService
        }
    }

    private fun initValue() {
        listenerSet = setOf()
        bleWriteUuid = "97af7c9d-a2a5-40a0-a915-68cad5ba086e"
        bleNotifyUUid = "05f7c53c-67dc-4d35-a4f4-c80caa8e39bd"
    }

    private fun initBluetooth() {
        bleManager = BleManager.getInstance()
        bleManager.init(application)
        // Configures one reconnect attempt 5000 ms apart, a split-write size of 20, a 10000 ms
        // connect timeout and a 5000 ms operation timeout.
        bleManager.enableLog(true)
            .setReConnectCount(1, 5000)
            .setSplitWriteNum(20)
            .setConnectOverTime(10000).operateTimeout = 5000
        // Scans report only devices matching the given service UUID and stop after 10000 ms.
        bleManager.initScanRule(
            BleScanRuleConfig.Builder()
                .setServiceUuids(arrayOf(UUID.fromString("b8510e22-7500-4608-bafe-6b72c2531e14"))) // 设置服务UUID
                .setAutoConnect(false)      // 连接时的autoConnect参数
                .setScanTimeOut(10000)              // 扫描超时时间
                .build()
        )
        registerBluetoothCast()
    }

    private fun registerBluetoothCast() {
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        bluetoothStateChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The -1 default matches neither branch, so intermediate states such as turning on
                // or off, and a missing extra, are ignored.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                    BluetoothAdapter.STATE_OFF -> {
                        listenerSet.forEach {
                            it.onBluetoothClosed()
                        }
                        // Shown after every registered listener has been told, even when the set
                        // is empty.
                        Toast.makeText(context, R.string.bluetooth_closed, Toast.LENGTH_SHORT).show()
                    }
                    BluetoothAdapter.STATE_ON -> {
                        listenerSet.forEach {
                            it.onBluetoothOpen()
                        }
                    }
                }
            }
        }
        registerReceiver(bluetoothStateChangeReceiver, filter)
    }

    fun openBle() {
        // Any resulting switch-on is reported to registered listeners through the STATE_ON
        // broadcast above.
        bleManager.enableBluetooth()
    }

    fun startScan(listener: BleListener) {
        // Results go only to the listener passed here, not to listenerSet; each call creates a
        // fresh ScanCallback.
        bleManager.scan(ScanCallback(listener))
    }

    fun stopScan() {
        bleManager.cancelScan()
    }

    fun connect(mac: String, listener: BleListener) {
        // The listener overloads wrap the listener in ConnectionCallback, while the
        // BleGattCallback overload hands the callback to the manager unchanged.
        bleManager.connect(mac, ConnectionCallback(listener))
    }

    fun connect(mac: String, callback: BleGattCallback) {
        bleManager.connect(mac, callback)
    }

    fun connect(device: BleDevice, listener: BleListener) {
        bleManager.connect(device, ConnectionCallback(listener))
    }

    fun openNotify(device: BleDevice, bleServiceUuid: String, listener: BleListener) {
        // Uses indicate on the fixed bleNotifyUUid under the given service; each incoming value
        // reaches listener.onNotify as a string produced by DataParser.parseData.
        bleManager.indicate(
            device,
            bleServiceUuid,
            bleNotifyUUid,
            IndicateCallback(device, listener)
        )
    }

    fun openNotify(
        device: BleDevice,
        bleServiceUuid: String,
        bleNotifyUuid: String,
        callback: BleIndicateCallback
    ) {
        bleManager.indicate(
            device,
            bleServiceUuid,
            bleNotifyUuid,
            callback
        )
    }

    fun readData(
        device: BleDevice,
        bleServiceUuid: String,
        readCharacteristicUuid: String,
        listener: BleListener
    ) {
        Log.d(TAG, "读取:" + readCharacteristicUuid)
        // The characteristic UUID is also given to ReadCallback, so the listener can tell which
        // read finished when several are pending.
        bleManager.read(
            device,
            bleServiceUuid,
            readCharacteristicUuid,
            ReadCallback(device, readCharacteristicUuid, listener)
        )
    }

    fun readData(
        device: BleDevice,
        bleServiceUuid: String,
        readCharacteristicUuid: String,
        callback: BleReadCallback
    ) {
        Log.d(TAG, "读取:" + readCharacteristicUuid)
        bleManager.read(device, bleServiceUuid, readCharacteristicUuid, callback)
    }

    fun writeData(device: BleDevice, bleServiceUuid: String, data: ByteArray, listener: BleListener) {
        // Logs the service UUID and the payload after conversion by Converters.bytesToHexString,
        // then writes to the fixed bleWriteUuid characteristic.
        Log.d(TAG, "发送:" + bleServiceUuid + " " + Converters.bytesToHexString(data))
        bleManager.write(
            device,
            bleServiceUuid,
            bleWriteUuid,
            data,
            WriteCallback(device, listener)
        )
    }

    fun writeData(device: BleDevice, bleServiceUuid: String, data: ByteArray, callback: BleWriteCallback) {
        Log.d(TAG, "发送:" + bleServiceUuid + " " + Converters.bytesToHexString(data))
        bleManager.write(
            device,
            bleServiceUuid,
            bleWriteUuid,
            data,
            callback
        )
    }

    fun readRssi(device: BleDevice, listener: BleListener) {
        // The device is captured so the listener learns which device the RSSI or error belongs to.
        bleManager.readRssi(device, RssiReadCallback(device, listener))
    }

    fun disConnect(device: BleDevice) {
        bleManager.disconnect(device)
    }

    fun isDeviceConnected(device: BleDevice): Boolean {
        return bleManager.isConnected(device)
    }

    fun isDeviceConnected(mac: String): Boolean {
        return bleManager.isConnected(mac)
    }

    /**
     * onScanStarted(false) becomes onDeviceNotOpen, and each device is forwarded as it is found.
     * The final result list is dropped, so callers must collect devices from onDeviceFound.
     */
    class ScanCallback(private val scanListener: BleListener) : BleScanCallback() {

        override fun onScanStarted(success: Boolean) {
            if (!success) {
                scanListener.onDeviceNotOpen()
            }
        }

        override fun onScanning(bleDevice: BleDevice) {
            scanListener.onDeviceFound(bleDevice)
        }

        override fun onScanFinished(scanResultList: List<BleDevice>) {
            scanListener.onDeviceScanFinished()
        }
    }

    class ConnectionCallback(private val bleListener: BleListener) : BleGattCallback() {
        /**
         * Left empty, so the listener gets no event when a connection attempt begins.
         */
        override fun onStartConnect() {

        }

        override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
            Log.e(TAG, exception.description)
            bleListener.onDeviceConnectFail(bleDevice)
        }

        override fun onConnectSuccess(
            bleDevice: BleDevice,
            gatt: BluetoothGatt,
            status: Int
        ) {
            bleListener.onDeviceConnectSuccess(bleDevice)
        }

        override fun onDisConnected(
            isActiveDisConnected: Boolean,
            bleDevice: BleDevice,
            gatt: BluetoothGatt,
            status: Int
        ) {
            // Forwarded whatever the isActiveDisConnected value, so the listener cannot tell a
            // requested disconnect from a lost link.
            bleListener.onDeviceDisConnected(bleDevice)
        }
    }

    class WriteCallback(private val device: BleDevice, private val bleListener: BleListener) :
        BleWriteCallback() {
        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
            Log.d(TAG, "onWriteSuccess")
            // current, total and justWrite are ignored, so each call yields a plain
            // onDataWriteSuccess with no progress information.
            bleListener.onDataWriteSuccess(device)
        }

        override fun onWriteFailure(exception: BleException) {
            Log.d(TAG, "onWriteFailure: " + exception.description)
            val description = exception.description
            bleListener.onDataWriteFail(device, description)
        }
    }

    class IndicateCallback(private val device: BleDevice, private val bleListener: BleListener) :
        BleIndicateCallback() {
        override fun onIndicateSuccess() {
            bleListener.onDeviceNotifyOpenSuccess(device)
        }

        override fun onIndicateFailure(exception: BleException) {
            Log.e(TAG, exception.description)
            val description = exception.description
            bleListener.onDeviceNotifyOpenFail(device, description)
        }

        override fun onCharacteristicChanged(data: ByteArray) {
            // Each indicated value is converted to a string before the listener sees it; the raw
            // bytes are not passed on.
            bleListener.onNotify(device, DataParser.parseData(data))
        }
    }

    /**
     * readData passes the characteristic UUID into readServiceUuid, and it goes back to the
     * listener in its readCharacteristicUuid parameter.
     */
    class ReadCallback(
        private val device: BleDevice,
        private val readServiceUuid: String,
        private val bleListener: BleListener
    ) : BleReadCallback() {
        override fun onReadSuccess(data: ByteArray) {
            bleListener.onDataReadSuccess(
                device,
                readServiceUuid,
                DataParser.parseData(data)
            )
        }

        override fun onReadFailure(exception: BleException) {
            val description = exception.description
            bleListener.onDataReadFail(device, readServiceUuid, description)
        }
    }

    class RssiReadCallback(private val device: BleDevice, private val bleListener: BleListener) :
        BleRssiCallback() {
        override fun onRssiFailure(exception: BleException) {
            Log.e(TAG, exception.description)
            val description = exception.description
            bleListener.readRssiFail(device, description)
        }

        override fun onRssiSuccess(rssi: Int) {
            bleListener.readRssiSuccess(device, rssi)
        }
    }

    /**
     * Thin wrappers over Converters. parseData goes from bytes to a string and getData goes back,
     * and parseAsciiValue(String) first turns the string back into bytes through getData.
     */
    object DataParser {
        fun parseData(data: ByteArray): String {
            return Converters.bytesToHexString(data)
        }

        fun getData(data: String): ByteArray {
            return Converters.getHexBytes(data)
        }

        fun parseAsciiValue(data: ByteArray): String {
            return Converters.getAsciiValue(data)
        }

        fun parseAsciiValue(data: String): String {
            return Converters.getAsciiValue(getData(data))
        }
    }

    fun removeListener(listener: BleListener) {
        // Removing a listener that was never added leaves the set unchanged; afterwards it gets no
        // adapter on/off events.
        listenerSet = listenerSet - listener
    }

    /**
     * Implementers must provide every method since none has a default. onBluetoothOpen and
     * onBluetoothClosed come through listenerSet, and every other event goes only to the listener
     * given to that operation.
     */
    interface BleListener {
        fun onBluetoothOpen()
        fun onBluetoothClosed()
        fun onDeviceNotOpen()
        fun onDeviceFound(device: BleDevice)
        fun onDeviceScanFinished()
        fun onDeviceConnectSuccess(device: BleDevice)
        fun onDeviceConnectFail(device: BleDevice)
        fun onDeviceDisConnected(device: BleDevice)
        fun onDeviceNotifyOpenSuccess(device: BleDevice)
        fun onDeviceNotifyOpenFail(device: BleDevice, error: String)
        fun onDataWriteSuccess(device: BleDevice)
        fun onDataWriteFail(device: BleDevice, error: String)
        fun onDataReadSuccess(device: BleDevice, readCharacteristicUuid: String, data: String)
        fun onDataReadFail(device: BleDevice, readCharacteristicUuid: String, error: String)
        fun onNotify(device: BleDevice, data: String)
        fun readRssiSuccess(device: BleDevice, rssi: Int)
        fun readRssiFail(device: BleDevice, error: String)
    }
}
