package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps Android API's UiSettings (play-services-maps), written for this
 * app: takes the switches the app sets. Nothing is drawn, so they are dropped.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
