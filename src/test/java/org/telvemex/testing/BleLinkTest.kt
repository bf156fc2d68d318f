package org.telvemex.testing

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Looper
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.ble.BlePeripheral
import java.util.UUID

/** BleLink joins FastBle's scan, connect, notify and write to a peripheral stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BleLinkTest {

    private val service = UUID.fromString("0000a00a-0000-1000-8000-00805f9b34fb")
    private val command = UUID.fromString("0000b002-0000-1000-8000-00805f9b34fb")
    private val answer = UUID.fromString("0000b003-0000-1000-8000-00805f9b34fb")

    /** Answers each command by notifying its bytes reversed. */
    private inner class EchoDevice(context: Context) : BlePeripheral(context, "Echo", service) {
        init {
            addCharacteristic(command, BluetoothGattCharacteristic.PROPERTY_WRITE)
            addCharacteristic(answer, BluetoothGattCharacteristic.PROPERTY_NOTIFY)
        }

        override fun onWrite(characteristicUuid: UUID, value: ByteArray) {
            notify(answer, value.reversedArray())
        }
    }

    @Test
    fun writeIsAnsweredByNotification() {
        val app = RuntimeEnvironment.getApplication()
        BleLink.enableBluetooth()
        BleLink.link(EchoDevice(app), "C0:FF:EE:00:00:01")
        val ble = BleManager.getInstance()
        ble.init(app)
        ble.initScanRule(BleScanRuleConfig.Builder().setServiceUuids(arrayOf(service)).build())

        val found = mutableListOf<BleDevice>()
        ble.scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {}
            override fun onScanning(bleDevice: BleDevice) {
                found += bleDevice
            }
            override fun onScanFinished(scanResultList: List<BleDevice>) {}
        })
        ble.cancelScan()
        idle()
        assertEquals("Echo", found.single().name)

        var connected: BleDevice? = null
        ble.connect(found.single(), object : BleGattCallback() {
            override fun onStartConnect() {}
            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {}
            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                connected = bleDevice
            }
            override fun onDisConnected(active: Boolean, device: BleDevice, gatt: BluetoothGatt, status: Int) {}
        })
        idle()

        val answers = mutableListOf<ByteArray>()
        ble.notify(connected, service.toString(), answer.toString(), object : BleNotifyCallback() {
            override fun onNotifySuccess() {}
            override fun onNotifyFailure(exception: BleException) {}
            override fun onCharacteristicChanged(data: ByteArray) {
                answers += data
            }
        })
        idle()
        ble.write(connected, service.toString(), command.toString(), byteArrayOf(1, 2, 3), object : BleWriteCallback() {
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {}
            override fun onWriteFailure(exception: BleException) {}
        })
        idle()

        assertArrayEquals(byteArrayOf(3, 2, 1), answers.single())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
