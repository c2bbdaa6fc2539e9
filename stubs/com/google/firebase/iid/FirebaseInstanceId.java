package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId (firebase-iid), written for this app. There is no
 * Firebase backend here: the token is a random id made on first use and kept in the app's own
 * SharedPreferences file "firebase_iid_standin", so it stays the same for one install. The
 * context is the running application, found through android.app.ActivityThread; without one
 * (plain JVM code) getToken() gives null, as the real one does before a token exists.
 */
public class FirebaseInstanceId {

    private static final String PREFS = "firebase_iid_standin";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        Context context = currentApplication();
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = "standin-" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    private static Context currentApplication() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) application;
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
