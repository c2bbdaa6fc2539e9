/*
 * Handles each incoming Firebase data message. It parses the JSON under the "message" key into a
 * PushResponse, picks the Arabic or default text from the stored language, then routes it. When
 * the current activity is a HomeActivity flagged active, the response goes straight to that
 * activity with openNotification cleared. Otherwise a tray notification is posted; a "placeorder"
 * flag also wakes the screen, lifts the keyguard and starts SplashActivity, and the response is
 * passed to HomeActivity.setPushResponse with openNotification set true. The msg and pushResponse
 * fields hold the current message and are overwritten on every call.
 */
package com.prinoria.driver.fcm;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prinoria.driver.R;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.activity.SplashActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.pojo.PushResponse;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Set by sendNotification each time it runs; the new-order path gets its own local manager
     * instead.
     */
    NotificationManager notificationManager;
    /**
     * State of the message being handled; each onMessageReceived call replaces both, so a later
     * message overwrites an earlier one.
     */
    String msg;
    PushResponse pushResponse;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {

            // The payload's "message" entry is itself a JSON string; malformed JSON throws
            // JsonSyntaxException, which the catch below logs, so nothing is shown or forwarded
            // for that message.
            pushResponse = new Gson().fromJson(remoteMessage.getData().get("message"), PushResponse.class);
            // Arabic text is chosen only when the stored language equals "ar", ignoring case; any
            // other value uses the default message. A payload without a response has no message;
            // the paths below check pushResponse before they use it.
            if (pushResponse == null) {
                msg = null;
            } else if (PrinoriaDriver.getSharedPref().getString("language").equalsIgnoreCase("ar")) {
                msg = pushResponse.getMessage_ar();

            } else {
                msg=pushResponse.getMessage();
            }
            RemoteMessage.Notification notification = remoteMessage.getNotification();

            // Direct delivery needs both conditions: the application's current activity is a
            // HomeActivity and the static activeornot flag is true.
            if (PrinoriaDriver.currentActivity instanceof HomeActivity) {
                if (HomeActivity.activeornot) {

                    HomeActivity activity = (HomeActivity) PrinoriaDriver.currentActivity;
                    // Cleared because the activity takes this push itself and no tray notification
                    // is posted on this path.
                    HomeActivity.openNotification = false;
                    activity.manageNotifications(pushResponse);

                } else {
                    if (pushResponse != null) {
                        // Flag matching ignores case, so "PlaceOrder" and "placeorder" both take
                        // the new-order path; every other flag gets the plain notification with id
                        // 1.
                        if (pushResponse.getFlag().equalsIgnoreCase("placeorder")) {
                            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                            KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                            // Lifting the keyguard lets the SplashActivity started below appear
                            // over the lock screen.
                            lock.disableKeyguard();

                            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time, and
                            // ON_AFTER_RELEASE keeps it on briefly after release, which comes
                            // after the ride request's 20-second countdown; Home keeps the screen
                            // on itself while it is in front.
                            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock screenWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
                            // The timed acquire makes the lock release itself after 20000 ms, that
                            // is 20 seconds, with no explicit release call.
                            screenWakeLock.acquire(20000);

                            // Both steps run: first the tray notification with the ride sound,
                            // then SplashActivity is started in a new task.
                            sendNotificationForNewOrder(msg);
                            launchActivity();

                        } else {
                            sendNotification(msg);
                        }
                    }
                    // These two assignments run whether or not a notification was posted above,
                    // including when the response is null.
                    HomeActivity.openNotification = true;
                    HomeActivity.setPushResponse(pushResponse);
                }
            } else {
                // Same handling as the inactive-Home branch, used when any other activity is
                // current or none is recorded, since instanceof is false for null.
                if (pushResponse != null) {
                    if (pushResponse.getFlag().equalsIgnoreCase("placeorder")) {
                        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                        lock.disableKeyguard();

                        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                        @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock screenWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
                        // Released, as above, after the ride request's countdown.
                        screenWakeLock.acquire(20000);

                        sendNotificationForNewOrder(msg);
                        launchActivity();

                    } else {
                        sendNotification(msg);
                    }
                }
                HomeActivity.openNotification = true;
                HomeActivity.setPushResponse(pushResponse);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a generic notification with id 1, so each one replaces the previous generic
     * notification but leaves the new-order one (id 2) in place; tapping opens SplashActivity and
     * auto-cancel removes it.
     */
    void sendNotification(String msg) {
        notificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        // The device's default notification tone, unlike the new-order path, which plays the app's
        // own ride sound.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, SplashActivity.class), 0);

        // BigTextStyle shows the whole message when expanded, while setContentText gives the
        // collapsed one-line form.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.prinoria_small_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentText(msg)
                        .setContentIntent(contentIntent)
                        .setSound(soundUri)
                        .setAutoCancel(true);

        notificationManager.notify(1, mBuilder.build());
    }

    /**
     * Builds the ride-request notification with id 2; unlike sendNotification it sets
     * openNotification, adds vibration and plays the bundled ride sound.
     */
    private void sendNotificationForNewOrder(String msg) {
        NotificationManager systemService = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, SplashActivity.class), 0);

        HomeActivity.openNotification = true;

        Notification notification =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.prinoria_small_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentText(msg)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .build();

        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ride);

        systemService.notify(2, notification);


    }

    /**
     * Returns 1000 to 9998: nextInt(8999) yields 0 to 8998 and adding 1000 shifts that, so 0 gives
     * 1000 and 8998 gives 9998. A new Random is made on every call.
     */
    public int generateRandom() {
        Random random = new Random();
        return random.nextInt(8999) + 1000;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because a service, not an activity, is starting this
     * activity.
     */
    public void launchActivity() {
        Intent activity = new Intent(this, SplashActivity.class);
        activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activity);
    }

}
