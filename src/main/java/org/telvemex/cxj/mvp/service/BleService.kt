/*
 * Wraps the FastBle BleManager singleton in an Android bound service that scans for, connects to
 * and talks with BLE devices, turning each library callback into a call on a BleListener. onCreate
 * fills the listener set, configures the manager and scan filter, then registers a receiver for
 * adapter on and off broadcasts. Clients bind and call LocalBinder.getService with a listener to
 * hear adapter state changes. They pass a listener again to each scan, connect or RSSI call, which
 * wraps it in one of the nested callback classes. Byte payloads reach listeners as strings from
 * DataParser.
 */
package org.telvemex.cxj.mvp.service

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

import org.telvemex.common.R

class BleService : Service() {
    object BleConstants {
        const val BLUETOOTH_SEARCH_TIME_OUT = 10000 //蓝牙搜索也时间，单位：毫秒
        const val BLE_DEVICE_NAME = "MTLink"
    }

    /**
     * Each connect call creates its own instance, so connection events go only to the listener
     * passed with that call; onStartConnect is empty, so nothing is heard until the attempt
     * succeeds or fails.
     */
    class ConnectionCallback(private val bleListener: BleListener) : BleGattCallback() {
        override fun onStartConnect() {}
        override fun onConnectFail(
            bleDevice: BleDevice,
            exception: BleException
        ) {
            Log.e(TAG, exception.description)
            bleListener.onDeviceConnectFail(bleDevice)
        }

        override fun onConnectSuccess(
            bleDevice: BleDevice,
            gatt: BluetoothGatt,
            status: Int
        ){
            bleListener.onDeviceConnectSuccess(bleDevice)
        }

        /**
         * Active and passive disconnects both land here, since isActiveDisConnected is not
         * checked.
         */
        override fun onDisConnected(
            isActiveDisConnected: Boolean,
            bleDevice: BleDevice,
            gatt: BluetoothGatt,
            status: Int
        ) {
            bleListener.onDeviceDisConnected(bleDevice)
        }

    }

    //实现notify回调接口
    class IndicateCallback(
        private val device: BleDevice,
        private val bleListener: BleListener
    ) : BleIndicateCallback() {
        override fun onIndicateSuccess() {
            bleListener.onDeviceNotifyOpenSuccess(device)
        }

        override fun onIndicateFailure(exception: BleException) {
            Log.e(TAG, exception.description)
            bleListener.onDeviceNotifyOpenFail(device,exception.description)
        }

        /**
         * Each changed characteristic value is converted by DataParser.parseData before delivery,
         * so listeners receive text, not raw bytes.
         */
        override fun onCharacteristicChanged(data: ByteArray) {
            bleListener.onNotify(device, DataParser.parseData(data))
        }

    }

    //实现写回调接口
    class WriteCallback(
        private val device: BleDevice,
        private val bleListener: BleListener,
    ) : BleWriteCallback() {
        /**
         * current, total and justWrite are not read, so every success call the library makes is
         * forwarded, whether or not more packets remain.
         */
        override fun onWriteSuccess(
            current: Int,
            total: Int,
            justWrite: ByteArray
        ) {
            Log.d(TAG,"onWriteSuccess")
            bleListener.onDataWriteSuccess(device)
        }

        override fun onWriteFailure(exception: BleException) {
            Log.d(TAG,"onWriteFailure: ${exception.description}")
            bleListener.onDataWriteFail(device,exception.description)
        }

    }

    /**
     * readServiceUuid is only carried through to tag the result, letting one listener tell apart
     * replies to reads on different services.
     */
    class ReadCallback(
        private val device: BleDevice,
        private val readServiceUuid: String,
        private val bleListener: BleListener,
    ) : BleReadCallback() {
        override fun onReadSuccess(data: ByteArray) {
            bleListener.onDataReadSuccess(device,readServiceUuid,DataParser.parseData(data))
        }

        override fun onReadFailure(exception: BleException) {
            bleListener.onDataReadFail(device,readServiceUuid,exception.description)
        }

    }

    class RssiReadCallback(
        private val device: BleDevice,
        private val bleListener: BleListener
    ) : BleRssiCallback() {
        override fun onRssiFailure(exception: BleException) {
            Log.e(TAG, exception.description)
            bleListener.readRssiFail(device,exception.description)
        }

        override fun onRssiSuccess(rssi: Int) {
            bleListener.readRssiSuccess(device,rssi)
        }

    }

    class ScanCallback(private val scanListener: BleListener) : BleScanCallback() {
        /**
         * A scan that fails to start is reported as onDeviceNotOpen; a successful start produces
         * no listener call.
         */
        override fun onScanStarted(success: Boolean) {
            if(!success) {
                scanListener.onDeviceNotOpen()
            }
        }

        override fun onScanning(bleDevice: BleDevice) {
            scanListener.onDeviceFound(bleDevice)
        }

        /**
         * The collected list is dropped; a listener that needs all results must keep its own from
         * the onDeviceFound calls.
         */
        override fun onScanFinished(scanResultList: List<BleDevice>) {
            scanListener.onDeviceScanFinished()
        }
    }

    inner class LocalBinder : Binder() {
        /**
         * The contains check keeps repeats out, and Set.plus builds a new set, so the field is
         * replaced rather than changed in place. Only this set hears adapter on and off; other
         * events go to the listener given with each call.
         */
        fun getService(listener: BleListener): BleService {
            if(!listenerSet.contains(listener)) {
                listenerSet = listenerSet.plus(listener)
            }
            return this@BleService
        }
    }

    object DataParser {
        fun parseData(data: ByteArray): String {
            return Converters.bytesToHexString(data)
        }


        fun getData(data: String): ByteArray {
            return Converters.getHexBytes(data)
        }

        fun parseAsciiValue(data: ByteArray): String {
            return Converters.getAsciiValue(data);
        }


        /**
         * The text is first turned into bytes by getData, so it must be in the form getData
         * accepts, and is then read as ASCII.
         */
        fun parseAsciiValue(data: String): String {
            return Converters.getAsciiValue(getData(data));
        }
    }

    interface BleListener {
        fun onDeviceNotOpen()

        fun onDeviceFound(device: BleDevice)

        fun onDeviceScanFinished()

        fun onDataWriteSuccess(bleDevice: BleDevice)

        fun onDataWriteFail(bleDevice: BleDevice,text: String)

        fun onDataReadSuccess(
            bleDevice: BleDevice,
            readServiceUuid: String,
            text: String
        )

        fun onDataReadFail(
            bleDevice: BleDevice,
            readServiceUuid: String,
            text: String
        )

        fun onDeviceConnectSuccess(bleDevice: BleDevice)

        fun onDeviceConnectFail(bleDevice: BleDevice)

        fun onDeviceDisConnected(device: BleDevice)

        fun onDeviceNotifyOpenSuccess(device: BleDevice)

        fun onDeviceNotifyOpenFail(device: BleDevice,text: String)

        fun onNotify(bleDevice: BleDevice, text: String)

        fun onBluetoothOpen()

        fun onBluetoothClosed()

        fun readRssiSuccess(bleDevice: BleDevice, rssi: Int)

        fun readRssiFail(bleDevice: BleDevice, text: String)
    }

    private lateinit var bleManager: BleManager
    /**
     * Read only by the Bluetooth state receiver; it is lateinit, so initValue must assign it
     * before that receiver is registered.
     */
    private lateinit var listenerSet: Set<BleListener>
    private lateinit var bluetoothStateChangeReceiver: BroadcastReceiver
    private val binder=LocalBinder()

    companion object {
        val TAG=BleService::class.java.simpleName
        fun getBleDevice(device: BluetoothDevice): BleDevice {
            return BleDevice(device)
        }
        fun isDeviceConnectd(mac: String):Boolean {
            return BleManager.getInstance().isConnected(mac)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // initValue must run first, because initBluetooth registers the receiver that iterates
        // listenerSet, and a broadcast arriving before the set was assigned would throw.
        initValue()
        initBluetooth()
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun unbindService(conn: ServiceConnection) {
        super.unbindService(conn)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate, then drops every connection the shared manager
        // holds.
        unregisterReceiver(bluetoothStateChangeReceiver)
        bleManager.disconnectAllDevice()
    }

    private fun initValue() {
        listenerSet= setOf()
    }

    private fun initBluetooth() {
        bleManager=BleManager.getInstance()
        bleManager.init(application)
        // One reconnect attempt after 5000 ms, writes split into 20 byte packets, a 10000 ms
        // connect timeout and 5000 ms for other operations; these settings apply to the shared
        // singleton, not only to this service.
        bleManager
            .enableLog(true)
            .setReConnectCount(1, 5000)
            .setSplitWriteNum(20)
            .setConnectOverTime(10000).operateTimeout = 5000

        //界面上，只扫描设备本届面上的设备,其他的过滤掉
        val scanRuleConfig= BleScanRuleConfig.Builder()
            .setDeviceName(false, BleConstants.BLE_DEVICE_NAME)
            .setAutoConnect(false)
            .setScanTimeOut(BleConstants.BLUETOOTH_SEARCH_TIME_OUT.toLong())
            .build()
        // setDeviceName with false asks for an exact name match, so only devices named MTLink are
        // reported, and each scan ends by itself after 10000 ms.
        bleManager.initScanRule(scanRuleConfig)

        //获取蓝牙状态监听
        registerBluetoothCast()

    }
    private fun registerBluetoothCast()
    {
        val bluetoothFilter=IntentFilter()
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)

        val bluetoothStateChange=object :BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                // A missing extra gives -1, which matches neither branch; intermediate states such
                // as turning on or turning off are ignored too.
                val state=intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                when(state) {
                    // listenerSet is read once when the loop starts; a listener added or removed
                    // meanwhile replaces the field and leaves the set being iterated unchanged.
                    BluetoothAdapter.STATE_ON-> for(item in listenerSet) {
                        item.onBluetoothOpen()
                    }
                    BluetoothAdapter.STATE_OFF-> {
                            for(item in listenerSet) {
                                item.onBluetoothClosed()
                            }
                            Toast.makeText(context,R.string.bluetooth_closed, Toast.LENGTH_SHORT).show()
                        }
                    }
            }
        }
        bluetoothStateChangeReceiver=bluetoothStateChange
        registerReceiver(bluetoothStateChange,bluetoothFilter)
    }

    //开启蓝牙，系统行为,如果当前没有开启
    fun openBle( ) {
        bleManager.enableBluetooth()
    }
    fun startScan(scanListener: BleListener) {
        bleManager.scan(ScanCallback(scanListener))
    }
    fun stopScan() {
        bleManager.cancelScan()
    }
    fun connect(macAddress: String, scanListener: BleListener) {
        bleManager.connect(macAddress, ConnectionCallback(scanListener))
    }
    fun connect(macAddress: String, connectionCallback: BleGattCallback) {
        bleManager.connect(macAddress, connectionCallback)
    }
    fun connect(device: BleDevice, scanListener: BleListener) {
        bleManager.connect(device, ConnectionCallback(scanListener))
    }
    fun readRssi(device: BleDevice, scanListener: BleListener) {
        // The result arrives later on the listener through readRssiSuccess or readRssiFail, not as
        // a return value.
        bleManager.readRssi(device, RssiReadCallback(device,scanListener))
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

    fun removeListener(listener: BleListener)
    {
        // Set.minus returns a new set; removing a listener that is not present leaves the contents
        // unchanged.
        listenerSet = listenerSet.minus(listener)
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed; the intent,
        // which can then be null, is not used.
        return START_STICKY
    }

}
