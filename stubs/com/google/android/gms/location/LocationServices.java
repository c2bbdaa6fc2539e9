package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' LocationServices (play-services-location), written for this
 * app. The fused provider hands on to Android's LocationManager: updates come from the GPS and
 * network providers on the main looper, and the last location is the newer of their last known
 * fixes. So fixes a test gives Robolectric's ShadowLocationManager reach the app. Every fix is
 * passed on: the request's intervals and smallest displacement are not applied. As
 * with the real API, a missing location permission throws SecurityException.
 */
public final class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new ManagerBackedApi();

    private LocationServices() {
    }

    private static final class ManagerBackedApi implements FusedLocationProviderApi {

        private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

        // The platform listener registered for each fused listener, so it can be removed again.
        private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

        @Override
        public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            checkConnected(client);
            final LocationManager manager = manager(client);
            removeLocationUpdates(client, listener);
            android.location.LocationListener platformListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // A disconnected client gets no more fixes, as its requests end with it.
                    if (!client.isConnected()) {
                        if (registered.get(listener) == this) {
                            registered.remove(listener);
                        }
                        manager.removeUpdates(this);
                        return;
                    }
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            registered.put(listener, platformListener);
            for (String provider : PROVIDERS) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, 0L, 0f, platformListener, Looper.getMainLooper());
                }
            }
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener platformListener = registered.remove(listener);
            if (platformListener != null) {
                manager(client).removeUpdates(platformListener);
            }
        }

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            checkConnected(client);
            LocationManager manager = manager(client);
            Location newest = null;
            for (String provider : PROVIDERS) {
                if (!manager.getAllProviders().contains(provider)) {
                    continue;
                }
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        private static void checkConnected(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
        }

        private static LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }
}
