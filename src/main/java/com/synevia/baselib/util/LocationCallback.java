/*
 * Receives events from LocationHelper: the last known fix once at start, then each update and each
 * status change.
 */
package com.synevia.baselib.util;

import android.location.Location;
import android.os.Bundle;

public interface LocationCallback {
    void onLastKnownLocation(Location location);

    void onLocationUpdate(Location location);

    void onGpsStatusChanged(String provider, int status, Bundle extras);

}
