package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API's MarkerOptions (play-services-maps), written for this
 * app: the settings of a marker before GoogleMap.addMarker makes it. Anchor, draggable and flat
 * are taken and dropped.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private float rotation;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getRotation() {
        return rotation;
    }
}
