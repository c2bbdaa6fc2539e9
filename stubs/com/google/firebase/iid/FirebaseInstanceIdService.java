package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's FirebaseInstanceIdService (firebase-iid), written for this app: a
 * Service the app extends to hear of new tokens through onTokenRefresh(). Nothing here refreshes
 * tokens, so only a caller (e.g. a test) calls it.
 */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
