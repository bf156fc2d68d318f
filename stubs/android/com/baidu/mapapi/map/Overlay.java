// Stand-in for the Baidu Map SDK's Overlay (com.baidu.mapapi.map), written from this app's callers:
// something added to a BaiduMap with addOverlay.
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }
}
