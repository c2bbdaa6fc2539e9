/*
 * Drives the home screen's drawer, its logout and the notifications list through a running
 * HomeActivity, against the server inherited from ServerTestBase. Each test seeds the server with
 * a driver, logs in and opens the home screen. It then clicks views by id and checks what
 * followed: the fragment on screen, the drawer's text, shared preferences or the server's driver
 * record. The loader helper reads BaseFragment's static dialog by reflection, so the drawer test
 * can wait for each screen's request before it opens the next one.
 */
package com.prinoria.driver;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prinoria.driver.activity.AuthenticationActivity;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.fragment.BaseFragment;
import com.prinoria.driver.fragment.ContactUsFragment;
import com.prinoria.driver.fragment.EarningFragment;
import com.prinoria.driver.fragment.EditProfileFragment;
import com.prinoria.driver.fragment.MyRidesFragment;
import com.prinoria.driver.fragment.NotificationFragment;
import com.prinoria.driver.fragment.PaymentDetailsFragment;
import com.prinoria.driver.fragment.SettingFragment;
import com.prinoria.driver.pojo.User;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer of the home screen, logging out from it, and the notifications list.
 */
public class DrawerTest extends ServerTestBase {

    /**
     * Reads the static field "dialog" of BaseFragment, which is why get is passed null; the result
     * may be null, and the caller treats that as no loader on screen.
     */
    private static Dialog loader() throws Exception {
        Field loader = BaseFragment.class.getDeclaredField("dialog");
        loader.setAccessible(true);
        return (Dialog) loader.get(null);
    }

    /**
     * Package-private so other tests in the package can reuse it; throws NullPointerException if
     * the activity has no view with that id, and calls idle so work queued by the click can run
     * before the caller looks at views.
     */
    static void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        idle();
    }

    /**
     * Searches only inside linearlayoutDrawer, because screens may reuse the drawer's ids; the
     * cast fails if the id is not a TextView.
     */
    private static String drawerText(HomeActivity home, int id) {
        return ((TextView) home.findViewById(R.id.linearlayoutDrawer).findViewById(id)).getText().toString();
    }

    @Test
    public void drawerShowsTheDriverAndOpensEachScreen() throws Exception {
        // A driver who signed up with a location and a photo.
        User user = new User();
        user.setName("Sami");
        user.setPhone("7700000101");
        user.setCountryCode("+964");
        user.setLocation("Mansour, Baghdad");
        user.setImage(image("sami.jpg").getAbsolutePath());
        // The value signUp returns goes straight to logIn, as the id from addDriver does in the
        // other tests.
        logIn(signUp(user));
        HomeActivity home = openHome();
        click(home, R.id.ivMenu);
        assertEquals("Sami", drawerText(home, R.id.tvUserName));
        assertEquals("Mansour, Baghdad", drawerText(home, R.id.tvUSerAddress));
        // The photo comes from the stand-in, which the sign-up gave it to.
        waitFor("the driver's photo", () -> Picasso.with(home).getSnapshot().downloadCount > 0);

        // LinkedHashMap keeps insertion order, so screens open in the listed order; ivUserProfile
        // and userProfile are separate keys, so both routes to EditProfileFragment are clicked.
        Map<Integer, Class<?>> items = new LinkedHashMap<>();
        items.put(R.id.tvSettings, SettingFragment.class);
        items.put(R.id.tvNotification, NotificationFragment.class);
        items.put(R.id.tvRideHistory, MyRidesFragment.class);
        items.put(R.id.tvPaymentDetails, PaymentDetailsFragment.class);
        items.put(R.id.tvDriverEarnings, EarningFragment.class);
        items.put(R.id.tvContactUsMain, ContactUsFragment.class);
        items.put(R.id.ivUserProfile, EditProfileFragment.class);
        items.put(R.id.userProfile, EditProfileFragment.class);
        for (Map.Entry<Integer, Class<?>> item : items.entrySet()) {
            // Opens the drawer again on each pass, so every item is clicked from the same starting
            // point.
            click(home, R.id.ivMenu);
            // Screens may hold views with the same ids as the drawer's items.
            home.findViewById(R.id.linearlayoutDrawer).findViewById(item.getKey()).performClick();
            idle();
            // Compares exact classes, so a subclass of the expected fragment would fail.
            assertEquals(item.getValue(), shown(home).getClass());
            // The loader keeps the driver on the screen until its request has answered.
            waitFor("the screen's request", () -> loader() == null || !loader().isShowing());
        }
    }

    @Test
    public void logOutAfterConfirmationClearsTheSession() throws Exception {
        // The returned id is used both to log in and, after logout, to read the server's record of
        // this driver.
        String driverId = server.addDriver("Sami", "7700000102", "123456");
        logIn(driverId);
        HomeActivity home = openHome();
        click(home, R.id.ivMenu);
        click(home, R.id.tvLogout);
        // The cast expects the logout confirmation to be the most recent dialog and a
        // support-library AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // isFinishing turns true once the activity has called finish(), which marks the end of the
        // logout.
        waitFor("logout", home::isFinishing);

        // Local session state and the server's flag are both checked, so a logout that skips
        // either side fails.
        assertFalse(PrinoriaDriver.getSharedPref().getBoolean("login"));
        assertFalse(PrinoriaDriver.getSharedPref().contains("token"));
        assertFalse(PrinoriaDriver.getSharedPref().contains("driver_id"));
        // assertEquals with false rather than assertFalse, because get returns an Object; a
        // missing flag, which reads as null, also fails.
        assertEquals(false, server.driver(driverId).get("logged_in"));
        // getNextStartedActivity takes the next start the shadow recorded for this activity.
        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsListFromServerAndClearAll() throws Exception {
        String driverId = server.addDriver("Sami", "7700000103", "123456");
        // The last argument is given as Unicode escapes so the source stays ASCII.
        server.adminMessage(driverId, "Fuel", "Fuel prices change", "\u0627\u0644\u0648\u0642\u0648\u062f");
        server.adminMessage(driverId, "Holiday", "Office closed", "\u0639\u0637\u0644\u0629");
        logIn(driverId);
        HomeActivity home = openHome();
        click(home, R.id.ivNotification);
        RecyclerView list = home.findViewById(R.id.recycleviewNotification);
        // The list fills only after the server answers, so the test waits for the count instead of
        // reading it at once.
        waitFor("notifications", () -> list.getAdapter().getItemCount() == 2);
        // Measuring with 0 (UNSPECIFIED) and laying out at 480 by 800 makes the RecyclerView
        // create its child views, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // "Holiday" was added second yet is at position 0, so the test expects the newest message
        // first.
        assertEquals("Holiday", ((TextView) list.getChildAt(0).findViewById(R.id.tvNotificationTitle)).getText().toString());

        click(home, R.id.tvClear);
        // Clearing also goes through a request, so the test waits for the adapter to drop to zero
        // items.
        waitFor("clear", () -> list.getAdapter().getItemCount() == 0);
    }
}
