/*
 * Tests the driver's My rides screens against the server: each test logs a driver in, creates
 * orders, opens HomeActivity and clicks through the scheduled and history lists and the detail
 * screens they open. The static helpers lay the RecyclerView out on the paused main looper, so
 * that a view holder exists for the wanted position. rows reports -1 until a list and adapter
 * exist, and alertSaying matches an alert by its message. Each action is checked twice: by what
 * the screen shows, and by the status the server now records for the order.
 */
package com.prinoria.driver;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.fragment.ArrivedRideFragment;
import com.prinoria.driver.fragment.CancelRideReasonFragment;
import com.prinoria.driver.fragment.CompletedRideFrgment;
import com.prinoria.driver.fragment.EndRideFragment;
import com.prinoria.driver.fragment.FutureRideDetailsFragment;
import com.prinoria.driver.fragment.HomeFragment;
import com.prinoria.driver.fragment.MyRidesFragment;
import com.prinoria.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import static com.prinoria.driver.DrawerTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My rides: the two tabs, scheduled rides and their details by state, and the ride history.
 */
public class RideListsTest extends ServerTestBase {

    /** A ride the logged-in driver's rider booked for later, taken to the state. */
    private static String scheduleRide(int hoursAhead, String state) throws Exception {
        // The request is later-type, timed hoursAhead from now in UTC as "yyyy-MM-dd HH:mm:ss".
        StandInServer.RideRequest request = new StandInServer.RideRequest();
        request.tripType = "Later";
        // With hoursAhead 25 the time is now plus 25 hours, so the loop of the first test gives
        // eleven distinct times, 25 to 35 hours ahead.
        request.laterUtc = LocalDateTime.now(ZoneOffset.UTC).plusHours(hoursAhead)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return ride(request, state, null);
    }

    private static String status(String orderId) {
        // Reads the "status" entry of the server's order map, cast to String.
        return (String) server.order(orderId).get("status");
    }

    /** Scrolls the list so that the row is shown, as a driver does, and lays the screen out. */
    private static RecyclerView scrollTo(HomeActivity home, int listId, int position) {
        // The first layout gives the list a size to scroll in; the second binds the rows brought
        // into view by the scroll.
        layOut();
        RecyclerView list = home.findViewById(listId);
        list.scrollToPosition(position);
        layOut();
        return list;
    }

    private static View row(HomeActivity home, int listId, int position) {
        // findViewHolderForAdapterPosition returns null for an unbound position, so this throws if
        // the scroll did not bring the row in.
        return scrollTo(home, listId, position).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper past the next frames, so that the screen is laid out. */
    private static void layOut() {
        // idleFor moves the paused looper's clock on by 100 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int rows(HomeActivity home, int listId) {
        RecyclerView list = home.findViewById(listId);
        // -1 keeps "no list or adapter yet" apart from an empty list, so a wait such as "== 10"
        // cannot pass on 0 rows by accident.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static AlertDialog alertSaying(HomeActivity home, int message) throws Exception {
        // The latest dialog must be a showing support AlertDialog whose message view holds the
        // string resource, so an earlier alert with another message is not taken.
        waitFor("alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && home.getString(message).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertOfflineFailureShown(HomeActivity home) {
        // A failed call counts as shown when bad_server_response appears anywhere in the window
        // and no ProgressDialog is left showing.
        assertTrue(shows(home.getWindow().getDecorView(), home.getString(R.string.bad_server_response)));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Reaches My rides through the drawer, the menu icon then the ride-history entry, as a driver
     * does.
     */
    private HomeActivity openMyRides() throws Exception {
        HomeActivity home = openHome();
        click(home, R.id.ivMenu);
        click(home, R.id.tvRideHistory);
        assertEquals(MyRidesFragment.class, shown(home).getClass());
        // Lets the lists issue their first page requests before the caller waits on them.
        layOut();
        return home;
    }

    @Test
    public void scheduledRidesArePagedAndOpenTheirDetails() throws Exception {
        // Eleven waiting rides, one more than the ten rows the first page holds.
        logIn(server.addDriver("Sami", "7700000201", "123456"));
        String latest = null;
        for (int i = 1; i <= 11; i++) {
            latest = scheduleRide(24 + i, "Waiting");
        }
        // An effectively final copy, since latest is reassigned in the loop and cannot be captured
        // by the lambda below.
        String last = latest;
        HomeActivity home = openMyRides();
        // Ten rows arrive first; scrolling to index 9, the last of them, must load the second
        // page, which brings the count to 11.
        waitFor("first page", () -> rows(home, R.id.recycleviewFutureRide) == 10);
        scrollTo(home, R.id.recycleviewFutureRide, 9);
        waitFor("second page", () -> rows(home, R.id.recycleviewFutureRide) == 11);

        // Tab clicks select pager pages: the past tab page 1, the scheduled tab page 0.
        ViewPager pager = home.findViewById(R.id.vpRideList);
        click(home, R.id.layoutpast);
        assertEquals(1, pager.getCurrentItem());
        click(home, R.id.layoutFeture);
        assertEquals(0, pager.getCurrentItem());

        // Row 10 is the eleventh ride; the details check below expects it to be the last one
        // booked, 35 hours ahead.
        assertEquals(home.getString(R.string.waiting),
                ((TextView) row(home, R.id.recycleviewFutureRide, 10).findViewById(R.id.rideStatus)).getText().toString());
        row(home, R.id.recycleviewFutureRide, 10).performClick();
        idle();
        assertEquals(FutureRideDetailsFragment.class, shown(home).getClass());
        waitFor("details", () -> text(home, R.id.txtViewRideId).equals(server.order(last).get("trip_id")));

        // Back returns to My rides, whose list loads again, hence the wait for at least ten rows.
        home.onBackPressed();
        idle();
        waitFor("scheduled rides again", () -> rows(home, R.id.recycleviewFutureRide) >= 10);
        // Back again before the ride's details have come.
        answerAfterLeaving(row(home, R.id.recycleviewFutureRide, 0), home::onBackPressed);
        // The late answer must not open the details over My rides.
        assertEquals(MyRidesFragment.class, shown(home).getClass());
    }

    private static void openDetails(HomeActivity home, String orderId) throws Exception {
        // Opens the details straight from the activity, without going through the list.
        home.openFutureRideDetailsFragment(orderId, BaseActivity.PerformFragment.REPLACE, true, false);
        idle();
        // The trip id shown must match the server's order before the test goes on.
        waitFor("details", () -> server.order(orderId).get("trip_id").equals(text(home, R.id.txtViewRideId)));
    }

    @Test
    public void waitingScheduledRideIsAcceptedOrRejected() throws Exception {
        logIn(server.addDriver("Sami", "7700000202", "123456"));
        // Three waiting rides at 30, 40 and 50 hours: one is accepted, one rejected and one
        // withdrawn by the rider.
        String accepted = scheduleRide(30, "Waiting");
        String rejected = scheduleRide(40, "Waiting");
        String withdrawn = scheduleRide(50, "Waiting");

        HomeActivity home = openHome();
        // A ride the rider cancelled meanwhile can't be rejected: the server's answer is shown.
        openDetails(home, withdrawn);
        // The rider cancels after the details have loaded, so the screen still offers reject.
        server.cancelByRider(withdrawn);
        click(home, R.id.btnCancel);
        alertSaying(home, R.string.decline_order).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> shows(home.getWindow().getDecorView(), "This order is no longer available"));
        // After the refusal the loading dialog must be gone.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());

        openDetails(home, rejected);
        // On a waiting ride btnCancel reads reject and btnGoBack reads accept.
        assertEquals(home.getString(R.string.reject), text(home, R.id.btnCancel));
        click(home, R.id.btnCancel);
        alertSaying(home, R.string.decline_order).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Declining shows a confirmation and then a cancelled alert; its OK leads back to
        // HomeFragment.
        alertSaying(home, R.string.your_order_has_been_cancelled).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Declined", status(rejected));
        assertEquals(HomeFragment.class, shown(home).getClass());

        openDetails(home, accepted);
        assertEquals(home.getString(R.string.accept), text(home, R.id.btnGoBack));
        // Without the network, the accept fails with no answer: the loading goes and a message says so.
        answerOffline(home.findViewById(R.id.btnGoBack));
        assertOfflineFailureShown(home);
        // The offline attempt left the order waiting; the click that follows is answered and
        // assigns it.
        assertEquals("Waiting", status(accepted));
        click(home, R.id.btnGoBack);
        waitFor("arrived screen", () -> shown(home) instanceof ArrivedRideFragment);
        assertEquals("Assigned", status(accepted));
    }

    @Test
    public void assignedScheduledRideIsStartedOrCancelledWithReasons() throws Exception {
        logIn(server.addDriver("Sami", "7700000203", "123456"));
        // On assigned rides btnGoBack starts the ride, from Assigned to Processing, and btnCancel
        // opens the reason screen.
        String started = scheduleRide(30, "Assigned");
        String cancelled = scheduleRide(40, "Assigned");

        HomeActivity home = openHome();
        openDetails(home, started);
        answerOffline(home.findViewById(R.id.btnGoBack));
        assertOfflineFailureShown(home);
        assertEquals("Assigned", status(started));
        click(home, R.id.btnGoBack);
        waitFor("end ride screen", () -> shown(home) instanceof EndRideFragment);
        assertEquals("Processing", status(started));

        openDetails(home, cancelled);
        click(home, R.id.btnCancel);
        assertEquals(CancelRideReasonFragment.class, shown(home).getClass());
        ListView reasons = home.findViewById(R.id.reasonList);
        // The reason list has an adapter only once the reasons have arrived; layOut then creates
        // its rows, so that child 0 exists.
        waitFor("reasons", () -> reasons.getAdapter() != null);
        layOut();
        CheckBox first = reasons.getChildAt(0).findViewById(R.id.cbReason);
        first.performClick();
        // The driver leaves the app before the answer comes.
        answerAfterLeaving(home.findViewById(R.id.btnDone), () -> close(home));
        // The cancel reached the server although the app was closed, with the ticked box's text as
        // the reason.
        assertEquals("Cancelled", status(cancelled));
        assertEquals(first.getText().toString(), server.order(cancelled).get("cancel_reason"));
    }

    @Test
    public void rideHistoryIsPagedByTenAndOpensCompletedOrCancelledRides() throws Exception {
        // The id is kept because placeOrder needs it.
        String driverId = server.addDriver("Sami", "7700000204", "123456");
        logIn(driverId);
        // One paid ride plus ten rider-cancelled orders make 11 history entries; the test finds
        // the paid one at row 10 and a cancelled one at row 0.
        String completed = ride(new StandInServer.RideRequest(), "Paid", "12.5");
        for (int i = 0; i < 10; i++) {
            server.placeOrder(driverId);
            server.cancelByRider(server.lastOrderId());
        }

        HomeActivity home = openMyRides();
        click(home, R.id.layoutpast);
        // As with scheduled rides, ten rows come first and scrolling to index 9 loads the
        // eleventh.
        waitFor("first page", () -> rows(home, R.id.recycleviewRideHistory) == 10);
        scrollTo(home, R.id.recycleviewRideHistory, 9);
        waitFor("second page", () -> rows(home, R.id.recycleviewRideHistory) == 11);

        row(home, R.id.recycleviewRideHistory, 10).performClick();
        idle();
        assertEquals(CompletedRideFrgment.class, shown(home).getClass());
        waitFor("completed ride", () -> text(home, R.id.tvStatus).equals(home.getString(R.string.completed)));
        assertEquals(server.order(completed).get("trip_id"), text(home, R.id.tvRideId));

        home.onBackPressed();
        idle();
        // The past tab is chosen again before the history list is read.
        click(home, R.id.layoutpast);
        waitFor("history again", () -> rows(home, R.id.recycleviewRideHistory) >= 10);
        row(home, R.id.recycleviewRideHistory, 0).performClick();
        idle();
        waitFor("cancelled ride", () -> text(home, R.id.tvStatus).equals(home.getString(R.string.cancelled_test)));

        home.onBackPressed();
        idle();
        // Back again before the ride's details have come.
        answerAfterLeaving(row(home, R.id.recycleviewRideHistory, 0), home::onBackPressed);
        assertEquals(MyRidesFragment.class, shown(home).getClass());
    }
}
