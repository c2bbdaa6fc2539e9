package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API's Marker (play-services-maps), written for this app: a
 * marker on a GoogleMap. remove() takes it off the map it was added to.
 */
public final class Marker {

    /** Called by remove(); the map drops the marker from its list. */
    public interface RemoveHook {
        void onRemove(Marker marker);
    }

    private final RemoveHook removeHook;
    private final BitmapDescriptor icon;
    private LatLng position;
    private float rotation;

    public Marker(MarkerOptions options, RemoveHook removeHook) {
        this.removeHook = removeHook;
        this.icon = options.getIcon();
        this.position = options.getPosition();
        this.rotation = options.getRotation();
    }

    public void remove() {
        if (removeHook != null) {
            removeHook.onRemove(this);
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    /** The icon it was made with (for tests). */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
