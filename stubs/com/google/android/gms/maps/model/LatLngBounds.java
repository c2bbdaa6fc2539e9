package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API's LatLngBounds (play-services-maps), written for this
 * app: the smallest latitude/longitude box around the points given to its Builder. The map keeps
 * no camera to frame it with, so only whether a point was given is kept.
 */
public final class LatLngBounds {

    public static final class Builder {
        private boolean empty = true;

        public Builder include(LatLng point) {
            empty = false;
            return this;
        }

        /**
         * @throws IllegalStateException when no point was included
         */
        public LatLngBounds build() {
            if (empty) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds();
        }
    }
}
