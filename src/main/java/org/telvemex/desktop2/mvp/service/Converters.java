/*
 * Converts between byte arrays, hex text, decimal text and numbers through static, stateless
 * methods that share only the hexArray lookup table. Hex output comes as spaced pairs, a single
 * pair or unspaced pairs, and the parsers read two characters per byte. The float encoder and
 * byte2float both use little-endian order, so getHexBytes(float) output fed to byte2float at index
 * 0 gives back the same float bits.
 */
package org.telvemex.desktop2.mvp.service;

import java.util.Arrays;

public class Converters {
    /**
     * Indexed by a nibble from 0 to 15 to give its uppercase hex digit.
     */
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    public Converters() {
    }

    public static String getHexValue(byte[] value) {
        if (value == null) {
            return "";
        }
        // Each byte takes three characters, so the text ends in a space: {0x0A, 0xFF} gives "0A FF
        // ".
        char[] hexChars = new char[value.length * 3];
        for (int j = 0; j < value.length; j++) {
            // Masking with 0xFF stops sign extension, so -1 becomes 255 and indexes "F" and "F"
            // rather than a negative slot.
            int v = value[j] & 0xFF;
            hexChars[j * 3] = hexArray[v >>> 4];
            hexChars[j * 3 + 1] = hexArray[v & 0x0F];
            hexChars[j * 3 + 2] = ' ';
        }

        return new String(hexChars);
    }

    public static String getHexValue(byte value) {
        char[] hexChars = new char[2];
        int v = value & 0xFF;
        hexChars[0] = hexArray[v >>> 4];
        hexChars[1] = hexArray[v & 0x0F];

        return new String(hexChars);
    }

    public static String getAsciiValue(byte[] value) {
        if (value == null) {
            return "";
        }

        // Decoded with the platform default charset, so bytes above 0x7F can read differently on
        // different systems.
        return new String(value);
    }

    /**
     * Gives unspaced uppercase pairs such as "0AFF"; a null array throws NullPointerException
     * because there is no null check.
     */
    public static String bytesToHexString(byte[] bytes) {

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String mhex = Integer.toHexString(bytes[i] & 0xFF);
            // toHexString drops leading zeros, so 0x0A comes back as "a" and needs the '0' prefix
            // to stay two characters.
            if (mhex.length() == 1) {
                mhex = '0' + mhex;
            }
            stringBuffer.append(mhex.toUpperCase());
        }
        return stringBuffer.toString();
    }

    public static String getDecimalValue(byte[] value) {
        if (value == null || value.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(value.length);
        for (byte b : value) {
            stringBuilder.append(String.format("%02X ", b));
        }
        // Reads the whole array as one big-endian hex number: {0x01, 0x02} becomes "0102", which
        // is 258. When the value does not fit an int, such as {0xFF, 0xFF, 0xFF, 0xFF}, parseInt
        // throws and the catch returns each byte as unsigned decimal instead, "255 255 255 255 ".
        try {
            int v = Integer.parseInt(stringBuilder.toString().toLowerCase().replaceAll(" ", ""), 16);
            return v + "";
        } catch (Exception e) {
            e.fillInStackTrace();
            String v = "";
            for (byte aValue : value) {
                int vv = aValue & 0xFF;
                v += vv + " ";
            }
            return v;
        }
    }

    public static String getDecimalValue(byte value) {
        return (value & 0xFF) + "";
    }

    public static byte[] hexToByteArray(String value) {
        // An odd-length string loses its last character: "ABC" yields the single byte 0xAB.
        byte[] ret = new byte[value.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) (Integer.parseInt(value.substring(i * 2, i * 2 + 2), 16) & 0xFF);
        }
        return ret;
    }

    public static byte[] getHexBytes(String value) {
        int sumLen = value.length() / 2;
        char[] chars = value.toCharArray();
        String[] hexStr = new String[sumLen];
        byte[] bytes = new byte[sumLen];
        // i walks the characters two at a time while j counts bytes; parseInt of a pair such as
        // "FF" gives 255, which the cast turns into -1.
        for (int i = 0, j = 0; j < bytes.length; i += 2, j++) {
            hexStr[j] = "" + chars[i] + chars[i + 1];
            bytes[j] = (byte) Integer.parseInt(hexStr[j], 16);
        }
        return bytes;
    }

    public static String padLeft(String str, int length) {
        String tmp;
        byte[] temp = new byte[length];
        byte[] strByte = str.getBytes();
        // The length check uses the encoded byte count, but truncation keeps the last length
        // characters: ("12345", 3) gives "345", and ("7", 3) gives "007".
        if (strByte.length > length) {
            tmp = str.substring(Math.max(0, str.length() - length), str.length());
        } else {
            Arrays.fill(temp, (byte) '0');
            System.arraycopy(strByte, 0, temp, length - strByte.length, strByte.length);
            tmp = new String(temp);
        }
        return tmp;
    }

    public static byte[] getHexBytes(float value) {
        int i = Float.floatToIntBits(value);

        byte[] b = new byte[4];
        // Builds big-endian bytes first; 1.0f, with bits 0x3F800000, becomes {3F, 80, 00, 00}.
        for (int j = 0; j < 4; j++) {
            int offset = (b.length - 1 - j) * 8;
            b[j] = (byte) ((i >> offset) & 0xFF);
        }
        byte[] b1 = new byte[4];
        System.arraycopy(b, 0, b1, 0, b.length);
        // Swaps the ends in place, turning that into little-endian {00, 00, 80, 3F}.
        for (int j = 0; j < 4 / 2; j++) {
            byte temp = b1[j];
            b1[j] = b1[4 - j - 1];
            b1[4 - j - 1] = temp;
        }
        return b1;
    }

    private static byte[] getHexBytes(short value) {
        byte[] bytes = new byte[2];
        // Big-endian: 0x1234 gives {0x12, 0x34}.
        for (int i = 0; i < 2; i++) {
            int off = (bytes.length - 1 - i) * 8;
            bytes[i] = (byte) ((value >>> off) & 0xff);
        }
        return bytes;
    }

    public static byte[] getHexBytes(int value) {
        byte[] b = new byte[4];
        // Little-endian, lowest byte first: 0x12345678 gives {78, 56, 34, 12}.
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (value >> 8 * i);
        }
        return b;
    }

    /**
     * Reads four little-endian bytes starting at index, so index + 3 must be inside the array;
     * {00, 00, 80, 3F} gives 0x3F800000, which is 1.0f.
     */
    public static float byte2float(byte[] b, int index) {
        int l;
        l = b[index + 0];
        // Each mask clears the sign-extended high bits that the previous byte brought in, so only
        // the top byte may set bits 24 to 31.
        l &= 0xff;
        l |= ((long) b[index + 1] << 8);
        l &= 0xffff;
        l |= ((long) b[index + 2] << 16);
        l &= 0xffffff;
        l |= ((long) b[index + 3] << 24);
        return Float.intBitsToFloat(l);
    }


}
