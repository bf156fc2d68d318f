// Stand-in for Baidu Location's LocationClient (com.baidu.location), written from this app's
// callers. There is no location engine here: each fix is read, when it is delivered, from these
// Java system properties (set them with -D or System.setProperty):
//   stub.location.lat, stub.location.lng   coordinates in degrees (both required)
//   stub.location.radius                   accuracy in metres (default 0)
//   stub.location.city, stub.location.street, stub.location.streetNumber   the address
//   stub.location.pois                     places, "name:rank;name:rank" (rank a number)
// Without a valid lat/lng the fix fails and the listeners get null, the case each caller handles.
// Listeners are called on the main thread after start() and requestLocation(), again every
// scanSpan ms while started when scanSpan >= 1000, and no more after stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable fix = this::deliver;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(fix);
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = readFix(option);
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
        if (started && option.scanSpan >= 1000) {
            handler.removeCallbacks(fix);
            handler.postDelayed(fix, option.scanSpan);
        }
    }

    static BDLocation readFix(LocationClientOption option) {
        BDLocation location = new BDLocation();
        try {
            location.latitude = Double.parseDouble(System.getProperty("stub.location.lat", ""));
            location.longitude = Double.parseDouble(System.getProperty("stub.location.lng", ""));
        } catch (NumberFormatException e) {
            return null;
        }
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        location.radius = Float.parseFloat(System.getProperty("stub.location.radius", "0"));
        if (option.isIsNeedAddress()) {
            location.city = System.getProperty("stub.location.city");
            location.street = System.getProperty("stub.location.street");
            location.streetNumber = System.getProperty("stub.location.streetNumber");
        }
        if (option.isIsNeedLocationPoiList()) {
            location.poiList = new ArrayList<>();
            for (String entry : System.getProperty("stub.location.pois", "").split(";")) {
                int colon = entry.lastIndexOf(':');
                if (colon > 0) {
                    location.poiList.add(new Poi(entry.substring(0, colon),
                            Double.parseDouble(entry.substring(colon + 1))));
                }
            }
        }
        return location;
    }
}
