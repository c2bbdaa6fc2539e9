package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Google Maps Android API's MapsInitializer (play-services-maps), written for
 * this app. There is nothing to load here, so it always succeeds.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
