package org.telvemex.desktop.deploy;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi network the phone is on, as the provisioning task needs it.
 */
public class SkylabWifiAdmin {

    private final WifiManager wifiManager;

    public SkylabWifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The BSSID ("aa:bb:cc:dd:ee:ff") of the access point the phone is connected to, or null when
     * it is on none.
     */
    public String getWifiConnectedBssid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }
}
