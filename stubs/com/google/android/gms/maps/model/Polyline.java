package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Maps Android API's Polyline (play-services-maps), written for this app:
 * a line drawn on a GoogleMap. remove() takes it off the map it was added to.
 */
public final class Polyline {

    /** Called by remove(); the map drops the line from its list. */
    public interface RemoveHook {
        void onRemove(Polyline polyline);
    }

    private final RemoveHook removeHook;
    private final List<LatLng> points;

    public Polyline(PolylineOptions options, RemoveHook removeHook) {
        this.removeHook = removeHook;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
    }

    public void remove() {
        if (removeHook != null) {
            removeHook.onRemove(this);
        }
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
