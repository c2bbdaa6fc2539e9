package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API's BitmapDescriptor (play-services-maps), written for
 * this app: names the image of a marker. Here it only keeps the drawable resource id it was made
 * from; nothing is decoded.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource id given to BitmapDescriptorFactory.fromResource. */
    public int getResourceId() {
        return resourceId;
    }
}
