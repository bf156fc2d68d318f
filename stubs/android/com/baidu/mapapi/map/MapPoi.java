// Stand-in for the Baidu Map SDK's MapPoi (com.baidu.mapapi.map), written from this app's callers:
// a place label tapped on the map. This stand-in's map draws no place labels, so none is reported.
package com.baidu.mapapi.map;

public class MapPoi {
}
