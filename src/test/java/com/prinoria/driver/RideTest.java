/*
 * Follows one order through the screens HomeActivity opens for its status: ArrivedRideFragment
 * when assigned, StartRideFragment after arriving, EndRideFragment while processing,
 * InVoiceFragment once completed, then RideFeedbackFragment, with the cancel-reason screen along
 * the way. Locations are simulated on the LocationManager shadow: open starts
 * LocationHelperService, sends a first location and only then opens Home, and fix sends later ones
 * with rising timestamps. A Geocoder shadow answers for point C alone. loggedInDriver gives each
 * test a new driver, and tests check the screen along with the order the server holds.
 */
package com.prinoria.driver;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.fragment.ArrivedRideFragment;
import com.prinoria.driver.fragment.CancelRideReasonFragment;
import com.prinoria.driver.fragment.EndRideFragment;
import com.prinoria.driver.fragment.HomeFragment;
import com.prinoria.driver.fragment.InVoiceFragment;
import com.prinoria.driver.fragment.RideFeedbackFragment;
import com.prinoria.driver.fragment.StartRideFragment;
import com.prinoria.driver.services.LocationHelperService;
import com.prinoria.standin.StandInServer.RideRequest;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A ride from acceptance to the rating: the screens HomeActivity opens for the order's state,
 * fed with fixes through LocationHelperService, against the stand-in server.
 */
@Config(shadows = RideTest.DropOffGeocoder.class)
public class RideTest extends ServerTestBase {

    /** The Geocoder knows one place: the last fix of the ride tests, on the Corniche. */
    @Implements(Geocoder.class)
    public static class DropOffGeocoder {
        /**
         * Under this config the shadow replaces getFromLocation: only exactly C yields an address,
         * and any other point gets an empty list.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (latitude != C[0] || longitude != C[1]) {
                return Collections.emptyList();
            }
            // The parts appear in the sent drop-off address joined with ", " in this order: line,
            // locality, admin area, country.
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "Corniche Street");
            address.setLocality("Doha");
            address.setAdminArea("Ad Dawhah");
            address.setCountryName("Qatar");
            return Collections.singletonList(address);
        }
    }

    // Fixes near the default pickup (Souq Waqif, 25.2867, 51.5333).
    private static final double[] A = {25.3000, 51.5200};
    /**
     * A, B and C step 0.005 degrees in latitude and longitude each time, moving closer to the
     * pickup.
     */
    private static final double[] B = {25.2950, 51.5250};
    private static final double[] C = {25.2900, 51.5300};
    /**
     * A static counter, padded to six digits in the phone, so each test gets its own driver.
     */
    private static int drivers;

    private final Context app = RuntimeEnvironment.getApplication();
    private ServiceController<LocationHelperService> locationService;
    private HomeActivity home;
    private String orderId;
    /**
     * Starts at the current time; location adds 10 seconds per call, so each update is strictly
     * newer than the last.
     */
    private long fixTime = System.currentTimeMillis();

    @Before
    public void loggedInDriver() {
        // Clears the static last position, so a location from an earlier test cannot reach this
        // one; endingBeforeAnyFixAsksToTryAgain relies on none.
        LocationHelperService.currentLatLng = null;
        // Location permissions for the service, and CALL_PHONE for the call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        // The GPS provider is enabled so the simulated locations are delivered.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        logIn(server.addDriver("Omar", "7798" + String.format(Locale.US, "%06d", ++drivers), "123456"));
    }

    @After
    public void closeApp() {
        if (locationService != null) {
            // Only tests that went through open started the service.
            locationService.destroy();
        }
    }

    // ---------------------------------------------------------------- to the pickup

    @Test
    public void driveToPickupRoutesFromTheCarAndFollowsNewFixes() throws Exception {
        // An assigned order opens ArrivedRideFragment.
        ride(new RideRequest(), "Assigned");
        ArrivedRideFragment arrived = open(ArrivedRideFragment.class, A);
        // The order id is stored encrypted under order_id and compared after trim.
        assertEquals(orderId, AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("order_id")).trim());
        GoogleMap map = map(arrived);
        waitFor("the route from the car", () -> !routeFrom(map, A).isEmpty());
        // The stand-in's route is the straight line: 1994 m from A to the pickup.
        assertEquals("2.0 km away", text(arrived, R.id.tvKm));
        // The minutes read either "1 min" or "N mins".
        assertTrue(text(arrived, R.id.tvDistance).matches("\\d+ mins?"));
        // The route ends at the pickup point.
        assertEquals(new LatLng(25.2867, 51.5333), last(routeFrom(map, A).get(0).getPoints()));

        fix(B);
        // Two seconds let the screen redraw for the new location.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the route from the new fix", () -> !routeFrom(map, B).isEmpty());
        // A marker stands at B, where the car now is.
        assertTrue(hasMarkerAt(map, B));
        // 1244 m from B.
        assertEquals("1.2 km away", text(arrived, R.id.tvKm));
    }

    @Test
    public void callMessageNoteAndMapsReachTheRider() throws Exception {
        RideRequest request = new RideRequest();
        request.specialNote = "Gate 3, blue door";
        ride(request, "Assigned");
        ArrivedRideFragment arrived = open(ArrivedRideFragment.class, A);
        waitFor("the route", () -> !text(arrived, R.id.tvKm).isEmpty());

        click(arrived, R.id.tvCall);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+9647701234567", call.getDataString());
        click(arrived, R.id.tvMessage);
        assertEquals("smsto:+9647701234567", shadowOf(home).getNextStartedActivity().getDataString());
        click(arrived, R.id.tvNotes);
        assertEquals("Gate 3, blue door", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(arrived, R.id.btnSImageMapArrivedRide);
        Intent maps = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The maps intent names the Maps package; saddr is the car's first location A and daddr
        // the pickup.
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        assertEquals("http://maps.google.com/maps?saddr=" + A[0] + "," + A[1] + "&daddr=25.2867,51.5333", maps.getDataString());
    }

    // ---------------------------------------------------------------- arrived, started

    @Test
    public void arrivedThenStartWithReminderSoundAndSos() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source reports a 3000 ms duration, so the reminder sound can be prepared and
        // played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ride(new RideRequest(), "Assigned");
        ArrivedRideFragment arrived = open(ArrivedRideFragment.class, A);

        // The answer is taken a step at a time, so that a fix comes after the screen opened and
        // before its map is ready; the route is still drawn once the map is.
        List<Runnable> held = holdRequests();
        click(arrived, R.id.btnArrived);
        // After the click, the held requests are run one by one below.
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(Runnable::run);
        // Runs one looper task at a time, so the loop stops as soon as StartRideFragment shows,
        // before its map is ready; the cap of 1000 tasks keeps a failing run from looping forever.
        for (int task = 0; task < 1000 && !(shown(home) instanceof StartRideFragment); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        StartRideFragment start = (StartRideFragment) shown(home);
        // A location for B is posted on the EventBus while the map is still not ready.
        EventBus.getDefault().post(location(B));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("the route to the drop-off", () -> !map(start).getPolylines().isEmpty());
        assertEquals("Arrived", server.order(orderId).get("status"));
        assertEquals("Hamad International Airport, Doha, Qatar", text(start, R.id.tvUSerAddress));
        // Five minutes after the screen opened, the reminder sounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).minusSeconds(3));
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        click(start, R.id.tvSos);
        assertEquals(app.getString(R.string.sos_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Without the network, the start fails with no answer: the loading goes and a message says so.
        answerOffline(start.getView().findViewById(R.id.btnStartRide));
        assertTrue(shows(app.getString(R.string.bad_server_response)));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Arrived", server.order(orderId).get("status"));
        // The failed start stops the reminder player.
        assertEquals(ShadowMediaPlayer.State.STOPPED, players.get(0).getState());

        click(start, R.id.btnStartRide);
        screen(EndRideFragment.class);
        assertEquals("Processing", server.order(orderId).get("status"));
        // The screen is gone, and its player with it.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    // ---------------------------------------------------------------- the ride

    @Test
    public void rideDistanceAddsUpAndEndingSendsTheGeocodedDropOff() throws Exception {
        ride(new RideRequest(), "Processing");
        EndRideFragment end = open(EndRideFragment.class, A);
        // Locations A, B, C: the test expects only the leg from B to C in the stored distance.
        fix(B);
        fix(C);
        float[] metres = new float[1];
        Location.distanceBetween(B[0], B[1], C[0], C[1], metres);
        // The app keeps the running distance in metres as a string under "distance"; a 1 m
        // tolerance allows for rounding.
        float kept = Float.parseFloat(PrinoriaDriver.getSharedPref().getString("distance"));
        assertEquals(metres[0], kept, 1f);

        click(end, R.id.btnEndRide);
        screen(InVoiceFragment.class);
        Map<String, Object> order = server.order(orderId);
        assertEquals("Completed", order.get("status"));
        assertEquals("Corniche Street, Doha, Ad Dawhah, Qatar", order.get("delivery_address"));
        assertEquals(String.valueOf(C[0]), order.get("delivery_latitude"));
        // The server gets kilometres with two decimals: 750 m would be sent as "0.75".
        assertEquals(String.format(Locale.US, "%.2f", kept / 1000), order.get("distance"));
        // The stored distance goes back to "0.0" after the ride ends.
        assertEquals("0.0", PrinoriaDriver.getSharedPref().getString("distance"));
    }

    @Test
    public void endingBeforeAnyFixAsksToTryAgain() throws Exception {
        ride(new RideRequest(), "Processing");
        // No location service and so no fix, neither on the bus nor in the service.
        home = openHome();
        // Home is opened without the location service, so no location has come.
        EndRideFragment end = screen(EndRideFragment.class);
        click(end, R.id.btnEndRide);
        assertTrue(shows(app.getString(R.string.location_not_known)));
        // The end is refused: the order is still processing.
        assertEquals("Processing", server.order(orderId).get("status"));
    }

    @Test
    public void intercityRideEndsAtTheAgreedFareAndBookedDropOff() throws Exception {
        RideRequest request = new RideRequest();
        request.intercity = true;
        // An intercity ride with an agreed fare: the invoice shows it and the drop-off stays the
        // booked one, not the geocoded C.
        request.fare = "25000";
        ride(request, "Processing");
        EndRideFragment end = open(EndRideFragment.class, A);
        fix(B);
        fix(C);

        click(end, R.id.btnEndRide);
        InVoiceFragment invoice = screen(InVoiceFragment.class);
        Map<String, Object> order = server.order(orderId);
        assertEquals("Completed", order.get("status"));
        assertEquals("Hamad International Airport, Doha, Qatar", order.get("delivery_address"));
        assertEquals("25000", text(invoice, R.id.txtViewFare));
    }

    // ---------------------------------------------------------------- invoice, rating

    @Test
    public void invoiceOkConfirmsPaymentAndOpensTheRating() throws Exception {
        ride(new RideRequest(), "Completed");
        InVoiceFragment invoice = open(InVoiceFragment.class, A);
        Map<String, Object> order = server.order(orderId);
        // The fare line is "IQD " plus the original price; the total is shown as the server sends
        // it.
        assertEquals("IQD " + order.get("original_price"), text(invoice, R.id.txtViewFareAmount));
        assertEquals(order.get("total_amount"), text(invoice, R.id.txtViewFare));
        // The 3.2 passed to ride shows with two decimals.
        assertEquals("3.20 Km", text(invoice, R.id.txtViewDistance));
        // Without a surge the surge label is hidden.
        assertEquals(View.GONE, invoice.getView().findViewById(R.id.textViewSurge).getVisibility());

        click(invoice, R.id.btnOK);
        screen(RideFeedbackFragment.class);
        // OK on the invoice marks the order paid on the server.
        assertEquals("Paid", server.order(orderId).get("payment_status"));
    }

    @Test
    public void invoiceShowsSurgePercentPromoAndTakesTheWalletOffTheFare() throws Exception {
        RideRequest request = new RideRequest();
        request.surge = 1.5;
        request.promoCode = "WELCOME10";
        request.promoType = "percentage";
        request.promoAmount = 10;
        request.wallet = 1000;
        ride(request, "Completed");
        InVoiceFragment invoice = open(InVoiceFragment.class, A);

        // 3.2 km: 1000 + 3.2 x 500 = 2600 IQD, 3900 at the surge, less 10 % (390): 3510, of which
        // the wallet pays 1000.
        assertEquals("(Surge fare 1.5x)", text(invoice, R.id.textViewSurge));
        assertEquals("IQD 3900", text(invoice, R.id.txtViewFareAmount));
        assertEquals("WELCOME10", text(invoice, R.id.txtViewPromoCode));
        assertEquals("IQD 390, 10%", text(invoice, R.id.txtViewDiscount));
        // 3510 less the 1000 paid by the wallet leaves 2510, shown as a double while the other
        // amounts are whole.
        assertEquals("2510.0", text(invoice, R.id.txtViewFare));
        assertEquals("IQD 1000", text(invoice, R.id.txtViewWalletAmount));
    }

    @Test
    public void ratingWithATitleFromTheSheetAndAComment() throws Exception {
        RideFeedbackFragment feedback = feedbackScreen();
        ((RatingBar) feedback.getView().findViewById(R.id.ratingFeedBack)).setRating(4f);
        // The title field opens a sheet whose list is measured and laid out by hand so its rows
        // exist; row 1 is the good_behavior title.
        click(feedback, R.id.edTitle);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) sheet.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(1).performClick();
        assertEquals(app.getString(R.string.good_behavior), text(feedback, R.id.edTitle));
        ((TextView) feedback.getView().findViewById(R.id.edComment)).setText("Kind and on time");

        click(feedback, R.id.btnSubmit);
        AlertDialog thanks = alert("Thank you for your feedback");
        Map<String, Object> order = server.order(orderId);
        // The float rating is sent as "4.0".
        assertEquals("4.0", order.get("rating"));
        assertEquals("Good behavior", order.get("rating_title"));
        assertEquals("Kind and on time", order.get("rating_comment"));
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK on the thanks alert returns to HomeFragment.
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void ratingOfZeroOrWithoutTheOrderWarnsAndNoThanksGoesHome() throws Exception {
        ride(new RideRequest(), "Completed");
        InVoiceFragment invoice = open(InVoiceFragment.class, A);
        // Home stores no order when none is in progress, so the rating screen may open without one.
        PrinoriaDriver.getSharedPref().putString("order_data", AES.getAes().encrypt("null"));
        click(invoice, R.id.btnOK);
        RideFeedbackFragment feedback = screen(RideFeedbackFragment.class);
        click(feedback, R.id.btnSubmit);
        // Submitting a zero rating shows the rating warning.
        assertTrue(shows(app.getString(R.string.rating)));
        ((RatingBar) feedback.getView().findViewById(R.id.ratingFeedBack)).setRating(4f);
        click(feedback, R.id.btnSubmit);
        // A rating of 4 with no order ends in the bad_server_response message.
        assertTrue(shows(app.getString(R.string.bad_server_response)));

        click(feedback, R.id.btnNoThanks);
        assertTrue(shown(home) instanceof HomeFragment);
        // No thanks goes home and the server holds no rating.
        assertNull(server.order(orderId).get("rating"));
    }

    @Test
    public void ratingAnsweredAfterTheDriverLeftIsKept() throws Exception {
        RideFeedbackFragment feedback = feedbackScreen();
        ((RatingBar) feedback.getView().findViewById(R.id.ratingFeedBack)).setRating(5f);
        // Submit is clicked and the app closed before the answer; the rating must still be
        // recorded.
        answerAfterLeaving(feedback.getView().findViewById(R.id.btnSubmit), () -> close(home));
        assertEquals("5.0", server.order(orderId).get("rating"));
    }

    // ---------------------------------------------------------------- cancel

    @Test
    public void cancelWithAServerReasonAndOwnText() throws Exception {
        ride(new RideRequest(), "Assigned");
        ArrivedRideFragment arrived = open(ArrivedRideFragment.class, A);
        // The driver goes back before the reasons have come.
        answerAfterLeaving(arrived.getView().findViewById(R.id.tvCancelRide), home::onBackPressed);
        // Going back before the reasons came must not open the reason screen late.
        assertTrue(shown(home) instanceof ArrivedRideFragment);
        // Answers are held, so the reason screen opens still empty.
        List<Runnable> held = holdRequests();
        click(arrived, R.id.tvCancelRide);
        CancelRideReasonFragment cancel = screen(CancelRideReasonFragment.class);
        // Done before the reasons have come asks for one, as it does with none chosen.
        click(cancel, R.id.btnDone);
        assertTrue(shows(app.getString(R.string.reason_select_validation)));
        // Once released, the five reasons arrive.
        release(held);
        ListView reasons = (ListView) cancel.getView().findViewById(R.id.reasonList);
        waitFor("the reasons", () -> reasons.getAdapter() != null);
        assertEquals(5, reasons.getAdapter().getCount());
        // Five seconds pass, by which time the validation message has gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shows(app.getString(R.string.reason_select_validation)));

        click(cancel, R.id.btnDone);
        assertTrue(shows(app.getString(R.string.reason_select_validation)));
        // The list is laid out 2000 px tall, so all five rows exist as children.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 480, 2000);
        ((CheckBox) reasons.getChildAt(0).findViewById(R.id.cbReason)).performClick();
        ((CheckBox) reasons.getChildAt(4).findViewById(R.id.cbReason)).performClick();
        ((TextView) reasons.getChildAt(4).findViewById(R.id.edOtherReason)).setText("Flat tyre");
        click(cancel, R.id.btnDone);

        AlertDialog answer = alert("The ride was cancelled");
        // Reasons are joined with a comma and no space: row 0's text, then the own text typed in
        // row 4.
        assertEquals("The rider did not come,Flat tyre", server.order(orderId).get("cancel_reason"));
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK restarts HomeActivity, and the stored order id is gone.
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrinoriaDriver.getSharedPref().contains("order_id"));
    }

    // ---------------------------------------------------------------- helpers

    /** Places an order for the driver and takes it to the state through the app's own calls. */
    private void ride(RideRequest request, String state) throws Exception {
        // Keeps the id in the field used by open, screen and the assertions; every ride here
        // passes "3.2".
        orderId = ride(request, state, "3.2");
    }

    /** Starts the location service with a first fix, then HomeActivity, which opens the ride's screen. */
    private <T extends Fragment> T open(Class<T> type, double[] firstFix) throws Exception {
        // The service is created and started before any location is sent, so it is listening for
        // the first one.
        locationService = Robolectric.buildService(LocationHelperService.class).create().startCommand(0, 1);
        idle();
        fix(firstFix);
        home = openHome();
        T screen = screen(type);
        // Three seconds for the map and first route to be drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screen;
    }

    private RideFeedbackFragment feedbackScreen() throws Exception {
        ride(new RideRequest(), "Completed");
        InVoiceFragment invoice = open(InVoiceFragment.class, A);
        click(invoice, R.id.btnOK);
        return screen(RideFeedbackFragment.class);
    }

    private <T extends Fragment> T screen(Class<T> type) throws Exception {
        // Waits until the shown fragment is of the type, then casts it.
        waitFor(type.getSimpleName(), () -> type.isInstance(shown(home)));
        return type.cast(shown(home));
    }

    private void fix(double[] point) {
        // The shadow LocationManager hands the location to its registered listeners.
        shadowOf(locationManager()).simulateLocation(location(point));
        idle();
    }

    private Location location(double[] point) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        // Accuracy set to 1 m; the time adds 10 seconds to fixTime with each call.
        location.setAccuracy(1);
        location.setTime(fixTime += 10000);
        return location;
    }

    private static List<Polyline> routeFrom(GoogleMap map, double[] point) {
        List<Polyline> routes = new ArrayList<>();
        for (Polyline polyline : map.getPolylines()) {
            // A route is matched by its first point, so routeFrom(map, A) finds the lines drawn
            // from the car at A.
            if (!polyline.getPoints().isEmpty() && polyline.getPoints().get(0).equals(new LatLng(point[0], point[1]))) {
                routes.add(polyline);
            }
        }
        return routes;
    }

    private static boolean hasMarkerAt(GoogleMap map, double[] point) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().equals(new LatLng(point[0], point[1]))) {
                return true;
            }
        }
        return false;
    }

    private static LatLng last(List<LatLng> points) {
        // Throws on an empty list; routeFrom only returns polylines with points.
        return points.get(points.size() - 1);
    }

    /** Waits for the alert that shows the message. */
    private static AlertDialog alert(String message) throws Exception {
        // String.valueOf turns a null message into "null", so the match cannot throw.
        waitFor("the alert " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(Fragment screen, int id) {
        return text(screen.getView(), id);
    }

    private static void click(Fragment screen, int id) {
        View view = screen.getView().findViewById(id);
        // A missing id fails here clearly, before the click.
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** Whether a view of the activity's window (a snackbar included) shows the text. */
    private boolean shows(String text) {
        // Runs pending tasks first, so a message just posted is on screen.
        idle();
        return shows(home.getWindow().getDecorView(), text);
    }

}
