package com.prinoria.driver;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.firebase.messaging.RemoteMessage;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.dialog.RideRequestDialog;
import com.prinoria.driver.fcm.MyFirebaseMessagingService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens Home for a logged-in driver with location on and a fix given, and delivers pushes the way
 * the host does.
 */
public abstract class HomeTestBase extends ServerTestBase {

    static final double LAT = 25.2854;
    static final double LNG = 51.5310;

    @Before
    public void deviceReady() {
        // The ride sounds play on Robolectric's media player, which needs to be told about them.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setLocationEnabled(true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomeActivity.openNotification = false;
        // Frames come only as the clock moves (see idle), so the ride request's 20-second
        // countdown does not run out within one idle.
        ShadowChoreographer.setPaused(true);
    }

    /** Lets the clock run, frame by frame, for the time given. */
    static void runFor(Duration time) {
        long frames = time.toMillis() / ShadowChoreographer.getFrameDelay().toMillis();
        for (long i = 0; i < frames; i++) {
            idle();
        }
    }

    static Location fix(double lat, double lng, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    static void giveFix(Location location) {
        shadowOf(locationManager()).simulateLocation(location);
        idle();
    }

    /** Opens Home with the device's first fix given. */
    @Override
    HomeActivity openHome() throws Exception {
        giveFix(fix(LAT, LNG, 10));
        return super.openHome();
    }

    static RideRequestDialog rideRequest(HomeActivity activity) {
        RideRequestDialog dialog = (RideRequestDialog) activity.getFragmentManager().findFragmentByTag(RideRequestDialog.class.getName());
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    static void push(Map<String, String> data) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());
        idle();
    }

    /** A placeorder push reaching Home in front, up to the request popup. */
    RideRequestDialog rideRequestInFront(HomeActivity activity, String driverId) throws Exception {
        push(server.placeOrder(driverId));
        waitFor("the ride request", () -> rideRequest(activity) != null);
        return rideRequest(activity);
    }
}
