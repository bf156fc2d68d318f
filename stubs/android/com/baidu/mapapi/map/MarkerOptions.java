// Stand-in for the Baidu Map SDK's MarkerOptions (com.baidu.mapapi.map), written from this app's
// callers. draggable and animateType are kept on the Marker but this stand-in's map neither drags
// nor animates markers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean draggable;
    private MarkerAnimateType animateType;

    public enum MarkerAnimateType {
        none, grow
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        this.animateType = animateType;
        return this;
    }

    @Override
    Overlay create(BaiduMap map) {
        if (position == null || icon == null) {
            throw new IllegalArgumentException("a marker needs a position and an icon");
        }
        return new Marker(map, position, icon, draggable, animateType);
    }
}
