package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest (play-services-location), written for this
 * app: takes the wishes a caller states for its location updates. LocationServices passes on
 * every fix, so none of them is kept.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setMaxWaitTime(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        return this;
    }
}
