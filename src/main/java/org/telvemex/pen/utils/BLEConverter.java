package org.telvemex.pen.utils;

import java.nio.charset.StandardCharsets;

import org.telvemex.common.ble.Converters;

/**
 * Byte and hex text conversions of the BLE firmware upgrade (OtapController). Hex text is
 * upper-case, two digits a byte, in the bytes' own order.
 */
public final class BLEConverter {

    private BLEConverter() {
    }

    /** {0x0A, 0xFF} gives "0AFF". */
    public static String bytesToHex(byte[] bytes) {
        return Converters.bytesToHexString(bytes);
    }

    public static String bytes2HexStr(byte[] bytes) {
        return Converters.bytesToHexString(bytes);
    }

    /** {0x0A, 0xFF} gives "0A FF". */
    public static String bytesToHexWithSpace(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /** Writes the bytes of hex text into dst from offset on. */
    public static void hexStrToByteArr(String hex, byte[] dst, int offset) {
        byte[] bytes = Converters.hexToByteArray(hex);
        System.arraycopy(bytes, 0, dst, offset, bytes.length);
    }

    /** A reversed copy: a little-endian field becomes big-endian (and back). */
    public static byte[] convertLittleEndian(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }

    /** A text field padded with zero bytes: the text before the first zero. */
    public static String readStringFromByte(byte[] bytes) {
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }
}
