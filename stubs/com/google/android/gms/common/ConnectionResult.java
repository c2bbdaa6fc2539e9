package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult (play-services-basement), written for this
 * app: the outcome of a Play services check or connection.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }
}
