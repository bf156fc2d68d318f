// Stand-in for Baidu Location's BDLocationListener (com.baidu.location), written from this app's
// callers. LocationClient calls it on the main thread; null means the fix failed.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
