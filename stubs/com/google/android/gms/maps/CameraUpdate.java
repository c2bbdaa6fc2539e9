package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the Google Maps Android API's CameraUpdate (play-services-maps), written for this
 * app: a camera move made by CameraUpdateFactory and applied by GoogleMap.animateCamera. Either
 * a whole new position, or a box to frame, which moves the target to the box's centre and keeps
 * the zoom (nothing is laid out here to fit the box to).
 */
public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(bounds.getCenter(), current.zoom, current.tilt, 0f);
    }

    /** The box to frame, or null for a position update (for tests). */
    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }
}
