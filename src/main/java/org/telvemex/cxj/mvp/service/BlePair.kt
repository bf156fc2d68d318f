/*
 * Builds and writes the byte packets of a BLE pairing exchange through FastBle's BleManager.
 * genByteData frames a UTF-8 string as a header packet followed by indexed packets, all joined
 * into one array. sendPairData cuts that array back into mtu-sized writes, pausing 300 ms between
 * them, and stops once a write callback reports a failure. The other send methods each write one
 * short fixed packet whose second byte is a TYPE prefix. The caller supplies the service and write
 * UUIDs to every method.
 */
package org.telvemex.cxj.mvp.service

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import okio.ByteString
import java.util.concurrent.atomic.AtomicBoolean
import org.telvemex.library.comm.utils.LogUtil

object BlePair {
    val PAIR_COMMAND = byteArrayOf(0x01)
    /**
     * 20 matches the payload of one BLE write under the default ATT MTU of 23. genByteData and
     * sendPairData both default to it, and a caller must pass them the same value.
     */
    const val MTU = 20


    // First packet: 0x80, type, data length in bytes, then data; each following packet starts with its index.
    fun genByteData(string: String, type: Int, mtu: Int = MTU): ByteArray {
        // An empty string gives an empty array, which sendPairData treats as a failure and writes
        // nothing.
        if (string.isEmpty()) return ByteArray(0)
        val bytes = string.toByteArray(Charsets.UTF_8)
        var result = ByteArray(0)
        val pre_1 = byteArrayOf((0x80).toByte())
        val pre_2 = byteArrayOf(type.toByte())
        // Only the low 8 bits of the byte count are sent.
        val pre_3 = byteArrayOf(bytes.size.toByte())
        var dst = result + pre_1
        dst += pre_2
        dst += pre_3
        var remain = ByteArray(0)
        // The test is strictly less-than, so exactly mtu-3 bytes (17 with mtu 20) take the else
        // branch, copy everything and leave remain empty.
        if (bytes.size < mtu - 3) {
            dst += bytes
        } else {
            dst += bytes.copyOfRange(0, mtu - 3)
            remain = bytes.copyOfRange(mtu - 3, bytes.size)
        }
        result = dst
        // Example with mtu 20 and 30 bytes: packet 0 is 0x80, type, 30 and bytes 0-16 (20 bytes).
        // Packet 1 is index 1 and bytes 17-29, giving 34 bytes in all.
        var packCount = 1
        // Every packet except the last is exactly mtu bytes long, so cutting the result at
        // multiples of mtu lands on packet boundaries.
        while (remain.isNotEmpty()) {
            dst = result + byteArrayOf((packCount).toByte())
            if (remain.size < mtu - 1) {
                dst += remain
                remain = ByteArray(0)
            } else {
                dst += remain.copyOfRange(0, mtu - 1)
                remain = remain.copyOfRange(mtu - 1, remain.size)
            }
            result = dst
            packCount++
        }

        return result
    }


    fun sendPairData(bleManager: BleManager, bleDevice: BleDevice,
                        uuid_service: String,
                        uuid_write: String,
                        string: String,
                        type: Int,
                        mtu: Int = MTU): Boolean {
        // Packets are recovered here only by cutting at packOffset * mtu, so this mtu must be the
        // one genByteData used.
        val data = genByteData(string, type, mtu)
        if (data == null || data.isEmpty()) {
            return false
        }
        var remainCount = data.size
        var dataRemain = data
        var packOffset = 0
        // This is atomic because onWriteFailure may run on a thread other than this loop. A
        // failure flips it, and the while condition then stops further chunks.
        val success = AtomicBoolean(true)
        while (remainCount > 0 && success.get()) {
            var packData: ByteArray
            // Tracing the 34-byte array for mtu 20: chunk 0 copies offsets 0-19 and leaves 14.
            // Since 14 < 20, chunk 1 copies offsets 20-33 and ends the loop. A remainder of
            // exactly mtu takes the else branch and also reaches zero.
            if (remainCount < mtu) {
                packData = ByteArray(remainCount)
                // dataRemain is still the whole array at this point, so the offset counts from its
                // start.
                System.arraycopy(dataRemain, packOffset * mtu, packData, 0, remainCount)
                remainCount = 0
                dataRemain = ByteArray(0)
            } else {
                packData = ByteArray(mtu)
                System.arraycopy(dataRemain, packOffset * mtu, packData, 0, mtu)
                remainCount -= mtu
            }

            LogUtil.info("cxj_ble", "uuid_service $uuid_service, uuid_write $uuid_write, packOffset $packOffset data: ${ByteString.of(*packData)}")
            if (!success.get()) {
                break
            } else {
                bleManager.write(bleDevice,uuid_service,uuid_write,packData, object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        LogUtil.info("cxj_ble", "write success justWrite ${ByteString.of(*justWrite)}")
                    }

                    override fun onWriteFailure(exception: BleException) {
                        success.set(false)
                        LogUtil.info("cxj_ble","write failed ${exception.toString()}")
                    }
                })
                // This blocks the calling thread for 300 ms per chunk, which paces the writes and
                // gives a failure callback time to set success before the next chunk.
                Thread.sleep(300)
            }
            packOffset ++
        }
        // Only failures reported before the loop ends are reflected here. With none seen, the
        // method returns true.
        return success.get()
    }

    fun sendConnectConfirmPack(bleManager: BleManager, bleDevice: BleDevice,
                               uuid_service: String,
                                uuid_write: String,
                                mtu: Int = MTU) {
        // The four bytes follow genByteData's first-packet layout: 0x80, CONNECTED_CONFIRM_ACK
        // prefix 2, length 1 and a single data byte 0x00.
        val packData = ByteArray(4)
        System.arraycopy(byteArrayOf((0x80).toByte()), 0, packData, 0, 1)
        System.arraycopy(byteArrayOf((TYPE.CONNECTED_CONFIRM_ACK.prefix).toByte()), 0, packData, 1, 1)
        System.arraycopy(byteArrayOf(0x01), 0, packData, 2, 1)
        System.arraycopy(byteArrayOf(0x00), 0, packData, 3, 1)

        LogUtil.info("cxj_ble", "uuid_service $uuid_service, uuid_write $uuid_write, sendConnectConfirmPack data: ${ByteString.of(*packData)}")
        bleManager.write(bleDevice,uuid_service,uuid_write,packData, object : BleWriteCallback() {
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                LogUtil.info("cxj_ble", "write success current $current justWrite: $justWrite")
            }

            override fun onWriteFailure(exception: BleException) {
                LogUtil.info("cxj_ble","write failed")
            }
        })
    }

    fun sendPairFinishPack(bleManager: BleManager, bleDevice: BleDevice,
                           uuid_service: String,
                           uuid_write: String,
    ) {
        // The three bytes are 0x00, PAIR_FINISH_ACK prefix 6 and 0x00, so the packet starts with
        // 0x00 rather than the 0x80 of genByteData.
        val packData = ByteArray(3)
        System.arraycopy(byteArrayOf((0x0).toByte()), 0, packData, 0, 1)
        System.arraycopy(byteArrayOf((TYPE.PAIR_FINISH_ACK.prefix).toByte()), 0, packData, 1, 1)
        System.arraycopy(byteArrayOf(0x0), 0, packData, 2, 1)
        LogUtil.info("cxj_ble", "uuid_service $uuid_service, uuid_write $uuid_write, sendPairFinishPack data: ${ByteString.of(*packData)}")
        // The extra false is FastBle's split flag, so the library sends these bytes as a single
        // write.
        bleManager.write(bleDevice,uuid_service,uuid_write,packData,false, object : BleWriteCallback() {
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                LogUtil.info("cxj_ble", "write success current $current justWrite: $justWrite")
            }

            override fun onWriteFailure(exception: BleException) {
                LogUtil.info("cxj_ble","write failed")
            }
        })
    }

    fun sendDeviceFoundRequestPack(bleManager: BleManager, bleDevice: BleDevice,
                                   uuid_service: String,
                                   uuid_write: String) {
        // Only three of the four bytes are set here, and the fourth keeps the array's zero. The
        // packet is 0x00, 7, 0x01, 0x00.
        val packData = ByteArray(4)

        System.arraycopy(byteArrayOf((0x0).toByte()), 0, packData, 0, 1)
        System.arraycopy(byteArrayOf((TYPE.DEVICE_FOUND_REQUEST.prefix).toByte()), 0, packData, 1, 1)
        System.arraycopy(byteArrayOf((0x01).toByte()), 0, packData, 2, 1)
        LogUtil.info("cxj_ble", "uuid_service $uuid_service, uuid_write $uuid_write, sendDeviceFoundRequestPack data: ${ByteString.of(*packData)}")
        bleManager.write(bleDevice,uuid_service,uuid_write,packData, object : BleWriteCallback() {
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                LogUtil.info("cxj_ble", "write success current $current justWrite: $justWrite")
            }

            override fun onWriteFailure(exception: BleException) {
                LogUtil.info("cxj_ble","write failed")
            }
        })
    }

    fun sendModelStatusReportAck(bleManager: BleManager, bleDevice: BleDevice,
                                 uuid_service: String,
                                 uuid_write: String
    ) {
        // The three bytes are 0x00, ACK prefix 0 and 0x00.
        val packData = ByteArray(3)
        System.arraycopy(byteArrayOf((0x0).toByte()), 0, packData, 0, 1)
        System.arraycopy(byteArrayOf((TYPE.ACK.prefix).toByte()), 0, packData, 1, 1)
        System.arraycopy(byteArrayOf((0x00).toByte()), 0, packData, 2, 1)
        LogUtil.info("cxj_ble", "uuid_service $uuid_service, uuid_write $uuid_write, sendDeviceFoundRequestPack data: ${ByteString.of(*packData)}")
        bleManager.write(bleDevice,uuid_service,uuid_write,packData, object : BleWriteCallback() {
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                LogUtil.info("cxj_ble", "write success current $current justWrite: $justWrite")
            }

            override fun onWriteFailure(exception: BleException) {
                LogUtil.info("cxj_ble","write failed")
            }
        })
    }

    /**
     * prefix becomes the second byte of the fixed packets and the type byte in genByteData.
     * toByte() keeps COMMON_FAILED's 0xfe as the single byte 0xFE. Every constant has resultCount
     * 1.
     */
    enum class TYPE(val prefix: Int, val resultCount: Int) {
        ACK(0, 1),
        CONNECTED_CONFIRM(1, 1),
        CONNECTED_CONFIRM_ACK(2, 1),
        SSID(3, 1),
        PASSWORD(4, 1),
        DEVICE_INFO(5, 1),
        PAIR_FINISH_ACK(6, 1),
        DEVICE_FOUND_REQUEST(7, 1),
        DEVICE_FOUND_ACK(8, 1),
        MODEL_STATUS_REPORT(9, 1),
        SERVER_URL(10, 1),
        COMMON_FAILED(0xfe, 1)
    }


    /**
     * This enum has the same prefix and resultCount shape as TYPE, with steps numbered 0 to 2.
     */
    enum class NET_CONFIG_STEP(val prefix: Int, val resultCount: Int) {
        CONNECTING_ROUTER(0, 1),
        CONNECTING_SERVER(1, 1),
        CONNECT_SERVER_SUCCESS(2, 1)
    }

    /**
     * These UUIDs use the Bluetooth base UUID form. The send methods take their UUIDs as arguments
     * instead of reading these constants.
     */
    const val BLE_UUID_READ = "0000B003-0000-1000-8000-00805f9b34fb"
    const val BLE_UUID_WRITE = "0000B002-0000-1000-8000-00805f9b34fb"
    const val BLE_UUID_SERVICE = "0000A00A-0000-1000-8000-00805f9b34fb"
}
