/*
 * Static helpers that turn bytes into text (spaced hex, packed hex, ASCII, decimal) and turn hex
 * text, floats and ints back into bytes; the only shared state is a constant digit table. Byte
 * order differs by method: the float and int encoders write the least significant byte first, the
 * short encoder writes the most significant first, and byte2float reads the least significant
 * first, so it decodes what getHexBytes(float) produces.
 */
package org.telvemex.cxj.mvp.service;

import java.util.Arrays;

public class Converters {
    /**
     * Upper-case digits indexed by a 4-bit value, used for the high and low nibble of each byte.
     */
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    //#################################
    // Convenience Value Conversions
    //#################################

    /**
     * Convert byte array to hex string, each byte followed by a space
     * @param bytes toConvert
     * @return hex string
     */
    public static String getHexValue(byte[] bytes){
        if(bytes == null) {
            return "";
        }
        // Three chars per byte, two digits and a space, so {0x0A, 0xFF} yields "0A FF " including
        // the trailing space; masking with 0xFF keeps v >>> 4 within 0..15 for negative bytes.
        final char[] hexChars = new char[bytes.length * 3];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            hexChars[i * 3] = hexArray[v >>> 4];
            hexChars[i * 3 + 1] = hexArray[v & 0x0F];
            hexChars[i * 3 + 2] = ' ';
        }
        return new String(hexChars);

    }
    public static String getHexValue(byte aByte){
        final char[] hexChars = new char[2];
        int v = aByte & 0xFF;
        hexChars[0] = hexArray[v >>> 4];
        hexChars[1] = hexArray[v & 0x0F];
        return new String(hexChars);
    }
    //Convert byte array to Ascii string
    public static String getAsciiValue(byte[] bytes){
        if(bytes == null) {
            return "";
        }
        // Decoded with the platform default charset.
        return new String(bytes);



    }


    public static String bytesToHexString(byte[] src){
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < src.length; i++) {
            String hv = Integer.toHexString(src[i]&0xFF);
            // Integer.toHexString drops leading zeros, so single digits are padded; {0x0A, 0xFF}
            // gives "0AFF" with no separators.
            if (hv.length() == 1) {
                hv = "0" + hv;
            }
            stringBuffer.append(hv.toUpperCase());
        }
        return stringBuffer.toString();
    }
    //Convert byte array to a decimal number; falls back to space-separated byte values
    public static String getDecimalValue(byte[] bytes){

        String value = "";
        if(bytes == null || bytes.length == 0){
            return value;
        }

        StringBuilder builder = new StringBuilder(bytes.length);

        for(byte byteChar : bytes)
            builder.append(String.format("%02X ", byteChar));

        try{
            // Spaces are removed and the hex is parsed as one number: {0x01, 0x02} gives "0102",
            // which is 258. A value above Integer.MAX_VALUE, such as four 0xFF bytes, makes
            // parseInt throw and takes the fallback below.
            value+= Integer.parseInt(builder.toString().toLowerCase().replaceAll(" ", ""), 16);
        }catch(Exception e){
            e.fillInStackTrace();
            // The fallback lists each byte unsigned followed by a space, for example "255 255 255
            // 255 ".
            for (byte b: bytes) {
                int c = b  & 0xFF;
                value += c + " ";
            }
        }
        return value;
    }
    public static String getDecimalValue(byte byte1){
        String value = "";

        // Masking gives 0..255, so (byte)0xFF yields "255".
        value+= (byte1 & 0xFF);

        return value;
    }

    //#################################
    // Format Value Conversions
    //#################################

    //Convert a hex string to a byte array
    public static byte[] hexToByteArray(String hexString){

        // Odd-length input drops its last char; "0AFF" gives {0x0A, (byte)0xFF}, and a non-hex
        // pair throws NumberFormatException.
        byte[] bytes = new byte[hexString.length()/2];
        for (int i = 0; i < bytes.length; ++i)
        {
            bytes[i] = (byte) (0xFF & Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16));
        }

        return bytes;
    }

    //convert hex string to byte array
    public static byte[] getHexBytes(String input){

        int len = input.length()/2;
        char[] input_c = new char[input.length()];
        for (int i = 0; i < input.length(); ++i)
        {
            char ch = input.charAt(i);
            input_c[i] = ch;
        }
        String[] output_s = new String[len];
        byte[] output_b = new byte[len];
        int j = 0;
        for (int i = 0; i < len; ++i)
        {
            output_s[i] = "" + input_c[j] + input_c[j+1];
            // Same pairing as hexToByteArray: "FF" parses to 255, and the cast stores it as -1.
            output_b[i] = (byte)Integer.parseInt(output_s[i], 16);
            j=j+2;
        }

        return output_b;
    }

    //Left pad a String
    public static String padLeft(String input, int length) {

        byte[] output = new byte[length];
        byte[] inputBytes = input.getBytes();
        if (inputBytes.length > output.length) {
            // When the encoded input is longer than length, the last length chars are kept:
            // padLeft("123456", 4) gives "3456".
            return input.substring(Math.max(0, input.length()-length), input.length());
        }
        // Otherwise zeros fill the front and the input is copied to the end: padLeft("42", 5)
        // gives "00042".
        Arrays.fill(output, (byte) '0');
        System.arraycopy(inputBytes, 0, output, output.length
                - inputBytes.length, inputBytes.length);
        return new String(output);
    }

    //convert float to 4 bytes
    public static byte[] getHexBytes(float flt){
        byte xdata[] = new byte[4];
        int value;
        value = Float.floatToIntBits(flt);
        for ( int i = 0; i < 4; i++)
        {
            // Built most significant byte first, then reversed by the swap loop: 1.0f has bits
            // 0x3F800000, giving {3F,80,00,00} and then {00,00,80,3F}.
            xdata[i] = (byte)(value >> (24 - i*8));
        }
        byte xdata1[] = new byte[4];
        System.arraycopy(xdata, 0, xdata1, 0, 4);
        for(int j=0; j<2; j++){
            byte tmp = xdata1[j];
            xdata1[j] = xdata1[4-j-1];
            xdata1[4-j-1] = tmp;
        }
        return xdata1;
    }

    //convert uint16 to 2 bytes
    private static byte[] getHexBytes(short shortVal){
        byte[] bytes = new byte[2];

        for(int i=0; i < bytes.length; i++){
            // Most significant byte first: 0x1234 gives {0x12, 0x34}.
            bytes[i] = (byte)((shortVal >>> 8 *(bytes.length - i -1)) & 0xFF);
        }
        return bytes;
    }

    //convert uint32 to 4 bytes
    public static byte[] getHexBytes(int val){

        byte[] bytes = new byte[4];
        for ( int i = 0; i < 4; i++)
        {
            // Least significant byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
            bytes[i] = (byte)(val >> (i*8));
        }
        return bytes;
    }
    /**
     * Reads b[index] to b[index+3] as a little-endian int and reinterprets its bits as a float;
     * index+3 must lie inside the array.
     */
    public static float byte2float(byte[] b, int index) {
        int l;
        l = b[index + 0];
        // Each mask clears the sign extension a negative byte spreads upward before the next byte
        // is ORed in; bits above 31 from the last shift are dropped when the result is narrowed
        // back to int.
        l &= 0xff;
        l |= ((long) b[index + 1] << 8);
        l &= 0xffff;
        l |= ((long) b[index + 2] << 16);
        l &= 0xffffff;
        l |= ((long) b[index + 3] << 24);
        return Float.intBitsToFloat(l);
    }
}
