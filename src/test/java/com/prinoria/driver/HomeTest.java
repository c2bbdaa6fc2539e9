/*
 * Drives the driver's home screen in Robolectric against the test server. Each test adds a driver
 * to the server, logs in, opens Home, then checks the map marker, the texts and the fields the
 * server holds for that driver. Small helpers read the first map marker and the service status and
 * update count the server keeps. The location test starts LocationHelperService by hand and feeds
 * it GPS fixes of different accuracy through the shadow location manager. It checks which fixes
 * reach the server and the ride screen's car marker, and destroys the service in a finally block.
 */
package com.prinoria.driver;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.fragment.ArrivedRideFragment;
import com.prinoria.driver.services.LocationHelperService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends HomeTestBase {

    /**
     * Returns the first marker on the fragment's map, or null while the map or its markers are not
     * there yet, so it can serve as a waitFor condition.
     */
    private static Marker driverMarker(Fragment home) {
        GoogleMap map = map(home);
        return map == null || map.getMarkers().isEmpty() ? null : map.getMarkers().get(0);
    }

    /**
     * The cast assumes the server stores the status as a String, compared below with Online and
     * Offline.
     */
    private static String service(String driverId) {
        return (String) server.driver(driverId).get("service");
    }

    /**
     * Unboxes the Integer the server keeps for the driver, so each fix that reaches the server
     * raises it by one.
     */
    private static int locationUpdates(String driverId) {
        return (Integer) server.driver(driverId).get("location_updates");
    }

    @Test
    public void homeShowsTheDriverOnTheMapWithTheServersStatus() throws Exception {
        String id = server.addDriver("Sami", "7700000101", "123456");
        logIn(id);
        Fragment home = shown(openHome());
        // The marker and texts are checked only once the map shows a marker.
        waitFor("the driver's marker", () -> driverMarker(home) != null);

        Marker marker = driverMarker(home);
        assertEquals(LAT, marker.getPosition().latitude, 1e-9);
        assertEquals(LNG, marker.getPosition().longitude, 1e-9);
        // A driver just added to the server is offline, so the icon and all three texts show that
        // state.
        assertEquals(R.drawable.driver_offline, marker.getIcon().getResourceId());
        assertEquals("Hello Sami", text(home.getView(), R.id.tvUserName));
        assertEquals("Offline", text(home.getView(), R.id.tvOffline));
        assertEquals("Free", text(home.getView(), R.id.textViewStatus));
    }

    @Test
    public void goOnlineThenOfflineOnlyAfterYes() throws Exception {
        String id = server.addDriver("Sami", "7700000102", "123456");
        logIn(id);
        Fragment home = shown(openHome());
        waitFor("the driver's marker", () -> driverMarker(home) != null);
        // Only one of the two buttons is shown at a time, so each switch is seen by the other
        // button turning visible.
        View online = home.getView().findViewById(R.id.btnOnLine);
        View offline = home.getView().findViewById(R.id.btnOfLine);

        online.performClick();
        // Going online shows the offline button, after which the server, the marker icon and the
        // greeting must all agree.
        waitFor("going online", () -> offline.getVisibility() == View.VISIBLE);
        assertEquals("Online", service(id));
        assertEquals(R.drawable.driver_online, driverMarker(home).getIcon().getResourceId());
        assertEquals("Great Sami", text(home.getView(), R.id.tvUserName));

        offline.performClick();
        // The offline button asks first; idle lets the confirmation show before it is fetched as
        // the latest dialog.
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer sends nothing, so the server still says Online and the offline
        // button stays.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Online", service(id));
        assertEquals(View.VISIBLE, offline.getVisibility());

        offline.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the positive answer takes the driver offline, seen by the online button coming
        // back.
        waitFor("going offline", () -> online.getVisibility() == View.VISIBLE);
        assertEquals("Offline", service(id));
        assertEquals(R.drawable.driver_offline, driverMarker(home).getIcon().getResourceId());
    }

    @Test
    public void accurateFixesReachTheServerAndTheRideScreenCoarseOnesAreDropped() throws Exception {
        String id = server.addDriver("Sami", "7700000103", "123456");
        logIn(id);
        // A fix accurate to 10 metres is in place before the service is created.
        giveFix(fix(LAT, LNG, 10));
        // The service goes through create and then onStartCommand with start id 1, and its
        // controller is kept so the finally block can destroy it.
        ServiceController<LocationHelperService> service = Robolectric.buildService(LocationHelperService.class).create().startCommand(0, 1);
        try {
            // One update on the server means the first fix was sent; latitude is compared as a
            // string, the way the server map holds it.
            waitFor("the first fix on the server", () -> locationUpdates(id) == 1);
            assertEquals(String.valueOf(LAT), server.driver(id).get("latitude"));

            HomeActivity activity = openHome();
            // A placeorder push shows the request popup, and tapping its llTapClick view leads to
            // the pickup screen, whose map has the car marker.
            rideRequestInFront(activity, id).getView().findViewById(R.id.llTapClick).performClick();
            waitFor("the pickup screen", () -> shown(activity) instanceof ArrivedRideFragment);
            Fragment ride = shown(activity);

            // A 20-metre fix is kept: runFor moves the clock two seconds frame by frame so timed
            // work can run, then both the server count and the car marker follow it.
            giveFix(fix(LAT + 0.002, LNG + 0.002, 20));
            runFor(Duration.ofSeconds(2));
            waitFor("the second fix on the server", () -> locationUpdates(id) == 2);
            assertEquals(LAT + 0.002, carPosition(ride).latitude, 1e-9);

            // A 500-metre fix is dropped: after the same two seconds and a short real sleep for a
            // request still in flight, the count stays at 2 and the car keeps its last position.
            giveFix(fix(LAT + 0.004, LNG + 0.004, 500));
            runFor(Duration.ofSeconds(2));
            Thread.sleep(300);
            assertEquals(2, locationUpdates(id));
            assertEquals(LAT + 0.002, carPosition(ride).latitude, 1e-9);
        } finally {
            service.destroy();
        }
    }

    /**
     * Finds the car by its car_small icon, keeping the last match if there are several, and fails
     * the test when the map has none.
     */
    private static LatLng carPosition(Fragment ride) {
        Marker car = null;
        for (Marker marker : map(ride).getMarkers()) {
            if (marker.getIcon().getResourceId() == R.drawable.car_small) {
                car = marker;
            }
        }
        assertTrue("a car marker", car != null);
        return car.getPosition();
    }
}
