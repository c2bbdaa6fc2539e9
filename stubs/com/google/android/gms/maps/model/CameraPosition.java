package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API's CameraPosition (play-services-maps), written for
 * this app: where the map camera looks (target), its zoom and bearing. The map keeps no camera,
 * so the Builder drops them.
 */
public final class CameraPosition {

    public static final class Builder {

        public Builder target(LatLng target) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public Builder bearing(float bearing) {
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition();
        }
    }
}
