/*
 * Holds a latitude/longitude pair compared bit for bit; unlike the Maps API, it neither clamps
 * latitude nor wraps longitude.
 */
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API's LatLng (play-services-maps), written for this app:
 * an immutable latitude/longitude pair in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
    }

    @Override
    public int hashCode() {
        long lat = Double.doubleToLongBits(latitude);
        long lng = Double.doubleToLongBits(longitude);
        return 31 * (int) (lat ^ (lat >>> 32)) + (int) (lng ^ (lng >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
