/*
 * Static helper that runs one location subscription at a time. startLocationUpdates stores the
 * callback and the manager in static fields, delivers the last known fix if there is one, and
 * registers a shared GpsListener. That listener reads the callback field to forward later events.
 * stopLocationUpdates unregisters the listener and drops the manager.
 */
package com.synevia.baselib.util;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class LocationHelper {
    /**
     * Package-visible so GpsListener can read it on each event.
     */
    static LocationCallback callback; //Receives location updates
    private static LocationManager locationManager;
    private static GpsListener gpsListener; //Holder for locationListener


    public static void stopLocationUpdates() {
        if (locationManager != null) {
            if (gpsListener != null) {
                locationManager.removeUpdates(gpsListener);
                gpsListener = null;
            }
            locationManager = null;
        }
    }

    /**
     * The result of the settings screen comes back to the fragment's onActivityResult with
     * requestcode.
     */
    public static void openLocationSettings(Fragment fragment, int requestcode) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),requestcode);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

   public static boolean startLocationUpdates(Context context, long minTime, long minDistance, LocationCallback callback) { //Context is needed to register for location updates
        // A null callback returns false before any static state changes. A disabled location
        // setting returns false after the manager and callback have already been stored.
        if (callback == null) return false;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationHelper.callback = callback;

       if (!isLocationEnabled(context)) return false;

        // The true flag limits the choice to enabled providers that match createCriteria.
        String bestProvider = locationManager.getBestProvider(createCriteria(), true);
        Location location = locationManager.getLastKnownLocation(bestProvider);

        if (location != null) callback.onLastKnownLocation(location);
        // The listener is created once and reused, so a repeated start registers the same object
        // again with the new provider and intervals.
        if (gpsListener == null)
            gpsListener = new GpsListener();
        locationManager.requestLocationUpdates(bestProvider, minTime, minDistance, gpsListener);
        return true;
    }

    private static Criteria createCriteria() {
        Criteria result = new Criteria();
        result.setAccuracy(Criteria.ACCURACY_FINE);//higher accuracy
        result.setSpeedRequired(false); //speed is not necessary
        result.setCostAllowed(false); //avoid extra fees
        result.setBearingRequired(false); //getBearing() is not necessary
        result.setAltitudeRequired(false); //not interested in altitude
        result.setPowerRequirement(Criteria.POWER_LOW);
        return result;
    }

}
