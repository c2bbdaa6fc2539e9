/*
 * Background service that tracks the driver's position with the fused location provider and
 * uploads smoothed coordinates. onStartCommand builds and connects the GoogleApiClient and
 * decrypts the stored user. onConnected then subscribes to location updates. Each accepted fix,
 * whether the cached last location or one from onLocationChanged, goes to isNewLocationAvailable.
 * That method broadcasts the fix, smooths it through KalmanFilter into currentLatLng and, when the
 * smoothed coordinates change, calls wsCallUpdateLatLng to send them through UserDao. While the
 * user is logged in, the service runs in the foreground with a notification, which onDestroy
 * removes.
 */
package com.prinoria.driver.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.prinoria.driver.R;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.pojo.User;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.utils.DebugLog;
import com.prinoria.driver.utils.KalmanFilter;

import de.greenrobot.event.EventBus;

public class LocationHelperService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private static final long MIN_TIME_FOR_UPDATE = 1000 * 60;
    private static final long MIN_DISTANCE_FOR_UPDATE = 10;
    private String TAG = "";

    private User userData;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    /**
     * Last smoothed position, readable from anywhere in the app. It stays null until the first
     * accepted fix.
     */
    public static LatLng currentLatLng;
    /**
     * Holds state across fixes, so each output depends on the earlier inputs as well as the newest
     * one.
     */
    private KalmanFilter kalmanFilter = new KalmanFilter(28.0F);
    private Location lastLocation;
    Location location;
    protected LocationManager locationManager;
    String latitude = "";
    String Longitude = "";
    /**
     * Coordinates last sent to the server. They change only when wsCallUpdateLatLng actually
     * sends, so until then every fix looks new and attempts a send.
     */
    String last_latitude ="";
    String last_longitude ="";
    Runnable myRunnable;
    Handler handler;
    UserDao userDao=new UserDao();



    public LocationHelperService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        // The notification is posted only while the login flag is set; tapping it opens
        // HomeActivity.
        if (PrinoriaDriver.getSharedPref().getBoolean("login")) {
            // The PendingIntent to launch our activity if the user selects this notification
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, HomeActivity.class), 0);
            Notification.Builder notificationBuilder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.prinoria_small_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.location_notification))
                    .setContentIntent(contentIntent).setTicker("location");
            // Notification id 10 keeps the service in the foreground until stopForeground in
            // onDestroy removes it.
            startForeground(10, notificationBuilder.build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("service is start","");
        // The client is built once per service instance; later start commands reuse it.
        if (null == googleApiClient) {
            buildGoogleApiClient();
        }

        // user_data holds AES-encrypted JSON. When the value is empty, parsing is skipped and
        // userData keeps its previous value, which is null on a first start, so no uploads are
        // made.
        if (!PrinoriaDriver.getSharedPref().getString(
                "user_data").equalsIgnoreCase("")) {
            Log.e(TAG, "run: Driver Location Update");
            userData = new Gson()
                    .fromJson(AES.getAes()
                            .decrypt(
                                    PrinoriaDriver.getSharedPref().getString(
                                            "user_data")).trim(),
                            User.class);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The disconnect is wrapped so that a failure there still lets stopForeground run.
        try{
            if (null != googleApiClient) {
                googleApiClient.disconnect();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        stopForeground(true);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }
    protected synchronized void buildGoogleApiClient() {

        // Without Google Play Services no client is created, so no location updates ever arrive.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            googleApiClient = new GoogleApiClient.Builder(this).addApi(
                    LocationServices.API).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            if (!googleApiClient.isConnected() || !googleApiClient.isConnecting()) {
                googleApiClient.connect();
            }
        } else {
            Log.e(TAG, "unable to connect to google play services.");
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Requests high-accuracy fixes every 5 seconds and counts any movement over 0.1 metres.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(0.1F);

        // If neither fine nor coarse location permission is granted, the method returns before
        // subscribing and the service stays idle.
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        // The cached fix passes through the same accuracy check as live updates, so a recent
        // position is used without waiting for the first callback.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        // Accuracy is a radius in metres. Fixes of 150 or more are dropped, and so are those
        // reporting exactly 0, which means no accuracy is available. For example, 40 passes, while
        // 200 and 0 are ignored.
        if (lastLocation != null && lastLocation.getAccuracy() < 150
                && !(lastLocation.getAccuracy() == 0)) {
            Log.e(TAG, "run: connect Location Update");
            isNewLocationAvailable(lastLocation);
        }


    }

    @Override
    public void onLocationChanged(Location location) {


        if (location.getAccuracy() < 150 && !(location.getAccuracy() == 0)) {
            Log.e(TAG, "run: accurate Location Update");
            isNewLocationAvailable(location);

        }
    }
    /**
     * The raw fix goes on EventBus before filtering. The raw coordinates, not the smoothed ones,
     * are saved to shared preferences for every non-null fix.
     */
    public void isNewLocationAvailable(Location newLocation) {
        if (null != newLocation) {
            EventBus.getDefault().post(newLocation);
            currentLatLng = kalmanFilter.process(newLocation.getLatitude(),
                    newLocation.getLongitude(), newLocation.getAccuracy(),
                    newLocation.getTime());

            // Coordinates are compared as strings, so a change in the last printed digit counts as
            // movement and triggers a send.
            latitude=currentLatLng.latitude+"";
            Longitude=currentLatLng.longitude+"";

            // A call goes out when the filtered latitude or longitude string differs from the last
            // value sent.
            if(!latitude.equalsIgnoreCase(last_latitude) || !Longitude.equalsIgnoreCase(last_longitude)){
                wsCallUpdateLatLng();
            }
            PrinoriaDriver.getSharedPref().putString("latitude",String.valueOf(newLocation.getLatitude()));
            PrinoriaDriver.getSharedPref().putString("longitude",String.valueOf(newLocation.getLongitude()));
        }
    }


    public void wsCallUpdateLatLng(){
        // Nothing is sent until onStartCommand has loaded a user that has an id.
        if (null != userData && null != userData.getId() && null != currentLatLng) {
            String id = userData.getId();
            // The last-sent values are updated before the call, whatever its result. A failed
            // upload is therefore not retried until the smoothed coordinates change again.
            last_latitude = String.valueOf(currentLatLng.latitude);
            last_longitude = String.valueOf(currentLatLng.longitude);
            DebugLog.i("Update location");

            userDao.updateLatlong(
                    getApplicationContext(), id,
                    String.valueOf(currentLatLng.latitude),
                    String.valueOf(currentLatLng.longitude),
                    new TaskCompleteListener<UserResponse>() {
                        // The server's reply is ignored, whether it succeeds or fails.
                        @Override
                        public void onSuccess(UserResponse success) {

                        }

                        @Override
                        public void onFailure(ExceptionType exceptionType, UserResponse faiure) {

                        }
                    });
        }
    }

}
