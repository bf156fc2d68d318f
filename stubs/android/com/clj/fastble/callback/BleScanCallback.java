// Stand-in for FastBle 2.3.x (com.clj.fastble): results of BleManager.scan, on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /** Each matching device once per scan. */
    public abstract void onScanning(BleDevice bleDevice);

    /** The devices reported by onScanning, when the scan times out or is cancelled. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
