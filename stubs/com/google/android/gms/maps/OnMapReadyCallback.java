package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps Android API's OnMapReadyCallback (play-services-maps), written for
 * this app.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
