/*
 * Holds compile-time values shared across the app: Bluetooth GATT service and characteristic
 * UUIDs, command byte arrays written to the device, the DEVICE_DATA_TYPE codes, timeouts, database
 * file names, preference keys and login type labels. The only logic is the static initialization
 * of the byte arrays, two of which are built by Converters.getHexBytes. The arrays are shared
 * mutable objects, so callers must only send or copy them and never write into them, or every
 * later user sees the change.
 */
package org.telvemex.fount.util;

import org.telvemex.fount.bluetooth.Converters;

public class Constant {

    public static final class FIRST_GUIDE {
        public static final String IS_FIRST_MONITOR_RESULT = "is_first_monitor_result";
        public static final String IS_FIRST_MONITOR_RESULT_SHARE = "is_first_share";
        public static final String IS_FIRST_DETAIL_TOGGLE_RESULT = "is_first_detail_toggle_result";
    }

    /**
     * Every code here except CALIBRATE_SUCCESS equals the first byte of one command array below
     * plus 0x80; for example, BATTERY 0x86 is SEND_BATTERY_COMMAND's 0x06 plus 0x80, and CALIBRATE
     * 0x88 is SEND_PARAM_COMMAND's 0x08 plus 0x80.
     */
    public static class DEVICE_DATA_TYPE {
        public static final int HISTORY = 0x80;
        public static final int CURRENT = 0x83;
        public static final int BATTERY = 0x86;
        public static final int CALIBRATE_SUCCESS = 0x00;
        public static final int CALIBRATE = 0x88;
        public static final int PARAM = 0x87;
        public static final int FILTER_RESET_SUCCESS = 0x8b;
        /**
         * Despite the name, this is a regular expression rather than a prefix: it matches only a
         * whole string of one or more 'F' characters, so "FFFF" matches while "FF00" and the empty
         * string do not.
         */
        public static final String NOTIFY_END_PREFIX = "^[F]+$";
        public static final int FILTER = 0x8A;
        public static final int CALIBRATE_MODE = 0x8D;
    }

    public static final int LOW_BATTERY_NOTIFY = 15;
    //open auto connect Bluetooth device
    public static final boolean IS_OPEN_AUTO_CONNECT = false;
    /**
     * on connecting timeout
     */
    public static final int BLUETOOTH_CONNECTION_TIME_OUT = 15000;
    public static final int BLUETOOTH_SEARCH_TIME_OUT = 10000;
    public static final int
            BLUETOOTH_READ_TIME_OUT = 8000,
            BLUETOOTH_WRITE_TIME_OUT = 10000;
    public static final int
            BLUETOOTH_NOTIFY_TIME_OUT = 10000;
    public static final int SEND_PARAM_COMMAND_TOC = 0x0;
    public static final int SEND_PARAM_COMMAND_TURBIDITY = 0x3;
    public static final int SEND_PARAM_COMMAND_TURBIDITY_K = 0x4;

    /**
     * Evaluates to 120000, eight times the 15000 used for the connection timeout.
     */
    public static final int BLUETOOTH_NOTIFY_HISTORY_TIME_OUT = 120 * 1000;

    /**
     * These four UUIDs use the Bluetooth base UUID form, in which only the leading 16-bit part
     * differs. BLUETOOTH_VERSION_UUID, SERVICE_UUID and the CHARACTERISTIC_ UUIDs are full 128-bit
     * values outside that base.
     */
    public static final String SYSTEM_INFORMATION_UUID = "0000180a-0000-1000-8000-00805f9b34fb";
    public static final String SYSTEM_HARDWARE_VERSION_UUID = "00002a27-0000-1000-8000-00805f9b34fb";
    public static final String SYSTEM_SOFTWARE_VERSION_UUID = "00002a28-0000-1000-8000-00805f9b34fb";
    public static final String SYSTEM_HARDWARE_BRAND_UUID = "00002a24-0000-1000-8000-00805f9b34fb";

    public static final String BLUETOOTH_VERSION_UUID = "400b6a46-51bb-434a-95b1-0d5c9caa7380";

    /**
     * The two names differ only by the ".db" suffix, so they name separate database files.
     */
    public static final String DB_NAME_V3 = "telvemex-tap-db.db";
    public static final String DB_NAME_V2 = "telvemex-tap-db";
    public static final String IS_FIRST = "is_first";
    public static final String MAP_TYPE_GOOGLE = "GOOGLE";
    public static final String PROTOCOL_PREFERENCE = "protocol";
    public static final String SERVICE_UUID = "b8510e22-7500-4608-bafe-6b72c2531e14";
    /**
     * Holds the same version text as CALIBRATION_NEW_VERSION, but the two are independent
     * constants, so changing one leaves the other as it is.
     */
    public static final String FILTER_LIFE_NEW_VERSION = "0.3.6.0";
    public static final String CHARACTERISTIC_READ_UUID = "05f7c53c-67dc-4d35-a4f4-c80caa8e39bd";

    public static final String CHARACTERISTIC_WRITE_UUID = "97af7c9d-a2a5-40a0-a915-68cad5ba086e";
    public static final String CHARACTERISTIC_HISTORY_UUID = "29bf52cf-4cfc-4fbc-939c-40b449d1b775";
    public static final byte[] GET_HISTORY_COMMAND = Converters.getHexBytes("00");
    public static final byte[] GET_QUALITY_COMMAND = new byte[]{0x03, 0x05};
    public static final byte[] SEND_DATE_COMMAND = new byte[]{0x05};
    public static final byte[] SEND_BATTERY_COMMAND = new byte[]{0x06};
    /**
     * String.getBytes() uses the platform default charset, and for these ASCII letters that gives
     * one byte per character.
     */
    public static final byte[] DEVICE_PWD_COMMAND = "telvemex".getBytes();

    public static final byte[] DEVICE_UPDATE_COMMAND = new byte[]{0x6f, 0x00};
    public static final byte[] DEVICE_PARAM_COMMAND = new byte[]{0x07, (byte) 0xff};

    public static final byte[] DEVICE_CALIBRATE_MODE_COMMAND = new byte[]{0x0d};


    public static final byte[] DEVICE_FILTER_COMMAND = new byte[]{0x0a};

    public static final byte[] SEND_PARAM_COMMAND = Converters
            .getHexBytes("08");
    public static final byte[] SEND_RESET_FILTER_COMMAND = Converters
            .getHexBytes("0B");
    public static final String CALIBRATION_NEW_VERSION = "0.3.6.0";

    public static final String SERVER_APP_VERSION = "version";
    /**
     * app无提示最新版本号
     */
    public static final String SERVER_APP_VERSION_NO_PROMPT = "version_no_prompt";
    public static final String LOCAL_INDEX_VERSION = "local_index_version";

    /**
     * 0x18 is decimal 24, which matches the name; VERSION_UNKNOWN's 0xff is the largest unsigned
     * byte value.
     */
    public static final int VERSION_24 = 0x18;
    public static final int VERSION_0 = 0x0;
    public static final int VERSION_UNKNOWN = 0xff;
    public static final int VERSION_24_COD_BLUETOOTH_NOTIFY_COUNT = 4;
    public static final int VERSION_24_BLUETOOTH_PARAM_NOTIFY_COUNT = 4;
    public static final int VERSION_24_BLUETOOTH_NOTIFY_COUNT = 3;
    public static final String LOGIN_QQ_TYPE = "qq";
    public static final String LOGIN_WEBCHAT_TYPE = "weixin";
    public static final String LOGIN_MOBILE_TYPE = "mobile";
    public static final String LOGIN_MAIL_TYPE = "mail";
    public static final String LOGIN_WEIBO_TYPE = "weibo";

    public static final int TAKE_SAMPLE_FAIL_RETRY = 2;
    public static final long TAKE_SAMPLE_FAIL_RETRY_DELAY = 3500;
    /**
     * Declared short while DEFAULT_TIMEOUT_NONE is an int, so code that mixes them widens the
     * short; DEFAULT_TIMEOUT_SAVING_MODE holds the same 60.
     */
    public static final short DEFAULT_TIMEOUT_MIN = 60;

    public static final short DEFAULT_TIMEOUT_FAST_MODE = 300;

    public static final String CHANNEL = "channel";

    public static final float YIBAO_TOC = 0.2f;

    public static final float YIBAO_TURBIDITY = 0.1f;
    public static final int DEFAULT_TIMEOUT_NONE = -1;
    public static final short DEFAULT_TIMEOUT_SAVING_MODE = 60;
    public static final int DEFAULT_BATTERY = -1;
    public static final int MIN_TAKE_SAMPLE_TIME = 3000;
    public static final String VIDEO_MD5 = "VIDEO_MD5";
    public static final String VIDEO_US_MD5 = "VIDEO_US_MD5";

}
