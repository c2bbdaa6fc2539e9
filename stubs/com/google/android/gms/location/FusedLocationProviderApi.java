package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' FusedLocationProviderApi (play-services-location), written
 * for this app; LocationServices.FusedLocationApi is the one implementation.
 */
public interface FusedLocationProviderApi {

    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);

    Location getLastLocation(GoogleApiClient client);
}
