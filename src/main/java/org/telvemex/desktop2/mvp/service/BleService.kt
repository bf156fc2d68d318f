/*
 * Bound Android service that wraps the FastBle BleManager singleton. onCreate configures the
 * manager with reconnect, packet size, timeouts and a scan rule for one service UUID, then
 * registers a receiver for adapter on/off broadcasts. Clients bind and call LocalBinder.getService
 * with a BleListener, which joins listenerSet; every listener in that set receives the Bluetooth
 * on/off events. Scan, connect and RSSI calls instead take their own listener, wrapped in a nested
 * callback class that forwards FastBle results only to that listener. onDestroy unregisters the
 * receiver and then disconnects every device.
 */
package org.telvemex.desktop2.mvp.service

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
    private val binder = LocalBinder()

    /**
     * Assigned in registerBluetoothCast during onCreate; onDestroy unregisters it, so it must have
     * been registered by then.
     */
    private lateinit var bluetoothStateChangeReceiver: BroadcastReceiver

    companion object {
        val TAG = BleService::class.java.simpleName

        fun getBleDevice(device: BluetoothDevice): BleDevice {
            return BleDevice(device)
        }

        /**
         * Queries the BleManager singleton directly, so it works without a bound service instance.
         */
        fun isDeviceConnectd(mac: String): Boolean {
            return BleManager.getInstance().isConnected(mac)
        }
    }

    object BleConstants {
        /**
         * Parsed with UUID.fromString in initBluetooth, so a malformed value makes onCreate throw
         * IllegalArgumentException.
         */
        const val SERVICE_UUID = "99af36a7-cd9a-4718-b52d-ac9c981a9da7"
        const val BLUETOOTH_SEARCH_TIME_OUT = 10000

    }


    /**
     * Bluetooth on/off events go to every listener in listenerSet, while operation results go only
     * to the listener passed with that operation.
     */
    interface BleListener {
        fun readRssiSuccess(device: BleDevice, rssi: Int)


        fun onDeviceConnectSuccess(device: BleDevice)
        fun onDeviceConnectFail(device: BleDevice)
        fun onDeviceFound(device: BleDevice)

        fun onDeviceScanFinished()

        fun onDeviceNotifyOpenSuccess(device: BleDevice)
        fun onDeviceNotifyOpenFail(device: BleDevice, error: String)
        fun onDeviceDisConnected(device: BleDevice)
        fun onDataWriteSuccess(device: BleDevice)
        fun onDataReadSuccess(device: BleDevice, readCharacteristicUuid: String, data: String)
        fun onBluetoothClosed()
        fun onBluetoothOpen()
        fun onDeviceNotOpen()
        fun onNotify(device: BleDevice, data: String)
        fun onDataWriteFail(device: BleDevice, error: String)
        fun onDataReadFail(device: BleDevice, readCharacteristicUuid: String, error: String)
        fun readRssiFail(device: BleDevice, error: String)
    }

    private lateinit var bleManager: BleManager
    private var bleWriteUuid: String? = null
    private var bleNotifyUUid: String? = null

    /**
     * Immutable set that plus and minus replace rather than mutate; initValue sets it to empty in
     * onCreate.
     */
    private lateinit var listenerSet: Set<BleListener>

    /**
     * FastBle calls onWriteSuccess for each split packet, and current == total is not checked
     * here. With setSplitWriteNum(20), a 50-byte write goes out as 20+20+10 bytes and can report
     * success three times.
     */
    class WriteCallback(private val device: BleDevice, private val bleListener: BleListener) : BleWriteCallback() {
        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
            Log.d(TAG, "onWriteSuccess")
            bleListener.onDataWriteSuccess(device)
        }

        override fun onWriteFailure(exception: BleException) {
            Log.d(TAG, "onWriteFailure: ${exception.description}")
            bleListener.onDataWriteFail(device, exception.description)
        }

    }

    /**
     * readServiceUuid is handed to the listener as its readCharacteristicUuid argument, so the
     * caller decides which UUID is echoed back.
     */
    class ReadCallback(
        private val device: BleDevice,
        private val readServiceUuid: String,
        private val bleListener: BleListener
    ) :
        BleReadCallback() {
        override fun onReadSuccess(data: ByteArray) {
            bleListener.onDataReadSuccess(device, readServiceUuid, DataParser.parseData(data))

        }

        override fun onReadFailure(exception: BleException) {
            bleListener.onDataReadFail(device, readServiceUuid, exception.description)
        }

    }

    /**
     * Once indication is enabled, each onCharacteristicChanged payload is converted through
     * DataParser and delivered to onNotify.
     */
    class IndicateCallback(private val device: BleDevice, private val bleListener: BleListener) :
        BleIndicateCallback() {
        override fun onIndicateSuccess() {
            bleListener.onDeviceNotifyOpenSuccess(device)
        }

        override fun onIndicateFailure(exception: BleException) {
            Log.e(TAG, exception.description)
            bleListener.onDeviceNotifyOpenFail(device, exception.description)
        }

        override fun onCharacteristicChanged(data: ByteArray) {
            bleListener.onNotify(device, DataParser.parseData(data))
        }
    }

    class ScanCallback(private val scanListener: BleListener) : BleScanCallback() {
        /**
         * The result list is dropped, so listeners must collect devices from onDeviceFound.
         */
        override fun onScanFinished(scanResultList: List<BleDevice>) {
            scanListener.onDeviceScanFinished()
        }

        override fun onScanStarted(success: Boolean) {
            // A scan that starts successfully reports nothing here; only a failed start reaches
            // the listener, as onDeviceNotOpen.
            if (!success) {
                scanListener.onDeviceNotOpen()
            }
        }

        override fun onScanning(bleDevice: BleDevice) {
            scanListener.onDeviceFound(bleDevice)
        }
    }

    /**
     * Converts between byte arrays and strings through Converters; parseAsciiValue(String) first
     * turns the string back into bytes with getData.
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

    class ConnectionCallback(private val bleListener: BleListener) : BleGattCallback() {
        /**
         * No event is sent when an attempt starts; the listener first hears back on success or
         * failure.
         */
        override fun onStartConnect() {

        }

        override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
            Log.e(TAG, exception.description)
            bleListener.onDeviceConnectFail(bleDevice)
        }

        override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
            bleListener.onDeviceConnectSuccess(bleDevice)
        }

        override fun onDisConnected(
            isActiveDisConnected: Boolean,
            bleDevice: BleDevice,
            gatt: BluetoothGatt,
            status: Int
        ) {
            // Disconnects started by the app and unexpected ones both arrive here, and
            // isActiveDisConnected is not passed on.
            bleListener.onDeviceDisConnected(bleDevice)
        }

    }

    class RssiReadCallback(private val device: BleDevice, private val bleListener: BleListener) : BleRssiCallback() {
        override fun onRssiFailure(exception: BleException) {
            Log.e(TAG, exception.description)
            bleListener.readRssiFail(device, exception.description)
        }

        override fun onRssiSuccess(rssi: Int) {
            bleListener.readRssiSuccess(device, rssi)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    inner class LocalBinder : Binder() {
        /**
         * The contains check plus set semantics mean each listener is added once. It stays
         * registered for on/off events until removeListener is called, because unbinding does not
         * remove it.
         */
        fun getService(listener: BleListener): BleService {
            if (!listenerSet.contains(listener)) {
                listenerSet = listenerSet.plus(listener)
            }
            return this@BleService
        }
    }


    override fun onCreate() {
        super.onCreate()
        initValue()
        initBluetooth()
    }


    override fun unbindService(conn: ServiceConnection) {
        super.unbindService(conn)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered before disconnecting, so no on/off event reaches listeners
        // during teardown.
        unregisterReceiver(bluetoothStateChangeReceiver)
        bleManager.disconnectAllDevice()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // If the system kills a started service, it is recreated and onCreate runs again; the
        // possibly null intent is ignored.
        return START_STICKY
    }

    private fun initValue() {
        listenerSet = setOf()
    }


    private fun initBluetooth() {
        bleManager = BleManager.getInstance()
        // init must run before the configuration chain and initScanRule below.
        BleManager.getInstance().init(application)
        // Reconnects once after 5000 ms, splits writes into 20-byte packets, gives up connecting
        // after 10000 ms and times out other operations after 5000 ms. The final setter assigns
        // the operateTimeout property.
        bleManager.enableLog(true)
            .setReConnectCount(1, 5000)
            .setSplitWriteNum(20)
            .setConnectOverTime(10000).operateTimeout = 5000

        // Only devices advertising SERVICE_UUID are reported, without auto-connect. Scanning stops
        // after 10000 ms, and ScanCallback.onScanFinished then fires.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setServiceUuids(
                arrayOf(
                    UUID.fromString(
                        BleConstants.SERVICE_UUID
                    )
                )
            )
            .setAutoConnect(false)
            .setScanTimeOut(10000)
            .build()

        BleManager.getInstance().initScanRule(scanRuleConfig)
        registerBluetoothCast()
    }

    private fun registerBluetoothCast(){
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        bluetoothStateChangeReceiver = object:BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                // The -1 default, used when the extra is missing, matches no branch and is
                // ignored, as are the turning-on and turning-off states.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                when (state) {
                    BluetoothAdapter.STATE_ON -> {
                        listenerSet.forEach {
                            it.onBluetoothOpen()
                        }
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        listenerSet.forEach {
                            it.onBluetoothClosed()
                        }
                        // The toast is shown even when listenerSet is empty.
                        Toast.makeText(context, R.string.bluetooth_closed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        registerReceiver(bluetoothStateChangeReceiver, intentFilter)
    }

    fun openBle() {
        bleManager.enableBluetooth()
    }

    fun startScan(listener: BleListener) {
        // Scan results go only to this listener, not to listenerSet.
        bleManager.scan(ScanCallback(listener))
    }

    fun stopScan() {
        bleManager.cancelScan()
    }

    fun connect(mac: String, listener: BleListener) {
        // The MAC and BleDevice overloads wrap the listener in ConnectionCallback; the
        // BleGattCallback overload lets the caller handle the raw GATT events.
        bleManager.connect(mac, ConnectionCallback(listener))
    }

    fun connect(mac: String, callback: BleGattCallback) {
        bleManager.connect(mac, callback)
    }

    fun connect(device: BleDevice, listener: BleListener) {
        bleManager.connect(device, ConnectionCallback(listener))
    }

    fun readRssi(device: BleDevice, listener: BleListener) {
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


    fun removeListener(listener: BleListener) {
        // Removing a listener that was never added leaves the set unchanged.
        listenerSet = listenerSet.minus(listener)
    }

}
