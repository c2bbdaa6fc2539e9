package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (play-services-base), written for this app: names an
 * API a GoogleApiClient is built with, such as LocationServices.API.
 */
public final class Api {
}
