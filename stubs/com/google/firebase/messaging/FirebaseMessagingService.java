package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's FirebaseMessagingService (firebase-messaging), written for this app: a
 * Service the app extends to receive push messages through onMessageReceived(RemoteMessage).
 * There is no push channel here; a caller (e.g. a test) hands a RemoteMessage in directly.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
