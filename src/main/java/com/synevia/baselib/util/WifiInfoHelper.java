/*
 * Captures the current Wi-Fi connection info once at construction, so getSsid reports that
 * snapshot and not later changes.
 */
package com.synevia.baselib.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiInfoHelper {
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;

    public WifiInfoHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
    }

    /**
     * A quoted SSID loses its surrounding quotes, so "\"Home\"" becomes Home. Unquoted SSIDs are
     * returned as they are, and null info gives null.
     */
    public String getSsid() {
        if (wifiInfo != null) {
            int len = wifiInfo.getSSID().length();
            if (wifiInfo.getSSID().startsWith("\"") && wifiInfo.getSSID().endsWith("\"")) {
                return wifiInfo.getSSID().substring(1, len - 1);
            } else {
                return wifiInfo.getSSID();
            }
        }
        return null;
    }
}
