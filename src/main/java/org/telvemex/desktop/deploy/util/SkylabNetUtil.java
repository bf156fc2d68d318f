/*
 * Converts Wi-Fi and raw byte data into addresses. The current Wi-Fi IPv4 address is read from
 * WifiManager as an int, split into bytes and rebuilt as dotted text. Byte slices and
 * colon-separated BSSID text are converted directly. Numeric strings are parsed with
 * InetAddress.getByName, and a parse failure is printed and returned as null.
 */
package org.telvemex.desktop.deploy.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class SkylabNetUtil {

    /**
     * @desc 获取当前连接wifi的IP地址
     */
    public static InetAddress getLocalInetAddress(Context context) {
        WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifi_service.getConnectionInfo();
        String ipAddress = formatIp(wifiinfo.getIpAddress());
        InetAddress result = null;
        try {
            result = InetAddress.getByName(ipAddress);
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * For example, 0x0100A8C0 splits into {0x01, 0x00, 0xA8, 0xC0}, and reading from the end gives
     * 192.168.0.1.
     */
    private static String formatIp(int ipAdress) {
        StringBuilder sb = new StringBuilder();
        byte[] ipBuffers = intToByteArray(ipAdress);
        // wifi返回的int是低字节在前，所以从最后一个字节开始拼接
        for (int i = ipBuffers.length - 1; i >= 0; --i) {
            // Masking with 0xFF keeps bytes above 127 positive, so 0xC0 prints as 192 and not -64.
            sb.append((int) ipBuffers[i] & 0xFF);
            if (i > 0) {
                sb.append(".");
            }
        }
        return sb.toString();
    }

    /**
     * 将int按高字节在前的顺序拆成4个字节
     */
    private static byte[] intToByteArray(int n) {
        byte[] b = new byte[4];
        for (int i = 0; i < 4; ++i) {
            // The shift binds before the mask, so i = 0 takes the highest byte and i = 3 the
            // lowest.
            b[i] = (byte) (n >>> (3 - i) * 8 & 0xFF);
        }
        return b;
    }

    /**
     * @desc 从字节数组的偏移x处取y个字节，解析为IP地址
     */
    public static InetAddress parseInetAddr(byte[] ipAddress, int x, int y) {
        StringBuilder strBuf = new StringBuilder();
        // x + y must stay within the array, or an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < y; i++) {
            // 逐个取得byte值，并解析为int，再转换为字符串，并追加
            strBuf.append(Integer.toString(ipAddress[i + x] & 0xFF));
            if (i != y - 1) {
                strBuf.append('.');
            }// 每一个取得的byte值之间以"."分割
        }
        InetAddress result = null;
        try {
            result = InetAddress.getByName(strBuf.toString());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] parseBssid2bytes(String bssid) {
        String[] split = bssid.split(":");
        byte[] buf = new byte[split.length];
        for (int i = 0; i < split.length; i++) {
            // Each part is read as hex and cast to a byte, so "ff" becomes -1. Non-hex text throws
            // NumberFormatException.
            buf[i] = (byte) Integer.parseInt(split[i], 16);
        }
        return buf;
    }
}
