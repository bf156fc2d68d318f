// Stand-in for the Baidu Map SDK's OverlayOptions (com.baidu.mapapi.map), written from this app's
// callers: the description BaiduMap.addOverlay builds an Overlay from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create(BaiduMap map);
}
