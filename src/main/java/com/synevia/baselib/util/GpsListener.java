/*
 * Location listener that forwards each fix and each provider status change to the callback held in
 * LocationHelper's static field. While that field is null, the call is skipped.
 */
package com.synevia.baselib.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

class GpsListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        if (LocationHelper.callback != null) {
            LocationHelper.callback.onLocationUpdate(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        String statusString = "";
        if (LocationHelper.callback != null) {
            LocationHelper.callback.onGpsStatusChanged(provider, status, extras);
        }
        // Only the three known status values log a message. Any other value returns before
        // logging, although the callback has already been told.
        switch (status) {
            case LocationProvider.AVAILABLE:
                statusString = "当前GPS状态为可见状态";
                break;
            case LocationProvider.OUT_OF_SERVICE:
                statusString = "当前GPS状态为服务区外状态";
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                statusString = "当前GPS状态为暂停服务状态";
                break;
            default:
                return;
        }
        Logger.debug("onStatusChanged", statusString);
    }

    /**
     * Provider enable and disable events are received but do nothing.
     */
    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
