package org.telvemex.testing

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.IBluetoothGatt
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ble.BlePeripheral
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Joins BLE peripheral stand-ins ([BlePeripheral]) to the app's BLE client side under Robolectric,
 * which keeps the two apart: its scanner reports only results put in by hand, a connectGatt
 * connects to nothing, a GATT server's notifications and a client's writes and reads go nowhere.
 *
 * After [enableBluetooth] and [link], a peripheral is found by scans (with its name and service
 * UUID), connectGatt to its address connects and discovers its services, client writes reach its
 * onWrite, its notify() reaches the client's onCharacteristicChanged, and reads get its answer.
 * Everything arrives through the main looper: run it (shadowOf(getMainLooper()).idle()) after
 * each step.
 */
object BleLink {

    /** The address the peripherals see the phone connect from. */
    const val CENTRAL_ADDRESS = "00:11:22:33:44:55"

    private var requestId = 0

    /** Grants the Bluetooth permissions, reports BLE support and switches the adapter on. */
    fun enableBluetooth(): BluetoothAdapter {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION
        )
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        return adapter
    }

    /**
     * Starts [peripheral] (if it isn't) and makes it reachable at [address] (upper-case MAC):
     * current and later scans find it with [rssi], connecting to the address reaches it.
     * Call after [enableBluetooth]. Returns the peripheral's BluetoothDevice as the phone sees it.
     */
    fun link(peripheral: BlePeripheral, address: String, rssi: Int = -50): BluetoothDevice {
        peripheral.start()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(peripheral.name)
        val link = Link(peripheral, device, adapter.getRemoteDevice(CENTRAL_ADDRESS), rssi)
        link.serve()
        link.advertise(adapter)
        shadowOf(device).setGattConnectionInterceptor { gatt -> link.connect(gatt) }
        return device
    }

    private class Client(val gatt: BluetoothGatt, val app: BluetoothGattCallback)

    private class Link(
        val peripheral: BlePeripheral,
        val device: BluetoothDevice,
        val central: BluetoothDevice,
        val rssi: Int
    ) {
        val main = Handler(Looper.getMainLooper())
        val server: BluetoothGattServer = peripheral.gattServer
        val serverShadow = shadowOf(server)
        /** The peripheral's characteristics by the handle (instance id) notifications name them with. */
        val handles = HashMap<Int, BluetoothGattCharacteristic>()
        val clients = mutableListOf<Client>()

        /**
         * Gives the GATT server a service stand-in, so that adding services, responses and
         * notifications go through, and lets the peripheral's queue of services go on.
         */
        fun serve() {
            peripheral.services.flatMap { it.characteristics }.forEach {
                it.instanceId = handles.size + 1
                handles[it.instanceId] = it
            }
            val service = Proxy.newProxyInstance(
                IBluetoothGatt::class.java.classLoader, arrayOf(IBluetoothGatt::class.java)
            ) { proxy, method, args ->
                when (method.name) {
                    "addService" -> {
                        serverShadow.gattServerCallback.onServiceAdded(
                            BluetoothGatt.GATT_SUCCESS, args[1] as BluetoothGattService
                        )
                        null
                    }
                    "sendNotification" -> {
                        notifyClients(handles[args[2] as Int], args[4] as ByteArray)
                        0
                    }
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args[0]
                    "toString" -> "BleLink service for ${peripheral.name}"
                    else -> when (method.returnType) {
                        Boolean::class.javaPrimitiveType -> false
                        Int::class.javaPrimitiveType -> 0
                        Long::class.javaPrimitiveType -> 0L
                        else -> null
                    }
                }
            }
            BluetoothGattServer::class.java.getDeclaredField("mService").apply { isAccessible = true }
                .set(server, service)
            BluetoothGattServer::class.java.getDeclaredField("mServerIf").apply { isAccessible = true }
                .setInt(server, 1)
            // start() added the first service before the stand-in was there: report it added
            server.services.lastOrNull()?.let {
                serverShadow.gattServerCallback.onServiceAdded(BluetoothGatt.GATT_SUCCESS, it)
            }
        }

        /** The advertisement as a scan result: to scans running now and to later ones. */
        fun advertise(adapter: BluetoothAdapter) {
            val uuid = peripheral.serviceUuid
            val name = peripheral.name.toByteArray()
            val record = ByteBuffer.allocate(3 + 18 + 2 + name.size).order(ByteOrder.LITTLE_ENDIAN)
                .put(byteArrayOf(2, 0x01, 0x06))
                .put(byteArrayOf(17, 0x07)).putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits)
                .put(byteArrayOf((name.size + 1).toByte(), 0x09)).put(name)
                .array()
            val result = ScanResult(device, ScanRecord.parseFromBytes(record), rssi, SystemClock.elapsedRealtimeNanos())
            val scanner = checkNotNull(adapter.bluetoothLeScanner) { "call BleLink.enableBluetooth() first" }
            val scannerShadow = shadowOf(scanner)
            scannerShadow.addScanResult(result)
            for (scan in scannerShadow.activeScans) {
                if (scan.scanFilters().isNullOrEmpty() || scan.scanFilters().any { it.matches(result) }) {
                    scan.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
                }
            }
        }

        /** A connectGatt to the peripheral: its services to discover, then connected. */
        fun connect(gatt: BluetoothGatt) {
            if (peripheral.gattServer !== server) {
                return // stopped: the connect attempt goes unanswered
            }
            val gattShadow = shadowOf(gatt)
            peripheral.services.forEach { service ->
                val copy = BluetoothGattService(service.uuid, service.type)
                service.characteristics.forEach { ch ->
                    val chCopy = BluetoothGattCharacteristic(ch.uuid, ch.properties, ch.permissions)
                    chCopy.value = ByteArray(0) // the shadow reports no read of a characteristic without a value
                    ch.descriptors.forEach { chCopy.addDescriptor(BluetoothGattDescriptor(it.uuid, it.permissions)) }
                    copy.addCharacteristic(chCopy)
                    gattShadow.allowCharacteristicNotification(chCopy)
                }
                gattShadow.addDiscoverableService(copy)
            }
            gattShadow.setRssi(rssi)
            val client = Client(gatt, gattShadow.gattCallback)
            gattShadow.gattCallback = ClientCallback(client)
            main.post {
                clients += client
                serverShadow.notifyConnection(central)
                gattShadow.notifyConnection(device.address)
            }
        }

        fun serverCharacteristic(ch: BluetoothGattCharacteristic): BluetoothGattCharacteristic =
            peripheral.services.first { it.uuid == ch.service.uuid }.getCharacteristic(ch.uuid)

        @Suppress("DEPRECATION")
        fun notifyClients(ch: BluetoothGattCharacteristic?, value: ByteArray) {
            ch ?: return
            for (client in clients.toList()) {
                main.post {
                    val clientCh = client.gatt.getService(ch.service.uuid)?.getCharacteristic(ch.uuid) ?: return@post
                    clientCh.value = value
                    client.app.onCharacteristicChanged(client.gatt, clientCh, value)
                }
            }
        }

        /** Sits between the client's GATT and the app's callback, passing on to the peripheral. */
        @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
        inner class ClientCallback(private val client: Client) : BluetoothGattCallback() {
            private val app = client.app

            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && clients.remove(client)) {
                    serverShadow.notifyDisconnection(central)
                }
                app.onConnectionStateChange(gatt, status, newState)
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) =
                app.onServicesDiscovered(gatt, status)

            override fun onCharacteristicWrite(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
                val value = ch.value.clone()
                app.onCharacteristicWrite(gatt, ch, status)
                main.post {
                    if (client in clients && peripheral.gattServer === server) {
                        serverShadow.notifyOnCharacteristicWriteRequest(
                            central, ++requestId, serverCharacteristic(ch), false,
                            ch.writeType == BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, 0, value
                        )
                    }
                }
            }

            override fun onCharacteristicRead(
                gatt: BluetoothGatt, ch: BluetoothGattCharacteristic, value: ByteArray, status: Int
            ) {
                val answer = readPeripheral(ch)
                app.onCharacteristicRead(gatt, ch, answer ?: value, if (answer != null) status else BluetoothGatt.GATT_FAILURE)
            }

            override fun onCharacteristicRead(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
                val answer = readPeripheral(ch)
                app.onCharacteristicRead(gatt, ch, if (answer != null) status else BluetoothGatt.GATT_FAILURE)
            }

            /** The peripheral's answer (also set as ch's value), or null if it gave none. */
            private fun readPeripheral(ch: BluetoothGattCharacteristic): ByteArray? {
                val before = serverShadow.responses.size
                serverShadow.gattServerCallback.onCharacteristicReadRequest(
                    central, ++requestId, 0, serverCharacteristic(ch)
                )
                return serverShadow.responses.drop(before).lastOrNull()?.also { ch.value = it }
            }

            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
                serverCharacteristic(descriptor.characteristic).getDescriptor(descriptor.uuid)?.let {
                    serverShadow.gattServerCallback.onDescriptorWriteRequest(
                        central, ++requestId, it, false, true, 0, descriptor.value.clone()
                    )
                }
                app.onDescriptorWrite(gatt, descriptor, status)
            }

            override fun onCharacteristicChanged(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic) =
                app.onCharacteristicChanged(gatt, ch)

            override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) =
                app.onReadRemoteRssi(gatt, rssi, status)

            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) =
                app.onMtuChanged(gatt, mtu, status)
        }
    }
}
