/*
 * Tests the handling of pushed payloads for ride requests and ride events. An order pushed while
 * Home is in front shows a RideRequestDialog; when Home is not in front it brings a notification,
 * a wake lock and a launch of SplashActivity. Accepting, declining or letting the countdown run
 * out decides what the server records for the order. Other tests push admin messages, malformed
 * payloads, a rider's cancellation and a rider's payment. Small helpers log a driver in, read an
 * order's status, read the message of the alert now showing, and accept a request.
 */
package com.prinoria.driver;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;

import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.activity.SplashActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dialog.RideRequestDialog;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.fragment.ArrivedRideFragment;
import com.prinoria.driver.fragment.HomeFragment;
import com.prinoria.driver.fragment.InVoiceFragment;
import com.prinoria.driver.fragment.RideFeedbackFragment;
import com.prinoria.standin.StandInServer.RideRequest;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RideRequestTest extends HomeTestBase {

    private String driver(String phone) {
        // Adds and logs in a driver; the id is returned for placeOrder and adminMessage.
        String id = server.addDriver("Sami", phone, "123456");
        logIn(id);
        return id;
    }

    private static String status(String orderId) {
        return (String) server.order(orderId).get("status");
    }

    private static String latestAlertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert exists or the latest one is hidden, so equality checks fail on a
        // plain null rather than throwing.
        return alert != null && alert.isShowing() ? shadowOf(alert).getMessage().toString() : null;
    }

    private static void accept(HomeActivity activity, RideRequestDialog request) throws Exception {
        // A click on llTapClick accepts; accepting has finished once ArrivedRideFragment is shown.
        request.getView().findViewById(R.id.llTapClick).performClick();
        waitFor("the pickup screen", () -> shown(activity) instanceof ArrivedRideFragment);
    }

    @Test
    public void pushInFrontShowsTheRequestAndAcceptingOpensThePickup() throws Exception {
        String id = driver("7700000201");
        HomeActivity activity = openHome();
        RideRequest rider = new RideRequest();
        // A rider photo is set, so the popup has a second image to download beside the static map.
        rider.riderPhoto = "picture rider.jpg".getBytes("UTF-8");
        push(server.placeOrder(id, rider));
        waitFor("the ride request", () -> rideRequest(activity) != null);
        RideRequestDialog request = rideRequest(activity);
        String orderId = server.lastOrderId();
        Map<String, Object> order = server.order(orderId);

        View popup = request.getView();
        assertEquals("Ali Hassan", text(popup, R.id.tvUserName));
        assertEquals(order.get("pickup_address"), text(popup, R.id.tvStartLocation));
        assertEquals(order.get("delivery_address"), text(popup, R.id.tvEndLocation));
        double duration = Double.parseDouble((String) order.get("trip_duration_amount"));
        double distance = Double.parseDouble((String) order.get("distance_amount"));
        // The price shows the two amounts as a range, lower first: a duration amount of 4000 with
        // a distance amount of 3500 gives "IQD 3500.0 - 4000.0".
        assertEquals("IQD " + Math.min(duration, distance) + " - " + Math.max(duration, distance), text(popup, R.id.tvPrice));
        assertEquals(order.get("distance") + " km", text(popup, R.id.txtViewDistance));

        // The static map of the pickup comes from the stand-in's renderer, the rider's photo from its uploads.
        waitFor("the static map and the rider's photo", () -> Picasso.with(activity).getSnapshot().downloadCount > 1);

        accept(activity, request);
        assertEquals("Assigned", status(orderId));
        // The request dialog is gone once accepted.
        assertNull(rideRequest(activity));
    }

    @Test
    public void placeOrderPushWhileHomeIsNotInFrontNotifiesAndOpensTheApp() throws Exception {
        String id = driver("7700000202");
        push(server.placeOrder(id));

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The test expects the ride request notification under id 2.
        assertNotNull(shadowOf(notifications).getNotification(2));
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launched.getComponent().getClassName());
        // The screen is woken for the request's countdown, and let go after it.
        PowerManager.WakeLock awake = ShadowPowerManager.getLatestWakeLock();
        assertTrue(awake.isHeld());
        // The lock is held for the countdown; the timeout test finds it between 19 and 21 seconds,
        // so 20 seconds passes it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertFalse(awake.isHeld());

        // Splash opens Home for the logged-in driver, which then handles the push.
        HomeActivity activity = openHome();
        waitFor("the ride request", () -> rideRequest(activity) != null);
        // The static openNotification flag must be false once Home has shown the request.
        assertFalse(HomeActivity.openNotification);

        // With Home opened and then left, the same.
        close(activity);
        push(server.placeOrder(id));
        PowerManager.WakeLock again = ShadowPowerManager.getLatestWakeLock();
        // A second push takes a new wake lock rather than reusing the first one.
        assertNotSame(awake, again);
        assertTrue(again.isHeld());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertFalse(again.isHeld());
    }

    @Test
    public void resumingHomeReopensTheRideInProgress() throws Exception {
        String id = driver("7700000203");
        // The order is placed without a push, so Home must find the waiting request on its own.
        server.placeOrder(id);
        HomeActivity first = openHome();
        waitFor("the waiting request", () -> rideRequest(first) != null);
        accept(first, rideRequest(first));

        close(first);
        // The reopened Home shows the pickup screen, as the order is now assigned.
        HomeActivity again = openHome();
        waitFor("the pickup screen", () -> shown(again) instanceof ArrivedRideFragment);
    }

    @Test
    public void unansweredRequestTimesOutAfterItsCountdown() throws Exception {
        String id = driver("7700000204");
        HomeActivity activity = openHome();
        rideRequestInFront(activity, id);

        // At 19 seconds the request is still shown; by 21 it has closed.
        runFor(Duration.ofSeconds(19));
        assertNotNull(rideRequest(activity));
        runFor(Duration.ofSeconds(2));
        assertNull(rideRequest(activity));
        assertEquals("This ride has been cancelled.", latestAlertMessage());
        // The timeout only closes the request locally: the server still has the order waiting.
        assertEquals("Waiting", status(server.lastOrderId()));
    }

    @Test
    public void declineOnlyAfterYes() throws Exception {
        String id = driver("7700000205");
        HomeActivity activity = openHome();
        RideRequestDialog request = rideRequestInFront(activity, id);
        String orderId = server.lastOrderId();
        View close = request.getView().findViewById(R.id.ivClose);

        // The close icon asks for confirmation first; its negative button keeps the request open.
        close.performClick();
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(rideRequest(activity));

        close.performClick();
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the decline", () -> "This ride has been cancelled.".equals(latestAlertMessage()));
        assertEquals("Declined", status(orderId));
        assertNull(rideRequest(activity));
    }

    @Test
    public void adminMessageIsShownAndPayloadsWithoutAResponseAreDropped() throws Exception {
        String id = driver("7700000206");
        openHome();

        // A message that is not JSON is dropped with no dialog.
        push(Collections.singletonMap("message", "not json"));
        assertNull(ShadowDialog.getLatestDialog());
        // A payload without a message, or with a JSON null there, is dropped too.
        push(Collections.singletonMap("flag", "placeorder"));
        push(Collections.singletonMap("message", "null"));
        assertNull(ShadowDialog.getLatestDialog());

        // The admin payload carries a title, an English message and a second text; the dialog
        // shows the title and the English message.
        push(server.adminMessage(id, "Road works", "Avoid the airport road today", "\u062a\u062c\u0646\u0628"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Road works", shadowOf(alert).getTitle().toString());
        assertEquals("Avoid the airport road today", latestAlertMessage());
    }

    @Test
    public void riderCancellingAlertsAndOkReturnsHome() throws Exception {
        String id = driver("7700000207");
        HomeActivity activity = openHome();
        accept(activity, rideRequestInFront(activity, id));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created after acceptance is recorded, one for each sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        // The push comes twice before OK; OK leaves no sound playing.
        Map<String, String> cancelled = server.cancelByRider(server.lastOrderId());
        push(cancelled);
        push(cancelled);
        assertEquals("The rider cancelled the ride", latestAlertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("home", () -> shown(activity) instanceof HomeFragment);
        // Two pushes made two players, and after OK none is still started.
        assertEquals(2, players.size());
        for (ShadowMediaPlayer player : players) {
            assertNotEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        }
    }

    @Test
    public void riderPaymentRefreshesTheStoredOrderAndOkOpensTheRating() throws Exception {
        String id = driver("7700000208");
        // A completed ride with 7.5 passed to ride; Home opens on its invoice.
        String orderId = ride(new RideRequest(), "Completed", "7.5");
        HomeActivity activity = openHome();
        waitFor("the invoice", () -> shown(activity) instanceof InVoiceFragment);

        push(server.riderPaid(orderId));
        // The stored order is encrypted in shared preferences under order_data; after the push its
        // decrypted JSON must hold the paid status.
        waitFor("the paid order", () -> AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("order_data")).contains("\"payment_status\":\"Paid\""));
        idle();
        assertNull(rideRequest(activity));
        // A payment push opens no request and leaves the invoice shown.
        assertTrue(shown(activity) instanceof InVoiceFragment);

        shown(activity).getView().findViewById(R.id.btnOK).performClick();
        waitFor("the rating", () -> shown(activity) instanceof RideFeedbackFragment);
    }
}
