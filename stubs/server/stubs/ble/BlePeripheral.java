// Base of the device stand-ins (water tester pen, fount tester, MTLink and desktop purifiers): a BLE
// peripheral on android.bluetooth's peripheral side. It serves the characteristics a subclass
// declares from a GATT server, advertises its name and service UUID, hands client writes to
// onWrite, answers reads with the characteristic's value and sends notifications/indications to
// the clients that switched them on.
package stubs.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class BlePeripheral {

    /** Client Characteristic Configuration descriptor, through which a client switches notifications on. */
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final String name;
    private final UUID serviceUuid;
    private final Map<UUID, BluetoothGattService> services = new LinkedHashMap<>();
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    /** Devices that switched notifications or indications on, by characteristic. */
    private final Map<UUID, Set<BluetoothDevice>> subscribers = new HashMap<>();
    private final Set<BluetoothDevice> clients = new HashSet<>();
    private final List<BluetoothGattService> toAdd = new ArrayList<>();
    private BluetoothGattServer server;
    private BluetoothLeAdvertiser advertiser;

    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
    };

    /** name: the advertised device name; serviceUuid: the advertised service. */
    protected BlePeripheral(Context context, String name, UUID serviceUuid) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
        this.serviceUuid = serviceUuid;
    }

    /**
     * Declares a characteristic of service, before start(). properties: BluetoothGattCharacteristic
     * PROPERTY_* flags; with PROPERTY_NOTIFY or PROPERTY_INDICATE it gets a CCC descriptor.
     */
    protected BluetoothGattCharacteristic addCharacteristic(UUID service, UUID characteristic, int properties) {
        BluetoothGattService gattService = services.get(service);
        if (gattService == null) {
            gattService = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            services.put(service, gattService);
        }
        int permissions = ((properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0
                ? BluetoothGattCharacteristic.PERMISSION_READ : 0)
                | ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0
                ? BluetoothGattCharacteristic.PERMISSION_WRITE : 0);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(characteristic, properties, permissions);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            ch.addDescriptor(new BluetoothGattDescriptor(CCC,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        gattService.addCharacteristic(ch);
        characteristics.put(characteristic, ch);
        return ch;
    }

    /** Declares a characteristic of the advertised service. */
    protected BluetoothGattCharacteristic addCharacteristic(UUID characteristic, int properties) {
        return addCharacteristic(serviceUuid, characteristic, properties);
    }

    /** A client wrote value to the characteristic. */
    protected abstract void onWrite(UUID characteristicUuid, byte[] value);

    /** A client switched notifications (or indications) of the characteristic on or off. */
    protected void onSubscribe(UUID characteristicUuid, boolean enabled) {
    }

    /** The answer to a client's read; by default the value last set or notified. */
    protected byte[] onRead(UUID characteristicUuid) {
        byte[] value = characteristics.get(characteristicUuid).getValue();
        return value == null ? new byte[0] : value;
    }

    /** Sets the value that reads of the characteristic answer. */
    @SuppressWarnings("deprecation")
    public void setValue(UUID characteristicUuid, byte[] value) {
        characteristics.get(characteristicUuid).setValue(value);
    }

    /**
     * Sends value to every client that switched notifications (or indications, when the
     * characteristic indicates) on. Returns how many clients it went to.
     */
    @SuppressWarnings("deprecation")
    public int notify(UUID characteristicUuid, byte[] value) {
        BluetoothGattCharacteristic ch = characteristics.get(characteristicUuid);
        ch.setValue(value);
        boolean confirm = (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
        int sent = 0;
        Set<BluetoothDevice> devices = subscribers.get(characteristicUuid);
        if (server != null && devices != null) {
            for (BluetoothDevice device : new ArrayList<>(devices)) {
                if (server.notifyCharacteristicChanged(device, ch, confirm)) {
                    sent++;
                }
            }
        }
        return sent;
    }

    /** Opens the GATT server with the declared services and starts advertising. */
    public void start() {
        if (server != null) {
            return;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        server = manager.openGattServer(context, serverCallback);
        // the server takes one service at a time: the next one goes in from onServiceAdded
        toAdd.addAll(services.values());
        addNextService();
        BluetoothAdapter adapter = manager.getAdapter();
        adapter.setName(name);
        advertiser = adapter.getBluetoothLeAdvertiser();
        if (advertiser != null) {
            advertiser.startAdvertising(
                    new AdvertiseSettings.Builder()
                            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                            .setConnectable(true)
                            .build(),
                    new AdvertiseData.Builder().addServiceUuid(new ParcelUuid(serviceUuid)).build(),
                    new AdvertiseData.Builder().setIncludeDeviceName(true).build(),
                    advertiseCallback);
        }
    }

    /** Stops advertising, drops the clients and closes the GATT server. */
    public void stop() {
        if (server == null) {
            return;
        }
        if (advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
        for (BluetoothDevice device : new ArrayList<>(clients)) {
            server.cancelConnection(device);
        }
        clients.clear();
        subscribers.clear();
        toAdd.clear();
        server.close();
        server = null;
    }

    public String getName() {
        return name;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    /** The declared services, with their characteristics. */
    public List<BluetoothGattService> getServices() {
        return new ArrayList<>(services.values());
    }

    /** The open GATT server, or null before start() and after stop(). */
    public BluetoothGattServer getGattServer() {
        return server;
    }

    private void addNextService() {
        if (!toAdd.isEmpty() && server != null) {
            server.addService(toAdd.remove(0));
        }
    }

    private void respond(BluetoothDevice device, int requestId, boolean responseNeeded, int offset, byte[] value) {
        if (responseNeeded && server != null) {
            server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
    }

    private final BluetoothGattServerCallback serverCallback = new BluetoothGattServerCallback() {

        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            addNextService();
        }

        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                clients.add(device);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                clients.remove(device);
                for (Set<BluetoothDevice> devices : subscribers.values()) {
                    devices.remove(device);
                }
            }
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
                                                BluetoothGattCharacteristic characteristic) {
            byte[] value = onRead(characteristic.getUuid());
            int from = Math.min(offset, value.length);
            respond(device, requestId, true, from, Arrays.copyOfRange(value, from, value.length));
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                                 BluetoothGattCharacteristic characteristic, boolean preparedWrite,
                                                 boolean responseNeeded, int offset, byte[] value) {
            respond(device, requestId, responseNeeded, offset, value);
            onWrite(characteristic.getUuid(), value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor,
                                             boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            if (CCC.equals(descriptor.getUuid())) {
                UUID characteristic = descriptor.getCharacteristic().getUuid();
                Set<BluetoothDevice> devices = subscribers.get(characteristic);
                if (devices == null) {
                    devices = new HashSet<>();
                    subscribers.put(characteristic, devices);
                }
                if (Arrays.equals(value, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                    devices.remove(device);
                } else {
                    devices.add(device);
                }
            }
            descriptor.setValue(value);
            respond(device, requestId, responseNeeded, offset, value);
            if (CCC.equals(descriptor.getUuid())) {
                onSubscribe(descriptor.getCharacteristic().getUuid(),
                        !Arrays.equals(value, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE));
            }
        }
    };
}
