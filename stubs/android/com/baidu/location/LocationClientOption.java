// Stand-in for Baidu Location's LocationClientOption (com.baidu.location), written from this app's
// callers: what a LocationClient is asked for. scanSpan >= 1000 ms repeats the fix at that
// interval; below that each start()/requestLocation() gives one fix. The address (city, street)
// and the place list are filled only when asked for. openGps, coorType, locationMode and
// isNeedLocationDescribe are kept but change nothing here: the fix comes from a setting (see
// LocationClient).
package com.baidu.location;

public class LocationClientOption {
    public boolean openGps;
    public int scanSpan;
    public String coorType;
    private boolean isNeedAddress;
    private boolean isNeedLocationDescribe;
    private boolean isNeedLocationPoiList;
    private LocationMode locationMode;

    public enum LocationMode {
        Battery_Saving
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public boolean isIsNeedAddress() {
        return isNeedAddress;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isIsNeedLocationDescribe() {
        return isNeedLocationDescribe;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public boolean isIsNeedLocationPoiList() {
        return isNeedLocationPoiList;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
