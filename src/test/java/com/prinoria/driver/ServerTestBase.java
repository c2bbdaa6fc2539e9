package com.prinoria.driver;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.TripDao;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.dialog.CameraDialog;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.fragment.BaseFragment;
import com.prinoria.driver.hyperlinkgoogle.HyperlinkGoogleMap;
import com.prinoria.driver.pojo.OrderDataResponse;
import com.prinoria.driver.pojo.User;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.utils.SharedPref;
import com.prinoria.standin.StandInServer;
import com.squareup.picasso.Picasso;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the in-process stand-in server, reached through the
 * prinoria.server setting, with fresh preferences and statics for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static StandInServer server;

    /** What the app asked of hosts other than this machine, which the prinoria.server setting is to prevent. */
    private static final List<URI> elsewhere = Collections.synchronizedList(new ArrayList<URI>());

    private static final List<String> STATES = Arrays.asList("Waiting", "Assigned", "Arrived", "Processing", "Completed", "Paid");

    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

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
        // Every client (OkHttp, Picasso's, the crash reporter's) asks the default selector first.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (!"127.0.0.1".equals(uri.getHost())) {
                    elsewhere.add(uri);
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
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

    @After
    public void closeScreensAndStayOnThisMachine() throws Exception {
        // Destroying unregisters the screens from EventBus, which outlives the test.
        for (ActivityController<HomeActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        idle();
        // PrinoriaDriver sets up Picasso's singleton anew at every start of the app.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        List<URI> left = new ArrayList<>(elsewhere);
        elsewhere.clear();
        assertEquals("requests that left this machine", Collections.emptyList(), left);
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
     * Holds the requests the app sends from now on (its AsyncTasks) until release, so that the
     * test chooses when, and in which order, they reach the server and are answered.
     */
    static List<Runnable> holdRequests() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    /** Sends the held requests one by one in the list's order, each answered before the next; later ones go at once. */
    static void release(List<Runnable> held) {
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable request : held) {
            request.run();
            idle();
        }
    }

    /** Clicks the button, lets the driver leave before the answer comes, then answers what the click sent. */
    static void answerAfterLeaving(View button, Runnable leave) {
        List<Runnable> held = holdRequests();
        button.performClick();
        idle();
        leave.run();
        release(held);
    }

    /** Clicks the button and sends what the click sent while the server is out of reach, so that it fails with no answer. */
    static void answerOffline(View button) throws IOException {
        List<Runnable> held = holdRequests();
        button.performClick();
        idle();
        String address = System.getProperty("prinoria.server");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("prinoria.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            release(held);
        } finally {
            System.setProperty("prinoria.server", address);
        }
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

    /** Opens Home for the logged-in driver and waits for its check for a ride in progress (which stores order_data). */
    HomeActivity openHome() throws Exception {
        PrinoriaDriver.getSharedPref().remove("order_data");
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

    /** The screen Home shows. */
    static Fragment shown(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.homePlaceHolder);
    }

    static GoogleMap map(Fragment screen) {
        SupportMapFragment mapFragment = (SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map);
        return mapFragment == null ? null : mapFragment.getMap();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Places the rider's order for the logged-in driver and takes it through the app's own TripDao,
     * as the ride's screens do, to the state: Waiting, Assigned, Arrived, Processing, Completed
     * (after km, at the booked drop-off) or Paid. Returns the order's id.
     */
    static String ride(StandInServer.RideRequest request, String state, String km) throws Exception {
        String driverId = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
        server.placeOrder(driverId, request);
        String orderId = server.lastOrderId();
        Context app = RuntimeEnvironment.getApplication();
        TripDao trips = new TripDao();
        for (final String step : STATES.subList(1, STATES.indexOf(state) + 1)) {
            final AtomicBoolean done = new AtomicBoolean();
            TaskCompleteListener<OrderDataResponse> listener = new TaskCompleteListener<OrderDataResponse>() {
                @Override
                public void onSuccess(OrderDataResponse response) {
                    done.set(true);
                }

                @Override
                public void onFailure(ExceptionType type, OrderDataResponse response) {
                    throw new AssertionError(step + " failed: " + (response == null ? type : response.getMessage()));
                }
            };
            switch (step) {
                case "Assigned":
                    trips.acceptOrder(app, orderId, listener);
                    break;
                case "Arrived":
                    trips.arrivedOrder(app, orderId, driverId, listener);
                    break;
                case "Processing":
                    trips.startOrder(app, orderId, driverId, listener);
                    break;
                case "Completed":
                    trips.endOrder(app, orderId, km, "", "", "", listener);
                    break;
                default:
                    trips.paymentOrder(app, orderId, listener);
            }
            waitFor(step, done::get);
        }
        return orderId;
    }

    /** Registers the driver through the app's own sign-up call, as SignUpFragment does; returns the driver's id. */
    static String signUp(User user) throws Exception {
        final String[] id = new String[1];
        new UserDao().registerUser(RuntimeEnvironment.getApplication(), user, new TaskCompleteListener<UserResponse>() {
            @Override
            public void onSuccess(UserResponse response) {
                id[0] = response.getDriver_id();
            }

            @Override
            public void onFailure(ExceptionType type, UserResponse response) {
                throw new AssertionError("sign-up failed: " + (response == null ? type : response.getMessage()));
            }
        });
        waitFor("the sign-up", () -> id[0] != null);
        return id[0];
    }

    /** A picture file in the app's cache, its bytes "picture NAME". */
    static File image(String name) throws Exception {
        File file = new File(PrinoriaDriver.getGetApp().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes("UTF-8"));
        }
        return file;
    }

    /** Picks the file from the gallery in the CameraDialog that is open; returns the dialog. */
    static CameraDialog pickFromGallery(FragmentActivity activity, File file) {
        shadowOf(PrinoriaDriver.getGetApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraDialog dialog = (CameraDialog) activity.getSupportFragmentManager().findFragmentByTag(CameraDialog.class.getName());
        dialog.getDialog().findViewById(R.id.buttonGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, -1, new Intent().setData(Uri.fromFile(file)));
        idle();
        return dialog;
    }
}
