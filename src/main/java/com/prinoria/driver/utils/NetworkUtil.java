package com.prinoria.driver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prinoria.driver.application.PrinoriaDriver;

/**
 * Connectivity check through the application context, so callers need no Context of their own.
 */
public class NetworkUtil {

    /**
     * True when the active network is connected or connecting. Needs PrinoriaDriver to be created.
     */
    public static boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) PrinoriaDriver.getGetApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
