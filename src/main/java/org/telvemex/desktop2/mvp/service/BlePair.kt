/*
 * Builds a Wi-Fi pairing payload from an SSID, an optional password and an optional URL, encrypts
 * it with the BLE AES key from EncryptUtil, and writes it to a device through BleManager as a
 * series of small packets. genPairData produces the plain payload and sendWifiData encrypts it,
 * splits the ciphertext into 16-byte slices and sends them in order. Each packet carries a 4-byte
 * header whose first byte is PAIR_COMMAND. A shared AtomicBoolean lets the write callbacks stop
 * the remaining packets and decide the return value.
 */
package org.telvemex.desktop2.mvp.service

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import java.util.concurrent.atomic.AtomicBoolean
import okio.ByteString.Companion.toByteString
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.LogUtil

/**
 * 蓝牙配网
 */
object BlePair {
    // service uuid
    const val BLE_UUID_SERVICE = "53dc44f6-9004-9fbc-124c-46b6d2d91ce1"
    // write uuid
    const val BLE_UUID_WRITE = "aedda26e-2aba-439b-9305-6d93c51336ba"
    // read uuid
    const val BLE_UUID_READ = "ea03c64b-113f-4f65-b2f6-ed289daa8edc"

    enum class COMMAND(val prefix: Int, val resultCount: Int) {
        // 配网 start_flag|total_pack_count|pack_offset|data_len|data(设置配网wifiname、wifipwd、requesturl)
        PAIR(1, 1)
    }

    /**
     * Status values the device can report, keyed by prefix; COMMON_FAILED uses 0xfe.
     */
    enum class CODE(val prefix: Int, val resultCount: Int) {
        // 数据处理成功
        SUCCESS(0, 1),
        // wifi链接失败
        WIFI_FAILED(1, 1),
        // tcp连接失败
        TCP_FAILED(2, 1),
        // 数据接收成功，进行处理
        DATA_RECEIVED(3, 1),
        // 其它通用错误
        COMMON_FAILED(0xfe, 1)
    }

    /**
     * Returns false when encryption gives nothing, otherwise true unless a write failure has been
     * reported by the time the loop ends.
     */
    fun sendWifiData(
        bleManager: BleManager,
        bleDevice: BleDevice,
        uuid_service: String,
        uuid_write: String,
        ssid: String,
        password: String?,
        url: String?
    ): Boolean {
        var data = genPairData(ssid, password, url)
        val key = EncryptUtil.getBleAesKey()
        var bleData = EncryptUtil.Encrypt(data, key)
        if (bleData != null && bleData.isNotEmpty()) {
            val success = AtomicBoolean(true)
            // Example: 40 encrypted bytes give pack_count 2, pack_more true, total_pack_count 3
            // and pack_left 8, so the packets carry 16, 16 and 8 bytes; 32 bytes give 2 packets of
            // 16 and pack_left 0.
            val pack_count = bleData.size / 16
            val pack_more = bleData.size % 16 > 0
            val total_pack_count = pack_count + (if (pack_more) 1 else 0)//有剩余字节时多加一个包
            val pack_left = bleData.size % 16//剩余包的字节数
            // Packet offsets are 1-based, so startPos for offset 1 is 0.
            for (pack_offset in 1..total_pack_count) {
                // 写入失败后不再发送后续的包
                if (!success.get()) break
                val startPos = (pack_offset - 1) * 16//当前包的起始偏移位置
                val msg_count: Int//当前包的长度
                // Only the last packet of a ciphertext whose size is not a multiple of 16 takes
                // this branch.
                if (pack_offset * 16 > bleData.size) {
                    msg_count = pack_left
                } else {
                    msg_count = 16
                }
                // Layout: byte 0 command prefix, byte 1 total packet count, byte 2 this packet's
                // offset, byte 3 payload length, then the payload.
                val lastData = ByteArray(4 + msg_count)//当前包的发送内容是4+msg_count
                System.arraycopy(PAIR_COMMAND, 0, lastData, 0, 1)//设置前缀protocol
                // toByte keeps only the low eight bits, so a count above 255 wraps.
                System.arraycopy(byteArrayOf(total_pack_count.toByte()), 0, lastData, 1, 1)//总包数
                System.arraycopy(byteArrayOf(pack_offset.toByte()), 0, lastData, 2, 1)//包偏移
                // Both branches write the same value as msg_count.
                System.arraycopy(
                    if (pack_offset * 16 > bleData.size) {
                        byteArrayOf(msg_count.toByte())//当前包长度
                    } else {
                        byteArrayOf(16.toByte())
                    }, 0, lastData, 3, 1
                )
                System.arraycopy(
                    bleData, startPos, lastData, 4, msg_count
                )//将bleData的相应位置的内容写入包字节串
                LogUtil.info(
                    "desktop_ble",
                    "uuid_service $uuid_service, uuid_write $uuid_write, packOffset $pack_offset data: ${lastData.toByteString()}"
                )
                if (null != bleManager && null != bleDevice && success.get()) {
                    bleManager.write(
                        bleDevice,
                        uuid_service,
                        uuid_write,
                        lastData,
                        object : BleWriteCallback() {
                            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                                LogUtil.info(
                                    "desktop_ble",
                                    "write success current $current justWrite: $justWrite"
                                )
                            }

                            override fun onWriteFailure(exception: BleException) {
                                success.set(false)
                                LogUtil.info("desktop_ble", "write failed")
                            }
                        })
                    // Waits 50 ms after each write before building the next packet.
                    Thread.sleep(50)
                }
            }
            return success.get()
        } else {
            return false
        }
    }

    /**
     * One byte holding PAIR's prefix, copied into byte 0 of every packet.
     */
    val PAIR_COMMAND: ByteArray = byteArrayOf(COMMAND.PAIR.prefix.toByte())

    /**
     * Layout: total length, SSID length, password length, URL length, then the three strings back
     * to back. Example: "ab", null, "x" gives [7, 2, 0, 1, 'a', 'b', 'x'].
     */
    fun genPairData(ssid: String, password: String?, url: String?): ByteArray {
        // lengths in bytes (UTF-8), as the copies below: a non-ASCII name or password is longer than its chars
        val name_len = ssid.toByteArray().size
        // A null or empty password or URL counts as length 0 and adds no bytes.
        val pwd_len = if (null == password || password.isEmpty()) 0 else password.toByteArray().size
        val api_len = if (null == url || url.isEmpty()) 0 else url.toByteArray().size
        val data = ByteArray(name_len + pwd_len + api_len + 4)
        // The first byte counts the 4 head bytes too; each length keeps only its low eight bits.
        val head = byteArrayOf(
            (name_len + pwd_len + api_len + 4).toByte(),
            name_len.toByte(),
            pwd_len.toByte(),
            api_len.toByte()
        )
        System.arraycopy(head, 0, data, 0, 4)
        val name_bytes = ssid.toByteArray()
        System.arraycopy(name_bytes, 0, data, 4, name_len)
        if (password != null && password.isNotEmpty()) {
            val pwd_bytes = password.toByteArray()
            System.arraycopy(pwd_bytes, 0, data, 4 + name_len, pwd_len)
        }
        if (url != null && url.isNotEmpty()) {
            val api_bytes = url.toByteArray()
            System.arraycopy(
                api_bytes,
                0,
                data,
                4 + name_len + pwd_len,
                api_len
            )
        }
        return data
    }

}
