package org.telvemex.common.ble;

import java.util.Arrays;

public class Converters {
	private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

	/**
	 * convert byte[] to hex string with space
	 *
	 * @param byteArray write byte[]
	 * @return hex string
	 */
	public static String getHexValue(byte[] byteArray) {
		if (byteArray == null)
			return "";
		// Three chars per byte, trailing space included: {0x0A, 0xFF} gives "0A FF ".
		char[] hexChars = new char[byteArray.length * 3];
		for (int j = 0; j < byteArray.length; j++) {
			// Masking keeps the index in 0..255; without it (byte) 0xFF would index at -1.
			int v = byteArray[j] & 0xFF;
			hexChars[j * 3] = hexArray[v >>> 4];
			hexChars[j * 3 + 1] = hexArray[v & 0x0F];
			hexChars[j * 3 + 2] = ' ';
		}
		return new String(hexChars);
	}

	/**
	 * hex byte to hex String
	 * @param value one byte
	 * @return hex string
	 */
	public static String getHexValue(byte value) {
		char[] chars = new char[2];
		int v = value & 0xFF;
		chars[0] = hexArray[v >>> 4];
		chars[1] = hexArray[v & 0x0F];
		return new String(chars);
	}

	/**
	 * convert byte[] to ascii string
	 *
	 * @param byteArray write byte[]
	 * @return ascii string
	 */
	public static String getAsciiValue(byte[] byteArray) {
		if (byteArray == null)
			return "";
		// Decoded with the platform default charset.
		return new String(byteArray);
	}

	/**
	 * convert byte[] to hex value String
	 * @param src the byte array to be converted
	 * @return hex string
	 */
	public static String bytesToHexString(byte[] src) {
		// No null check here, so null input throws NullPointerException. {0x0A, 0xFF} gives "0AFF"
		// with no spaces.
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < src.length; i++) {
			String hv = Integer.toHexString(src[i] & 0xFF);
			if (hv.length() == 1)
				hv = '0' + hv;
			stringBuffer.append(hv.toUpperCase());
		}
		return stringBuffer.toString();
	}

	public static String getDecimalValue(byte[] values) {
		String str = "";
		if (values == null || values.length == 0)
			return str;
		StringBuilder stringBuilder = new StringBuilder(values.length);
		for (byte byteChar : values) {
			stringBuilder.append(String.format("%02X ", byteChar));
		}
		try {
			// All bytes are read as one hex number: {0x01, 0x02} gives "0102" and so 258. Anything
			// past int range, such as five bytes or {0x80, 0, 0, 0}, throws and lists each byte as
			// unsigned decimal instead: "128 0 0 0 ".
			str += Integer.parseInt(stringBuilder.toString().toLowerCase().replaceAll(" ", ""), 16);
		} catch (Exception e) {
			e.fillInStackTrace();
			for (byte value : values) {
				str += ((int) value & 0xFF) + " ";
			}
		}
		return str;
	}

	/**
	 * get byte of decimal value
	 * @param value the byte
	 * @return int value
	 */
	public static String getDecimalValue(byte value) {
		return "" + (value & 0xFF);
	}

	public static byte[] hexToByteArray(String string) {
		int length = string.length();
		// An odd-length string drops its last char: "ABC" gives {0xAB}. Non-hex pairs throw
		// NumberFormatException.
		byte[] data = new byte[length / 2];
		for (int i = 0; i < data.length; i++) {
			int index = i * 2;
			int value = Integer.parseInt(string.substring(index, index + 2), 16);
			data[i] = (byte) (value & 0xFF);
		}
		return data;
	}

	public static byte[] getHexBytes(String message) {
		// Same pairing as hexToByteArray; an odd trailing char is ignored.
		int len = message.length() / 2;
		char[] chars = message.toCharArray();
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
		byte[] srcByte = src.getBytes();

		String ret;

		// Longer input keeps its rightmost len chars: ("12345", 3) gives "345". Shorter input is
		// left-padded with '0': ("7", 3) gives "007".
		if (srcByte.length > len) {
			int startIdx = Math.max(0, src.length() - len);
			ret = src.substring(startIdx, src.length());
		} else {
			Arrays.fill(data, (byte) 0x30);
			System.arraycopy(srcByte, 0, data, len - srcByte.length, srcByte.length);
			ret = new String(data);
		}
		return ret;
	}

	/**
	 * convert float value to byte[] with little endian
	 *
	 * @param value the original float value
	 * @return byte[] with little endian
	 */
	public static byte[] getHexBytes(float value) {
		int bits = Float.floatToIntBits(value);
		byte[] writeBuffer = new byte[4];
		for (int i = 0; i < 4; i++) {
			// Builds big-endian first; the swap below turns it little-endian: 1.0f, bits
			// 0x3F800000, ends as {00, 00, 80, 3F}.
			writeBuffer[i] = (byte) (bits >> 24 - i * 8);
		}

		byte[] flow = new byte[4];
		System.arraycopy(writeBuffer, 0, flow, 0, 4);
		for (int i = 0; i < 2; i++) {
			byte temp = flow[i];
			flow[i] = flow[4 - i - 1];
			flow[4 - i - 1] = temp;
		}
		return flow;
	}

	/**
	 * convert short value to byte[] with big endian
	 *
	 * @param value the original short value
	 *
	 * @return byte[] with big endian
	 */
	private static byte[] getHexBytes(short value) {
		byte[] writeBuffer = new byte[2];
		for (int i = 0; i < 2; i++) {
			// 0x1234 gives {0x12, 0x34}.
			writeBuffer[i] = (byte) ((value >>> ((2 - i - 1) * 8)) & 0xff);
		}
		return writeBuffer;
	}

	/**
	 * convert int value to byte[] with little endian
	 *
	 * @param value the original int value
	 *
	 * @return byte[] with little endian
	 */
	public static byte[] getHexBytes(int value) {
		byte[] writeBuffer = new byte[4];
		for (int i = 0; i < 4; i++) {
			// 1 gives {01, 00, 00, 00}.
			writeBuffer[i] = (byte) (value >> 8 * i);
		}
		return writeBuffer;
	}

	/**
	 * convert byte[] to float value with little endian
	 *
	 * @param b byte[]
	 * @param index start index of array
	 *
	 * @return this value of float type
	 */
	public static float byte2float(byte[] b, int index) {
		// Reads four bytes from index little-endian, so index + 3 must be in bounds. Each mask
		// clears the sign bits carried in by a negative byte. {00, 00, 80, 3F} gives 1.0f.
		int l = b[index + 0];
		l &= 0xff;
		l |= (long)((int)b[index + 1] << 8);
		l &= 0xffff;
		l |= (long)((int)b[index + 2] << 16);
		l &= 0xffffff;
		l |= (long)((int)b[index + 3] << 24);
		return Float.intBitsToFloat((int) l);
	}
}
