package com.prinoria.driver;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.messaging.RemoteMessage;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dialog.RideRequestDialog;
import com.prinoria.driver.fcm.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import static org.robolectric.Shadows.shadowOf;

/**
 * Opens Home for a logged-in driver with location on and a fix given, and delivers pushes the way
 * the host does.
 */
public abstract class HomeTestBase extends ServerTestBase {

    static final double LAT = 25.2854;
    static final double LNG = 51.5310;

    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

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

    @After
    public void closeScreens() {
        // Destroying unregisters the screens from EventBus, which outlives the test.
        for (ActivityController<HomeActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    /** Lets the clock run, frame by frame, for the time given. */
    static void runFor(Duration time) {
        long frames = time.toMillis() / ShadowChoreographer.getFrameDelay().toMillis();
        for (long i = 0; i < frames; i++) {
            idle();
        }
    }

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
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

    /** Opens Home and waits for its check for a ride in progress (which stores order_data). */
    HomeActivity openHome() throws Exception {
        PrinoriaDriver.getSharedPref().remove("order_data");
        giveFix(fix(LAT, LNG, 10));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(controller);
        waitFor("the check for a ride in progress", () -> !PrinoriaDriver.getSharedPref().getString("order_data").isEmpty());
        return controller.get();
    }

    void close(HomeActivity activity) {
        for (ActivityController<HomeActivity> controller : new ArrayList<>(opened)) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                opened.remove(controller);
            }
        }
        idle();
    }

    static Fragment screen(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.homePlaceHolder);
    }

    static GoogleMap map(Fragment screen) {
        SupportMapFragment mapFragment = (SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map);
        return mapFragment == null ? null : mapFragment.getMap();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
