/*
 * Integer division truncates now minus the offset to whole seconds, which are narrowed to Int
 * before Converters.getHexBytes.
 */
package org.telvemex.common.ble

class BleCommand {
  companion object {

    // 当前时间减去服务器时间偏移，换算成秒发给设备
    fun convertLocalDateToDevice2(serverTimeOffset: Long): ByteArray {
      return Converters.getHexBytes(((System.currentTimeMillis() - serverTimeOffset) / 1000).toInt())
    }
  }
}
