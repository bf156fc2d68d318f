// Stand-in for FastBle 2.3.x (com.clj.fastble): hex text to bytes.
package com.clj.fastble.utils;

public class HexUtil {

    /** "0a1B" -> {0x0a, 0x1b}; null or empty text gives null. An odd last digit is dropped. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
