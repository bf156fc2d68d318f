package org.telvemex.fount.bluetooth;

import java.util.Arrays;

/**
 * Classs for byte array to hexa decimal string conversion
 *
 */
public class Converters {

    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /** converts byte[] to Hex String
     *
     * @param data
     * @return
     */
    public static String getHexValue(byte[] data) {
        if(data == null)
            return "";
        char[] hexChars = new char[data.length * 3];//each byte will be shown as Hex followed by space, so we need 3 space for bytes.
        for ( int j = 0; j < data.length; j++ ) {
            int v = data[j] & 0xFF;//convert to positive value
            hexChars[j * 3] = hexArray[v >>> 4];//get high 4 bit

            hexChars[j * 3 + 1] = hexArray[v & 0x0F];//get low 4 bit

            hexChars[j * 3 + 2] = 0x20;//set space

        }
        // Every byte, including the last, is followed by a space. Example: {0x0A, 0xFF} gives "0A
        // FF ".
        return new String(hexChars);
    }


    /** converts single byte value to Hex String
     *
     * @param data
     * @return
     */
    public static String getHexValue(byte data) {
        char[] hexChars = new char[2];// we only  have 1 byte, a byte of 8 bits can store 2 Hex digits., such as FF=8bit
        int v = data & 0xFF;//convert to positive value
        hexChars[0] = hexArray[v >>> 4];//get high 4 bit
        hexChars[1] = hexArray[v & 0x0F];//get low 4 bit
        return new String(hexChars);
    }

    /** converst byte[] to String
     *
     * @param data
     * @return
     */
    public static String getAsciiValue(byte[] data) {
        if(data == null)
            return "";
        // Decodes with the platform default charset.
        return new String(data);
    }


    /** converts to Hex String from a byte array
     *
     * @param src
     * @return
     */
    public static String bytesToHexString(byte[] src){
        // No separator and no trailing space; a null array throws. Example: {0x0A, 0xFF} gives
        // "0AFF".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < src.length; i++) {
            String  hv = Integer.toHexString(src[i] & 0xFF);
            if (hv.length() == 1) {
                hv = "0" + hv;
            }
            stringBuffer.append(hv.toUpperCase());
        }
        return stringBuffer.toString();
    }

    /** Converts byte to Decimal value String
     *  this might be limited in range according to Integer
     * @param data
     * @return  try to convert to hex then decimal if fails then returns decimal values for each integer separated with space
     */
    public static String getDecimalValue(byte[] data) {
        String hexValue = "";
        if(data == null || data.length==0)
            return "";

        StringBuilder sb = new StringBuilder(data.length);

        for (byte byteChar : data)
            sb.append(String.format("%02X ", byteChar));


        try {
            // Reads all bytes as one big-endian number, e.g. 01 00 gives "256". If the value
            // exceeds Integer.MAX_VALUE, for example 80 00 00 00, parsing throws and the result
            // becomes per-byte decimals such as "128 0 0 0 ".
            hexValue += Integer.parseInt(sb.toString().toLowerCase().replaceAll(" ", ""), 16);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            for (byte b : data) {
                hexValue += ((int) (b & 0xFF)) + " ";
            }
        }
        return hexValue;
    }

    /**
     * show decimal value for each byte
     * @param data
     * @return
     */
    public static String getDecimalValue(byte data) {
        String decValue = "";
        decValue += ((int) (data & 0xFF));
        return decValue;

    }


    /** converts hex string to byte array
     *
     * @param hexStr
     * @return
     */
    public static byte[] hexToByteArray(String hexStr){
        // Two hex characters make one byte, and an odd trailing character is ignored. Example:
        // "0AFF" gives {0x0A, (byte) 0xFF}.
        byte[] bArray = new byte[hexStr.length()/2];
        for(int i=0; i<bArray.length; i++) {
            String hex = hexStr.substring(2 * i, 2 * i + 2);
            bArray[i] = (byte) (Integer.parseInt(hex, 16) & 0xFF);
        }
        return  bArray;
    }


    /** converts Hex String to byte array
     *
     * @param hexSt
     * @return
     */
    public static byte[] getHexBytes(String hexSt)
    {
        // Same two-characters-per-byte rule. Upper and lower case digits are both accepted.
        int len = hexSt.length() / 2;
        char[] chars = hexSt.toCharArray();
        String[] hexStr = new String[len];
        byte[] bytes = new byte[len];
        for (int i = 0, j = 0; j < len; i += 2, j++) {
            hexStr[j] = "" + chars[i] + chars[i + 1];
            bytes[j] = (byte) Integer.parseInt(hexStr[j], 16);
        }
        return bytes;
    }

    public static String padLeft(String src, int len) {
        byte[] data = new byte[len];
        byte[] srcData = src.getBytes();
        // Input longer than len keeps its rightmost len characters. Shorter input is left-padded
        // with '0', e.g. padLeft("7", 3) gives "007".
        if (srcData.length>len) {
            return src.substring(Math.max(0, src.length()-len), src.length());
        }
        Arrays.fill(data, (byte) '0');
        System.arraycopy(srcData, 0, data, (len - srcData.length), srcData.length);
        return new String(data);
    }

    /**
     * Takes the IEEE 754 bits high byte first, then swaps the ends, so the result is low byte
     * first and matches byte2float. Example: 1.0f gives 00 00 80 3F.
     */
    public static byte[] getHexBytes(float i)
    {
        int temp = Float.floatToIntBits(i);
        byte[] b = new byte[4];
        for (int j = 0; j < b.length; j++) {
            int offset = (b.length - 1 - j) * 8;
            b[j] = (byte) ((temp >> offset));
        }

        byte b1[] = new byte[4];
        System.arraycopy(b, 0, b1, 0, 4);
        byte x = 0;
        for (int k = 0; k < 2; k++) {
            x = b1[k];
            b1[k] = b1[4 - k - 1];
            b1[4 - k - 1] = x;
        }
        return b1;
    }


    /**
     * Unlike the int version, this is high byte first. Example: 0x0102 gives 01 02.
     */
    private static byte[] getHexBytes(short v) {
        byte[] b = new byte[2];
        for (int i=0; i<b.length; i++) {
            int offset = (b.length-1-i)*8;
            b[i] = (byte) ((v>>>offset)&0xFF);
        }
        return b;
    }

    /** convert integer to bytes, low byte first
     */
    public static byte[] getHexBytes(int i) {
        byte[] b = new byte[4];
        for (int j = 0; j < b.length; j++) {
            int offset = j * 8;
            // The cast keeps the low 8 bits of each shift. Example: 0x12345678 gives 78 56 34 12.
            b[j] = (byte) ((i >> offset));
        }
        return b;
    }



    /** reads a float from four bytes, low byte first
     * @param b
     * @param index
     * @return
     */
    public static float byte2float(byte[] b, int index) {
        // Reads b[index..index+3] low byte first. A byte is signed, so each shifted byte
        // sign-extends, and the masks clear those extra high bits before the next OR. Example: 00
        // 00 80 3F gives 0x3F800000, which is 1.0f.
        int l1;
        l1 = (int) (b[index + 0] & 0xFF);
        l1 |= ((long) b[index + 1] << 8);
        l1 &= 0xFFFF;
        l1 |= ((long) b[index + 2] << 16);
        l1 &= 0xFFFFFF;
        l1 |= ((long) b[index + 3] << 24);
        return Float.intBitsToFloat(l1);
    }
}
