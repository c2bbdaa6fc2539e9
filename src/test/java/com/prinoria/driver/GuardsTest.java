/*
 * Exercises what the app checks when it starts: the app version against the server, the location
 * providers, the connection, crash traces left by the last run, and a session taken over by
 * another phone. Each test changes a shadowed system service or the server's state, starts
 * AuthenticationActivity or HomeActivity, then waits for the resulting dialog, request or activity
 * start. The After hook puts the server's version back to "1.0", so a newer version set by one
 * test does not show the update dialog in the next.
 */
package com.prinoria.driver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;

import com.prinoria.driver.activity.AuthenticationActivity;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dialog.UpdateAppDialog;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.pojo.UpdateAppResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.utils.LocationChangedReceiver;
import com.prinoria.driver.utils.NetworkChangeReceiver;
import com.prinoria.driver.utils.SharedPref;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks every start runs: app version, location, connection, crash reports, and the 401 logout. */
public class GuardsTest extends ServerTestBase {

    /**
     * The application context used for system services and for the direct DAO call.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void upToDate() {
        server.setCurrentVersion("1.0");
    }

    private static AuthenticationActivity startLogin() {
        // setup() takes the activity through create, start and resume, so its start-up code has
        // run when this returns.
        return Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
    }

    @Test
    public void olderVersionOnTheServerAsksForNoUpdate() throws Exception {
        // Lower than the "1.0" the client reports below, so no update should be asked for.
        server.setCurrentVersion("0.9");
        // A one-element array lets the anonymous listener hand back a result, since a captured
        // local must be effectively final.
        final String[] answer = new String[1];
        new UserDao().updateApp(app, "1.0", new TaskCompleteListener<UpdateAppResponse>() {
            @Override
            public void onSuccess(UpdateAppResponse response) {
                answer[0] = response.getData();
            }

            @Override
            public void onFailure(ExceptionType type, UpdateAppResponse response) {
                // A failure also fills the slot, so the wait ends and the assertion shows the
                // failure type instead of timing out.
                answer[0] = "failed: " + type;
            }
        });
        waitFor("the answer", () -> answer[0] != null);
        // "0" is the data this test expects when the server's version is older than the client's.
        assertEquals("0", answer[0]);
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        server.setCurrentVersion("2.0");
        final AuthenticationActivity auth = startLogin();
        // Found by a tag equal to the dialog's class name, so the test depends on it being shown
        // under that tag.
        waitFor("update dialog", () -> auth.getSupportFragmentManager()
                .findFragmentByTag(UpdateAppDialog.class.getName()) != null);
        DialogFragment dialog = (DialogFragment) auth.getSupportFragmentManager()
                .findFragmentByTag(UpdateAppDialog.class.getName());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void locationDialogShowsWhileBothProvidersAreOff() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        startLogin();
        idle();
        // alertDialog is a static field, so it shows the state of the most recent location dialog.
        assertTrue(LocationChangedReceiver.alertDialog.isShowing());

        // Turning on just one provider is enough to hide the dialog.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        idle();
        assertFalse(LocationChangedReceiver.alertDialog.isShowing());
    }

    @Test
    public void noInternetDialogFollowsTheConnection() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        AuthenticationActivity auth = startLogin();
        idle();
        // The arguments are the detailed state, the type (WiFi), the subtype 0, available true and
        // the state DISCONNECTED.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        connectivityChanged(auth);
        assertTrue(NetworkChangeReceiver.noInternetDialog.isShowing());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        connectivityChanged(auth);
        assertFalse(NetworkChangeReceiver.noInternetDialog.isShowing());
    }

    /**
     * Android hands a receiver an activity registered that activity as its context; Robolectric
     * hands it the activity's base ContextImpl, which cannot host an AppCompat dialog. So the
     * broadcast is delivered to the registered receivers as Android does.
     */
    private void connectivityChanged(AuthenticationActivity auth) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (BroadcastReceiver receiver : shadowOf((Application) app).getReceiversForIntent(intent)) {
            receiver.onReceive(auth, intent);
        }
        // Lets the dialog change that onReceive queued take effect before the assertion.
        idle();
    }

    @Test
    public void crashTraceIsKeptAndSentAtTheNextStart() throws Exception {
        // Kept so the finally block can restore the handler that was in place before, whatever
        // start-up installed meanwhile.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            final AuthenticationActivity first = startLogin();
            // nanoTime makes the marker unique, so report() cannot match a report left by an
            // earlier test.
            final String marker = "crash-" + System.nanoTime();
            // The exception is thrown on its own thread so it reaches the default uncaught handler
            // rather than failing the test; join waits until that handler has run.
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException(marker);
            });
            crashing.start();
            crashing.join();
            File[] kept = first.getFilesDir().listFiles((dir, name) -> name.endsWith(".stacktrace"));
            // Exactly one trace file is expected, so a leftover file from another test fails here.
            assertEquals(1, kept.length);

            // A second start is what sends the kept trace to the server.
            startLogin();
            waitFor("crash report", () -> report(marker) != null);
            Map<String, String> report = report(marker);
            assertEquals("com.prinoria.driver", report.get("package_name"));
            assertEquals("1.0", report.get("package_version"));
            // kept[0] must vanish once the report is sent, so the trace is not sent again at the
            // next start.
            waitFor("trace deleted", () -> !kept[0].exists());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * Returns the first report whose stacktrace contains the marker, skipping reports without one,
     * or null when there is none.
     */
    private static Map<String, String> report(String marker) {
        for (Map<String, String> report : server.crashCollector().reports()) {
            if (report.get("stacktrace") != null && report.get("stacktrace").contains(marker)) {
                return report;
            }
        }
        return null;
    }

    @Test
    public void loginOnAnotherPhoneLogsOut() throws Exception {
        String id = server.addDriver("Omar", "7700000031", "123456");
        logIn(id);
        // The driver logs in on another phone: this one's token is no longer the session's.
        server.logIn(id);
        // Taken before the home screen starts, so the checks below read the same preferences the
        // logout clears.
        SharedPref.ACCESS pref = PrinoriaDriver.getSharedPref();

        Robolectric.buildActivity(HomeActivity.class).setup();
        // Each poll consumes one recorded start, so the loop passes over other starts until it
        // sees the login screen started with FLAG_ACTIVITY_CLEAR_TASK.
        waitFor("login screen", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null && AuthenticationActivity.class.getName().equals(next.getComponent().getClassName())
                    && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        });
        assertFalse(pref.getBoolean("login"));
        assertFalse(pref.contains("token"));
        assertFalse(pref.contains("driver_id"));
        // Beyond the keys the drawer logout checks, the forced logout must also remove the stored
        // user data.
        assertFalse(pref.contains("user_data"));
    }
}
