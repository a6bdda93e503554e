package com.synevia.phnixhome.view.addDev;

import android.location.Location;
import android.os.Bundle;

import com.synevia.baselib.util.CoordinateTransform;
import com.synevia.baselib.util.LocationCallback;
import com.synevia.baselib.util.LocationHelper;
import com.synevia.baselib.util.Logger;

/**
 * Location callback for the scan-success screen. The first location change reports the connect
 * result once.
 */
class ScanSuccessLocationListener implements LocationCallback {
    final AddDevScanSuccessFragment fragment;

    ScanSuccessLocationListener(AddDevScanSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastKnownLocation(Location location) {
        // The last known location is only logged.
        Logger.info(AddDevScanSuccessFragment.TAG, "getlastlocation: " + location.getProvider());
    }

    @Override
    public void onGpsStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onLocationUpdate(Location location) {
        Logger.info(AddDevScanSuccessFragment.TAG, "locationChange: " + location.getProvider());
        Logger.info(AddDevScanSuccessFragment.TAG, "zuobiao: " + location.getLatitude() + " " + location.getLongitude());
        // Longitude goes first. The two results are logged in returned order.
        double[] res = CoordinateTransform.transform(location.getLongitude(), location.getLatitude());
        Logger.info(AddDevScanSuccessFragment.TAG, "zuobiao2: " + res[0] + " " + res[1]);
        // Updates stop at the first fix, so the bind is sent once, with empty county and address.
        LocationHelper.stopLocationUpdates();
        fragment.presenter.bindDevice(fragment.deviceModel, "", "");
    }
}
