// Stand-in for the Baidu Map SDK's MapStatusUpdate (com.baidu.mapapi.map), written from this app's
// callers: a change of map status for BaiduMap.animateMapStatus.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
