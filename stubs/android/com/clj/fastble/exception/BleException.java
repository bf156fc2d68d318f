// Stand-in for FastBle 2.3.x (com.clj.fastble): the failure a BleManager operation reports.
package com.clj.fastble.exception;

public class BleException {

    /** The operation got no answer within the operate or connect timeout. */
    public static final int ERROR_CODE_TIMEOUT = 100;
    /** The Bluetooth stack answered with a GATT status other than success. */
    public static final int ERROR_CODE_GATT = 101;
    /** Any other failure: not connected, no such characteristic, the call was refused. */
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "' }";
    }
}
