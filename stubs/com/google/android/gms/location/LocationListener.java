package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services' fused LocationListener (play-services-location), written for
 * this app.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
