package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Maps Android API's GoogleMap (play-services-maps), written for this app.
 * Nothing is drawn: the map keeps its markers and polylines and answers for them through getters
 * so that tests can see what the app put on the map. Camera moves, map type, padding and UI
 * switches are taken and dropped. Call it on the main thread.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnMapLoadedCallback mapLoadedCallback;

    public GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Marker.RemoveHook() {
            @Override
            public void onRemove(Marker removed) {
                markers.remove(removed);
            }
        });
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, new Polyline.RemoveHook() {
            @Override
            public void onRemove(Polyline removed) {
                polylines.remove(removed);
            }
        });
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and polyline. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        for (Polyline polyline : new ArrayList<>(polylines)) {
            polyline.remove();
        }
    }

    public void animateCamera(CameraUpdate update) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * The map counts as loaded from the start, so the callback is posted to the main thread at
     * once. Setting another before it ran replaces it; null cancels it.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapLoadedCallback pending = mapLoadedCallback;
                mapLoadedCallback = null;
                if (pending != null) {
                    pending.onMapLoaded();
                }
            }
        });
    }

    /** Markers now on the map, oldest first (for tests). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Polylines now on the map, oldest first (for tests). */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }
}
