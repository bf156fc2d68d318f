/*
 * Runs BLE scanning, connection, notification, read, write and RSSI work for bound clients by
 * wrapping the FastBle BleManager singleton. Clients bind, call LocalBinder.getService with a
 * BleListener, and that listener joins listenerList, which only hears adapter on/off broadcasts.
 * Each operation method instead takes its own BleListener and wraps it in a per-call callback
 * object that turns library events into BleListener calls, with payloads turned into hex strings
 * by DataParser. onCreate must set up the fields, manager and receiver before any client call, and
 * onDestroy unregisters the receiver and drops every connection.
 */
package org.telvemex.fount.ui.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.telvemex.fount.R;
import org.telvemex.fount.TapApplication;
import org.telvemex.fount.bluetooth.Converters;
import org.telvemex.library.comm.utils.LogUtil;
import org.telvemex.library.model.SmartDevice;

/**
 * 蓝牙服务，封装 BLE 扫描、连接与读写
 */
public class BluetoothService extends Service {

    /**
     * Listeners told about adapter on/off changes; filled only through LocalBinder.getService and
     * emptied through removeListener.
     */
    private ArrayList<BleListener> listenerList;
    private BleManager bleManager;
    private LocalBinder binder = new LocalBinder();

    private BroadcastReceiver bluetoothStateChangeReceiver;

    /**
     * Characteristic UUIDs used for every write and every indicate subscription; callers supply
     * only the service UUID.
     */
    private String bleWriteUuid, bleNotifyUUid;


    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first: the receiver registered in initBluetooth iterates listenerList, so the
        // list has to exist before any broadcast arrives.
        initValue();
        initBluetooth();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances registerBluetoothCast in onCreate; disconnecting all devices
        // keeps links from outliving the service.
        unregisterReceiver(bluetoothStateChangeReceiver);
        bleManager.disconnectAllDevice();
    }

    private void initValue() {
        listenerList = new ArrayList<>();
        bleWriteUuid = "97af7c9d-a2a5-40a0-a915-68cad5ba086e";
        bleNotifyUUid = "05f7c53c-67dc-4d35-a4f4-c80caa8e39bd";
    }

    private void initBluetooth() {
        bleManager = BleManager.getInstance();
        bleManager.init(getApplication());
        // One reconnect attempt 5000 ms after a drop, writes split into 20-byte packets, 10000 ms
        // to connect, 5000 ms per read, write or indicate operation.
        bleManager.enableLog(true)
                .setReConnectCount(1, 5000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);
        UUID[] serviceUuids = new UUID[]{UUID.fromString("b8510e22-7500-4608-bafe-6b72c2531e14")};
        // Scans report only devices advertising this service UUID, never auto-connect, and end on
        // their own after 10000 ms.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(serviceUuids)
                .setAutoConnect(false)
                .setScanTimeOut(10000)
                .build();
        bleManager.initScanRule(scanRuleConfig);
        registerBluetoothCast();
    }

    private void registerBluetoothCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothStateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra yields -1, which matches no case; intermediate states such as
                // turning on or off are ignored as well.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        for (BleListener listener : listenerList) {
                            listener.onBluetoothClosed();
                        }
                        // The toast is shown once per change, after all listeners have been told,
                        // no matter how many are registered.
                        Toast.makeText(context, R.string.bluetooth_closed, Toast.LENGTH_SHORT).show();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        for (BleListener listener : listenerList) {
                            listener.onBluetoothOpen();
                        }
                        break;
                }
            }
        };
        registerReceiver(bluetoothStateChangeReceiver, filter);
    }


    public void openBle() {
        bleManager.enableBluetooth();
    }

    public void startScan(BleListener scanListener) {
        // A fresh ScanCallback per scan, so results go only to this caller's listener and not to
        // listenerList.
        bleManager.scan(new ScanCallback(scanListener));
    }

    public void stopScan(){
        bleManager.cancelScan();
    }

    public void connect(String uuid, BleListener connectionCallback) {
        // Overload that identifies the device by a string; the same callback wrapper is used as
        // for the BleDevice form.
        bleManager.connect(uuid, new ConnectionCallback(connectionCallback));
    }

    public void connect(BleDevice bleDevice, BleListener connectionCallback) {
        bleManager.connect(bleDevice, new ConnectionCallback(connectionCallback));
    }


    public void openNotify(BleDevice bleDevice, String serviceUuid, BleListener bleCallBack) {
        // Subscribes to indications on the fixed notify characteristic inside the given service;
        // each later value change arrives as onNotify with hex text.
        bleManager.indicate(bleDevice, serviceUuid, bleNotifyUUid, new IndicateCallback(bleDevice, bleCallBack));
    }

    public void readData(BleDevice bleDevice, String readServiceUuid, String readCharUUid, BleListener readCallback) {
        LogUtil.debug("读取:" + readCharUUid);
        // The characteristic UUID, not the service UUID, is what ReadCallback keeps and hands
        // back, so callers can tell concurrent reads apart.
        bleManager.read(bleDevice, readServiceUuid, readCharUUid, new ReadCallback(bleDevice, readCharUUid, readCallback));
    }


    public void writeData(BleDevice bleDevice, String writeServiceUuid, byte[] data, BleListener writeCallback) {
        LogUtil.debug("发送:" + writeServiceUuid + " "+ Converters.bytesToHexString(data));
        // The characteristic is always bleWriteUuid; only the service varies, and data longer than
        // 20 bytes is sent in several packets.
        bleManager.write(bleDevice, writeServiceUuid, bleWriteUuid, data, new WriteCallback(bleDevice, writeCallback));
    }


    public void readRssi(BleDevice bleDevice, BleListener bleListener) {
        bleManager.readRssi(bleDevice,  new RssiReadCallback(bleDevice, bleListener));
    }


    public void disConnect(BleDevice bleDevice) {
        bleManager.disconnect(bleDevice);
    }

    public boolean isDeviceConnected(BleDevice bleDevice) {
        return bleManager.isConnected(bleDevice);
    }

    public boolean isDeviceConnected(String uuid) {
        return bleManager.isConnected(uuid);
    }

    public void removeListener(BleListener connectionListener) {
        // Removing a listener that was never added leaves the list unchanged.
        listenerList.remove(connectionListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed while started, so onCreate
        // runs again and the manager and receiver are set up anew.
        return START_STICKY;
    }


    /**
     * Maps scan events onto one listener; the finished list is dropped because each device was
     * already reported through onScanning.
     */
    class ScanCallback extends BleScanCallback{

        private final BleListener scanListener;

        public ScanCallback(BleListener scanListener){
            this.scanListener = scanListener;
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            scanListener.onDeviceScanFinished();
        }

        @Override
        public void onScanStarted(boolean success) {
            // A failed start, for instance with the adapter off, is reported as onDeviceNotOpen; a
            // successful start sends nothing.
            if (!success){
                scanListener.onDeviceNotOpen();
            }
        }

        @Override
        public void onScanning(BleDevice result) {
            scanListener.onDeviceFound(result);
        }
    };


    class ConnectionCallback extends BleGattCallback {

        private final BleListener bleListener;

        public ConnectionCallback(BleListener bleListener) {
            this.bleListener = bleListener;
        }

        @Override
        public void onStartConnect() {
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            LogUtil.error(exception.getDescription());
            bleListener.onDeviceConnectFail(bleDevice);
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            bleListener.onDeviceConnectSuccess(bleDevice);
        }

        /**
         * Fires for both requested and unexpected disconnects; the isActiveDisConnected flag is
         * not passed on.
         */
        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            bleListener.onDeviceDisConnected(device);
        }
    }

    class IndicateCallback extends BleIndicateCallback {

        private final BleDevice device;
        private final BleListener bleListener;

        public IndicateCallback(BleDevice device, BleListener bleListener) {
            this.device = device;
            this.bleListener = bleListener;
        }

        @Override
        public void onIndicateSuccess() {
            bleListener.onDeviceNotifyOpenSuccess(device);
        }

        @Override
        public void onIndicateFailure(BleException exception) {
            LogUtil.error(exception.getDescription());
            bleListener.onDeviceNotifyOpenFail(device, exception.getDescription());
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            // Each indicated value reaches the listener as hex text, tagged with the device
            // captured when the subscription was opened.
            bleListener.onNotify(device, DataParser.parseData(data));
        }
    }

    class ReadCallback extends BleReadCallback {

        private final BleDevice device;
        /**
         * Holds whatever UUID readData passed, which is the characteristic UUID.
         */
        private final String readServiceUuid;
        private final BleListener bleListener;

        public ReadCallback(BleDevice device, String readServiceUuid, BleListener bleListener) {
            this.device = device;
            this.readServiceUuid = readServiceUuid;
            this.bleListener = bleListener;

        }

        @Override
        public void onReadSuccess(byte[] data) {
            bleListener.onDataReadSuccess(device, readServiceUuid, DataParser.parseData(data));
        }

        @Override
        public void onReadFailure(BleException exception) {
            bleListener.onDataReadFail(device, readServiceUuid, exception.getDescription());
        }
    }


    class WriteCallback extends BleWriteCallback {

        private final BleDevice device;
        private final BleListener bleListener;

        public WriteCallback(BleDevice device, BleListener bleListener) {
            this.device = device;
            this.bleListener = bleListener;
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            LogUtil.debug("onWriteSuccess");
            // The library reports every packet of a split write; the listener hears once, on the
            // last one. A 45-byte payload goes as 20, 20 and 5 bytes, so success fires only at
            // current 3 of total 3.
            if (current == total) {
                bleListener.onDataWriteSuccess(device);
            }
        }

        @Override
        public void onWriteFailure(BleException exception) {
            LogUtil.debug("onWriteFailure: " + exception.getDescription());
            // Unlike success, failure is passed on at once, whichever packet failed.
            bleListener.onDataWriteFail(device, exception.getDescription());
        }
    }

    class RssiReadCallback extends BleRssiCallback {

        private final BleDevice device;
        private final BleListener bleListener;

        public RssiReadCallback(BleDevice device, BleListener bleListener) {
            this.device = device;
            this.bleListener = bleListener;
        }

        @Override
        public void onRssiFailure(BleException exception) {
            LogUtil.error(exception.getDescription());
            bleListener.readRssiFail(device, exception.getDescription());
        }

        @Override
        public void onRssiSuccess(int rssi) {
            bleListener.readRssiSuccess(device, rssi);
        }
    }

    /**
     * Helpers between raw bytes and the hex or ASCII text that listeners and callers work with;
     * all conversion is left to Converters.
     */
    public static class DataParser {

        public static String parseData(byte[] data) {
            return Converters.bytesToHexString(data);
        }

        public static byte[] getData(String dataString) {
            return Converters.getHexBytes(dataString);
        }

        public static String parseAsciiValue(byte[] data) {
            return Converters.getAsciiValue(data);
        }
    }

    /**
     * Single callback surface for every operation; each operation calls only its own methods, so
     * implementers can leave the others empty.
     */
    public interface BleListener {
        void onBluetoothOpen();

        void onBluetoothClosed();

        void onDeviceNotOpen();

        void onDeviceFound(BleDevice device);

        void onDeviceScanFinished();

        void onDeviceConnectFail(BleDevice device);

        void onDeviceConnectSuccess(BleDevice device);

        void onDeviceDisConnected(BleDevice device);

        void onDeviceNotifyOpenSuccess(BleDevice device);

        void onDeviceNotifyOpenFail(BleDevice device, String errorMsg);

        void onDataReadSuccess(BleDevice device, String readServiceUuid, String data);

        void onDataReadFail(BleDevice device, String readServiceUuid, String errorMsg);

        void onDataWriteSuccess(BleDevice device);

        void onDataWriteFail(BleDevice device, String errorMsg);

        void readRssiSuccess(BleDevice device, int rssi);

        void readRssiFail(BleDevice device, String errorMsg);

        void onNotify(BleDevice device, String dataString);
    }

    public class LocalBinder extends Binder {

        public BluetoothService getService(BleListener connectionListener) {
            // The contains check keeps a client that binds more than once from getting repeated
            // on/off calls.
            if (!listenerList.contains(connectionListener))
                listenerList.add(connectionListener);
            return BluetoothService.this;
        }

    }

    /**
     * Wraps a platform device so it can be passed to the BleDevice-based methods above.
     */
    public static BleDevice getBleDevice(BluetoothDevice bluetoothDevice) {
        return new BleDevice(bluetoothDevice);

    }

    public static SmartDevice getSmartDevice(String deviceUuid) {
        // Case-insensitive match over the current user's device list; returns null when nothing
        // matches or the list is empty.
        for (SmartDevice smartDevice : TapApplication.instance.getUser().getDeviceList()) {
            if (smartDevice.getUuid().equalsIgnoreCase(deviceUuid)) {
                return smartDevice;
            }
        }
        return null;
    }

    public static boolean isDeviceConnectd(String deviceUuid) {
       // Static shortcut on the BleManager singleton, usable without binding to the service.
       return BleManager.getInstance().isConnected(deviceUuid);
    }
}
