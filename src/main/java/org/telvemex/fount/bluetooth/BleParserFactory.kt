/*
 * Returns a ParserV24 for every device, whatever its fields hold.
 */
package org.telvemex.fount.bluetooth

import org.telvemex.common.ble.parser.IBleParser
import org.telvemex.library.model.SmartDevice

object BleParserFactory{
    fun getParser(device: SmartDevice): IBleParser {
        return ParserV24(device)
    }
}
