// Stand-in for FastBle 2.3.x (com.clj.fastble): which devices BleManager.scan reports, and for how long.
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {

    private UUID[] serviceUuids;
    private String[] deviceNames;
    private boolean fuzzy;
    private boolean autoConnect;
    private long scanTimeOut = 10000;

    /** Only devices advertising one of these services; null or empty: any. */
    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    /** Only devices with one of these names; null or empty: any. */
    public String[] getDeviceNames() {
        return deviceNames;
    }

    /** A name matches when it contains one of the names (true) or equals one (false). */
    public boolean isFuzzy() {
        return fuzzy;
    }

    /** The autoConnect argument of BluetoothDevice.connectGatt. */
    public boolean isAutoConnect() {
        return autoConnect;
    }

    /** A scan stops by itself after this many ms; 0 or less: only cancelScan stops it. */
    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {

        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setServiceUuids(UUID[] uuids) {
            config.serviceUuids = uuids;
            return this;
        }

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.deviceNames = names;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            config.autoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
