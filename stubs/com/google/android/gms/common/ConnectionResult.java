package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult (play-services-basement), written for this
 * app: the outcome of a Play services check or connection. Here only SUCCESS is ever answered.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
}
