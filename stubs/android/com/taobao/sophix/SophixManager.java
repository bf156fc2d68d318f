// Stand-in for Aliyun Sophix's SophixManager (com.taobao.sophix), written from this app's callers.
// There is no patch server here, so a query always finds no patch; it is logged and nothing loads.
package com.taobao.sophix;

import android.util.Log;

public class SophixManager {
    private static final String TAG = "Sophix";
    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
        Log.i(TAG, "queryAndLoadNewPatch: no patch server, no new patch");
    }
}
