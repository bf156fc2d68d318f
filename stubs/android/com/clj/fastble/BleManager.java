// Stand-in for FastBle 2.3.x (com.clj.fastble.BleManager): scanning, connecting and the GATT
// operations the app uses, done over android.bluetooth. The work is done on the main thread (a call
// from another thread is handed to it) and every callback is delivered there.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    private static final String TAG = "FastBle";
    /** Client Characteristic Configuration: switches notifications/indications on at the device. */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler = new Handler(Looper.getMainLooper());
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private int maxConnectCount = 7;
    private int operateTimeout = 5000;
    /** By MAC, oldest first: connected devices and devices being connected. */
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private Scan scan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        handler = new Handler(Looper.getMainLooper());
        connections.clear();
        scan = null;
    }

    public boolean isSupportBle() {
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    @SuppressWarnings("deprecation")
    public void enableBluetooth() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.enable();
        }
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    /** A failed connect is tried again count more times, interval ms apart. */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = Math.max(0, count);
        reConnectInterval = Math.max(0, interval);
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /** Connecting one more device than this disconnects the oldest. */
    public BleManager setMaxConnectCount(int count) {
        // This stub only raises the count to at least 1 and never caps it; the library caps it at
        // 7.
        maxConnectCount = Math.max(1, count);
        return this;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public void setOperateTimeout(int timeout) {
        operateTimeout = timeout;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    // ---- scanning ----

    public void scan(BleScanCallback callback) {
        BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null || scan != null) {
            log("scan not started: " + (scanner == null ? "Bluetooth not enabled" : "a scan is running"));
            callback.onScanStarted(false);
            return;
        }
        List<ScanFilter> filters = null;
        UUID[] uuids = scanRule.getServiceUuids();
        if (uuids != null && uuids.length > 0) {
            filters = new ArrayList<>();
            for (UUID uuid : uuids) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        scan = new Scan(scanner, callback);
        callback.onScanStarted(true);
        scanner.startScan(filters,
                new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scan);
        if (scanRule.getScanTimeOut() > 0) {
            handler.postDelayed(scan.timeout, scanRule.getScanTimeOut());
        }
    }

    public void cancelScan() {
        Scan ended = scan;
        if (ended == null) {
            return;
        }
        scan = null;
        handler.removeCallbacks(ended.timeout);
        if (isBlueEnable()) {
            ended.scanner.stopScan(ended);
        }
        // posted, so that results already on their way are reported first
        handler.post(() -> {
            ended.finished = true;
            ended.callback.onScanFinished(ended.found);
        });
    }

    private boolean nameMatches(String name) {
        String[] names = scanRule.getDeviceNames();
        if (names == null || names.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String wanted : names) {
            if (scanRule.isFuzzy() ? name.contains(wanted) : name.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    private final class Scan extends ScanCallback {
        final BluetoothLeScanner scanner;
        final BleScanCallback callback;
        final List<BleDevice> found = new ArrayList<>();
        final Runnable timeout = BleManager.this::cancelScan;
        boolean finished;

        Scan(BluetoothLeScanner scanner, BleScanCallback callback) {
            this.scanner = scanner;
            this.callback = callback;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handler.post(() -> {
                BluetoothDevice device = result.getDevice();
                String name = device.getName();
                if (name == null && result.getScanRecord() != null) {
                    name = result.getScanRecord().getDeviceName();
                }
                if (finished || !nameMatches(name)) {
                    return;
                }
                for (BleDevice known : found) {
                    if (known.getMac().equals(device.getAddress())) {
                        return;
                    }
                }
                BleDevice bleDevice = new BleDevice(device, result.getRssi());
                found.add(bleDevice);
                callback.onScanning(bleDevice);
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            log("scan failed: " + errorCode);
            handler.post(() -> {
                if (scan == this) {
                    cancelScan();
                }
            });
        }
    }

    // ---- connections ----

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        return connect(new BleDevice(bluetoothAdapter == null ? null : bluetoothAdapter.getRemoteDevice(mac)), callback);
    }

    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        if (!onMainThread(() -> connect(device, callback))) {
            return null;
        }
        if (!isBlueEnable()) {
            callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            return null;
        }
        Connection old = connections.get(device.getMac());
        if (old != null && old.connected) {
            callback.onConnectSuccess(old.device, old.gatt, BluetoothGatt.GATT_SUCCESS);
            return old.gatt;
        }
        if (old != null) {
            old.drop();
        }
        List<Connection> connected = new ArrayList<>();
        for (Connection c : connections.values()) {
            if (c.connected) {
                connected.add(c);
            }
        }
        if (connected.size() >= maxConnectCount) {
            disconnect(connected.get(0).device);
        }
        Connection connection = new Connection(device, callback);
        connections.put(device.getMac(), connection);
        callback.onStartConnect();
        connection.open();
        return connection.gatt;
    }

    public void disconnect(BleDevice device) {
        Connection connection = device == null ? null : connections.get(device.getMac());
        if (connection == null) {
            return;
        }
        if (!connection.connected) {
            connection.drop();
            return;
        }
        connection.active = true;
        connection.gatt.disconnect();
    }

    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            disconnect(connection.device);
        }
    }

    public boolean isConnected(BleDevice device) {
        return device != null && isConnected(device.getMac());
    }

    public boolean isConnected(String mac) {
        Connection connection = connections.get(mac);
        return connection != null && connection.connected;
    }

    /** The GATT of a connected device, else null. */
    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        Connection c = connectionOf(device);
        return c == null ? null : c.gatt;
    }

    // ---- GATT operations ----

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data,
                      BleWriteCallback callback) {
        write(device, serviceUuid, characteristicUuid, data, true, callback);
    }

    /** With split, data longer than setSplitWriteNum goes out in pieces, each after the last one's success. */
    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, boolean split,
                      BleWriteCallback callback) {
        if (!onMainThread(() -> write(device, serviceUuid, characteristicUuid, data, split, callback))) {
            return;
        }
        Connection c = connectionOf(device);
        BluetoothGattCharacteristic ch = characteristic(c, serviceUuid, characteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        if (ch == null || data == null) {
            callback.onWriteFailure(refusal(c, ch == null ? "this characteristic not support write!" : "data is Null!"));
            return;
        }
        List<byte[]> pieces = new ArrayList<>();
        int size = split ? splitWriteNum : Math.max(1, data.length);
        // This stub still sends an empty array as one empty value; the library refuses empty data
        // with onWriteFailure.
        for (int from = 0; from < data.length || pieces.isEmpty(); from += size) {
            pieces.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + size)));
        }
        writePiece(c, ch, pieces, 0, callback);
    }

    @SuppressWarnings("deprecation")
    private void writePiece(Connection c, BluetoothGattCharacteristic ch, List<byte[]> pieces, int index,
                            BleWriteCallback callback) {
        Op op = c.start("write " + ch.getUuid(), (value, number) -> {
            callback.onWriteSuccess(index + 1, pieces.size(), pieces.get(index));
            if (index + 1 < pieces.size()) {
                writePiece(c, ch, pieces, index + 1, callback);
            }
        }, callback::onWriteFailure);
        ch.setValue(pieces.get(index));
        if (!c.gatt.writeCharacteristic(ch)) {
            c.refused(op, "gatt writeCharacteristic fail");
        }
    }

    public void read(BleDevice device, String serviceUuid, String characteristicUuid, BleReadCallback callback) {
        if (!onMainThread(() -> read(device, serviceUuid, characteristicUuid, callback))) {
            return;
        }
        Connection c = connectionOf(device);
        BluetoothGattCharacteristic ch = characteristic(c, serviceUuid, characteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_READ);
        if (ch == null) {
            callback.onReadFailure(refusal(c, "this characteristic not support read!"));
            return;
        }
        Op op = c.start("read " + ch.getUuid(), (value, number) -> callback.onReadSuccess(value),
                callback::onReadFailure);
        if (!c.gatt.readCharacteristic(ch)) {
            c.refused(op, "gatt readCharacteristic fail");
        }
    }

    public void notify(BleDevice device, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        subscribe(device, serviceUuid, characteristicUuid, false, callback);
    }

    public void indicate(BleDevice device, String serviceUuid, String characteristicUuid,
                         BleIndicateCallback callback) {
        subscribe(device, serviceUuid, characteristicUuid, true, callback);
    }

    /** callback: a BleNotifyCallback or a BleIndicateCallback. */
    @SuppressWarnings("deprecation")
    private void subscribe(BleDevice device, String serviceUuid, String characteristicUuid, boolean indicate,
                           Object callback) {
        if (!onMainThread(() -> subscribe(device, serviceUuid, characteristicUuid, indicate, callback))) {
            return;
        }
        Connection c = connectionOf(device);
        BluetoothGattCharacteristic ch = characteristic(c, serviceUuid, characteristicUuid, indicate
                ? BluetoothGattCharacteristic.PROPERTY_INDICATE : BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        if (ch == null) {
            subscribed(callback, refusal(c, "this characteristic not support " + (indicate ? "indicate!" : "notify!")));
            return;
        }
        if (!c.gatt.setCharacteristicNotification(ch, true)) {
            subscribed(callback, other("gatt setCharacteristicNotification fail"));
            return;
        }
        c.listeners.put(ch.getUuid(), callback);
        BluetoothGattDescriptor ccc = ch.getDescriptor(CCC);
        // This stub counts a characteristic with no CCC descriptor as subscribed; the library
        // fails the subscription instead, reporting a null descriptor.
        if (ccc == null) {
            handler.post(() -> subscribed(callback, null));
            return;
        }
        Op op = c.start("descriptor " + ch.getUuid(), (value, number) -> subscribed(callback, null), e -> {
            c.listeners.remove(ch.getUuid());
            subscribed(callback, e);
        });
        ccc.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!c.gatt.writeDescriptor(ccc)) {
            c.refused(op, "gatt writeDescriptor fail");
        }
    }

    private static void subscribed(Object callback, BleException e) {
        if (callback instanceof BleNotifyCallback) {
            if (e == null) {
                ((BleNotifyCallback) callback).onNotifySuccess();
            } else {
                ((BleNotifyCallback) callback).onNotifyFailure(e);
            }
        } else if (e == null) {
            ((BleIndicateCallback) callback).onIndicateSuccess();
        } else {
            ((BleIndicateCallback) callback).onIndicateFailure(e);
        }
    }

    public void readRssi(BleDevice device, BleRssiCallback callback) {
        if (!onMainThread(() -> readRssi(device, callback))) {
            return;
        }
        Connection c = connectionOf(device);
        if (c == null) {
            callback.onRssiFailure(refusal(null, null));
            return;
        }
        Op op = c.start("rssi", (value, rssi) -> callback.onRssiSuccess(rssi), callback::onRssiFailure);
        if (!c.gatt.readRemoteRssi()) {
            c.refused(op, "gatt readRemoteRssi fail");
        }
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        if (!onMainThread(() -> setMtu(device, mtu, callback))) {
            return;
        }
        Connection c = connectionOf(device);
        if (c == null) {
            callback.onSetMTUFailure(refusal(null, null));
            return;
        }
        Op op = c.start("mtu", (value, changed) -> callback.onMtuChanged(changed), callback::onSetMTUFailure);
        // This stub passes the mtu on unchecked; the library first fails values above 512 or below
        // 23 with onSetMTUFailure.
        if (!c.gatt.requestMtu(mtu)) {
            c.refused(op, "gatt requestMtu fail");
        }
    }

    // ---- helpers ----

    /** True on the main thread; else the call is posted to it, to run in order with the others. */
    private boolean onMainThread(Runnable call) {
        // Off the main thread, this stub posts the call and the caller gets no result, so connect
        // returns null. The library starts the operation on the calling thread, where connect only
        // logs a warning and still returns the BluetoothGatt.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        handler.post(call);
        return false;
    }

    private Connection connectionOf(BleDevice device) {
        Connection c = device == null ? null : connections.get(device.getMac());
        return c != null && c.connected ? c : null;
    }

    /** The characteristic, if connected and it has one of the properties; else null. */
    private static BluetoothGattCharacteristic characteristic(Connection c, String serviceUuid,
                                                              String characteristicUuid, int properties) {
        BluetoothGattService service = c == null ? null : c.gatt.getService(UUID.fromString(serviceUuid));
        BluetoothGattCharacteristic ch = service == null ? null
                : service.getCharacteristic(UUID.fromString(characteristicUuid));
        return ch != null && (ch.getProperties() & properties) != 0 ? ch : null;
    }

    private BleException refusal(Connection c, String unsupported) {
        return other(c == null ? "This device not connect!" : unsupported);
    }

    private BleException other(String description) {
        log(description);
        return new BleException(BleException.ERROR_CODE_OTHER, description);
    }

    private BleException gattError(int status) {
        log("gatt status " + status);
        return new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status);
    }

    private void log(String message) {
        if (log) {
            Log.d(TAG, message);
        }
    }

    private interface Done {
        /** value: the bytes read; number: the RSSI or MTU. */
        void done(byte[] value, int number);
    }

    private interface Fail {
        void fail(BleException e);
    }

    /** A GATT operation waiting for its callback; run() is its timeout. */
    private final class Op implements Runnable {
        final Connection connection;
        final String key;
        final Done done;
        final Fail fail;

        Op(Connection connection, String key, Done done, Fail fail) {
            this.connection = connection;
            this.key = key;
            this.done = done;
            this.fail = fail;
        }

        @Override
        public void run() {
            connection.ops.remove(key);
            log(key + " timed out");
            fail.fail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
        }
    }

    /** One device: its BluetoothGatt and the callbacks of its operations. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<String, Op> ops = new HashMap<>();
        /** BleNotifyCallback or BleIndicateCallback by characteristic. */
        final Map<UUID, Object> listeners = new HashMap<>();
        final Runnable connectTimeout = () -> connectFailed(
                new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
        BluetoothGatt gatt;
        boolean connected;
        boolean active;
        int retriesLeft = reConnectCount;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            if (connections.get(device.getMac()) != this) {
                return;
            }
            handler.postDelayed(connectTimeout, connectOverTime);
            gatt = device.getDevice().connectGatt(context, scanRule.isAutoConnect(), this,
                    BluetoothDevice.TRANSPORT_LE);
        }

        /** Ends this connection without a callback. */
        void drop() {
            handler.removeCallbacks(connectTimeout);
            connections.remove(device.getMac());
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        void connectFailed(BleException e) {
            handler.removeCallbacks(connectTimeout);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
            if (connections.get(device.getMac()) != this) {
                return;
            }
            if (retriesLeft-- > 0) {
                handler.postDelayed(this::open, reConnectInterval);
            } else {
                connections.remove(device.getMac());
                callback.onConnectFail(device, e);
            }
        }

        /** Waits for key's callback, or operateTimeout ms; a waiting operation with the same key is dropped. */
        Op start(String key, Done done, Fail fail) {
            Op op = new Op(this, key, done, fail);
            Op old = ops.put(key, op);
            if (old != null) {
                handler.removeCallbacks(old);
            }
            handler.postDelayed(op, operateTimeout);
            return op;
        }

        /** The operation could not be started. */
        void refused(Op op, String why) {
            if (ops.remove(op.key) == op) {
                handler.removeCallbacks(op);
            }
            op.fail.fail(other(why));
        }

        private void finish(String key, int status, byte[] value, int number) {
            handler.post(() -> {
                Op op = ops.remove(key);
                if (op == null) {
                    return;
                }
                handler.removeCallbacks(op);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    op.done.done(value, number);
                } else {
                    op.fail.fail(gattError(status));
                }
            });
        }

        // BluetoothGattCallback: called on a Binder thread, handled on the main thread

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (!connected && status == BluetoothGatt.GATT_SUCCESS
                        && newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!g.discoverServices()) {
                        connectFailed(other("gatt discoverServices fail"));
                    }
                } else if (connected && newState == BluetoothProfile.STATE_DISCONNECTED) {
                    connected = false;
                    connections.remove(device.getMac());
                    for (Op op : new ArrayList<>(ops.values())) {
                        ops.remove(op.key);
                        handler.removeCallbacks(op);
                        op.fail.fail(other("device disconnected"));
                    }
                    g.close();
                    callback.onDisConnected(active, device, g, status);
                } else if (!connected && newState == BluetoothProfile.STATE_DISCONNECTED) {
                    connectFailed(gattError(status));
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g != gatt || connected) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    connectFailed(gattError(status));
                    return;
                }
                handler.removeCallbacks(connectTimeout);
                connected = true;
                callback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            finish("write " + ch.getUuid(), status, null, 0);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] value = ch.getValue();
            finish("read " + ch.getUuid(), status, value == null ? new byte[0] : value.clone(), 0);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            finish("descriptor " + descriptor.getCharacteristic().getUuid(), status, null, 0);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            byte[] value = ch.getValue() == null ? new byte[0] : ch.getValue().clone();
            handler.post(() -> {
                Object listener = listeners.get(ch.getUuid());
                if (listener instanceof BleNotifyCallback) {
                    ((BleNotifyCallback) listener).onCharacteristicChanged(value);
                } else if (listener instanceof BleIndicateCallback) {
                    ((BleIndicateCallback) listener).onCharacteristicChanged(value);
                }
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            finish("rssi", status, null, rssi);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            finish("mtu", status, null, mtu);
        }
    }
}
