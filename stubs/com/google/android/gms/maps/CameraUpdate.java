package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps Android API's CameraUpdate (play-services-maps), written for this
 * app: a camera move made by CameraUpdateFactory and given to GoogleMap.animateCamera. The map
 * keeps no camera, so it carries nothing.
 */
public final class CameraUpdate {

    CameraUpdate() {
    }
}
