// Stand-in for the Baidu Map SDK's Marker (com.baidu.mapapi.map), written from this app's callers:
// a point on the map drawn with its icon, carrying an extra Bundle.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private BitmapDescriptor icon;
    private Bundle extraInfo;
    final boolean draggable;
    final MarkerOptions.MarkerAnimateType animateType;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, boolean draggable,
           MarkerOptions.MarkerAnimateType animateType) {
        super(map);
        this.position = position;
        this.icon = icon;
        this.draggable = draggable;
        this.animateType = animateType;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.changed();
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
