package com.prinoria.driver;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.fragment.BaseFragment;
import com.prinoria.driver.hyperlinkgoogle.HyperlinkGoogleMap;
import com.prinoria.driver.utils.SharedPref;
import com.prinoria.standin.StandInServer;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the in-process stand-in server, reached through the
 * prinoria.server setting, with fresh preferences and statics for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static StandInServer server;

    /**
     * A server of its own for each test class, so that the classes' drivers and orders stay apart.
     */
    @BeforeClass
    public static void startServer() {
        if (server != null) {
            server.stop();
        }
        server = StandInServer.start(0);
        System.setProperty("prinoria.server", server.url());
    }

    @Before
    public void freshPreferences() throws Exception {
        // SharedPref keeps the first test's preferences in a static field.
        Field field = SharedPref.class.getDeclaredField("sharedPreferences");
        field.setAccessible(true);
        field.set(null, null);
        SharedPref.init(RuntimeEnvironment.getApplication());
        PrinoriaDriver.currentActivity = null;
        // Screens of earlier tests stay registered on the default EventBus and would take this
        // test's location fixes.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // A test that ends right after a click leaves ButterKnife's click gate shut, and
        // BaseFragment keeps its loading dialog, of the last test's activity, in a static field.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field loader = BaseFragment.class.getDeclaredField("dialog");
        loader.setAccessible(true);
        loader.set(null, null);
        // HyperlinkGoogleMap keeps the last test's location client, tied to that application.
        Field map = HyperlinkGoogleMap.class.getDeclaredField("hyperlinkGoogleMap");
        map.setAccessible(true);
        map.set(null, null);
    }

    /**
     * Runs the main looper; with the frames paused (HomeTestBase) through one frame as well, since a
     * view waiting to be laid out holds back the messages behind it.
     */
    protected static void idle() {
        if (ShadowChoreographer.isPaused()) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether the view, or a view inside it, shows the text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the main looper until the condition holds, leaving time for the requests' threads.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Stores the session the way LoginFragment does after a successful login.
     */
    protected static void logIn(String driverId) {
        SharedPref.ACCESS pref = PrinoriaDriver.getSharedPref();
        pref.putString("token", AES.getAes().encrypt(server.logIn(driverId)));
        pref.putString("driver_id", AES.getAes().encrypt(driverId));
        pref.putString("user_data", AES.getAes().encrypt(new Gson().toJson(server.driver(driverId))));
        pref.putBoolean("login", true);
    }
}
