package com.prinoria.driver.utils;

import android.util.Log;

/**
 * Logs under the app's tag, Common.TAG.
 */
public class DebugLog {

    public static void e(String message) {
        Log.e(Common.TAG, message);
    }

    public static void i(String message) {
        Log.i(Common.TAG, message);
    }
}
