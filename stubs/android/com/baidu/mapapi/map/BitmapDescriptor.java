// Stand-in for the Baidu Map SDK's BitmapDescriptor (com.baidu.mapapi.map), written from this app's
// callers: a marker image. This stand-in's map draws a marker as a dot of the image's colour.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }
}
