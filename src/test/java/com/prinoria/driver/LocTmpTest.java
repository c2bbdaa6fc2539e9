package com.prinoria.driver;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.prinoria.driver.activity.LocationSearchActivityNew;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.error.ExceptionHandler;
import com.prinoria.driver.hyperlinkgoogle.HyperlinkGoogleMap;
import com.prinoria.driver.hyperlinkgoogle.route.Route;
import com.prinoria.driver.hyperlinkgoogle.route.Routing;
import com.prinoria.driver.hyperlinkgoogle.route.RoutingListener;
import com.prinoria.driver.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LocTmpTest extends ServerTestBase {

    @Test
    public void routing() throws Exception {
        final List<Object> got = new ArrayList<>();
        Routing routing = new Routing(Routing.TravelMode.DRIVING);
        routing.registerListener(new RoutingListener() {
            public void onRoutingFailure() { got.add("fail"); }
            public void onRoutingStart() { got.add("start"); }
            public void onRoutingSuccess(PolylineOptions p, Route r) { got.add(p.getPoints().size() + "|" + r.getDurationText() + "|" + r.getDistanceText()); }
        });
        routing.execute(new LatLng(25.2867, 51.5333), new LatLng(25.32, 51.527));
        waitFor("route", () -> got.size() == 2);
        System.out.println("ROUTE " + got);
        assertEquals("2|6 mins|3.8 km", got.get(1));
    }

    @Test
    public void search() throws Exception {
        ActivityController<LocationSearchActivityNew> c = Robolectric.buildActivity(LocationSearchActivityNew.class).setup();
        LocationSearchActivityNew a = c.get();
        ((EditText) a.findViewById(R.id.edEnterLocation)).setText("souq");
        ListView lv = a.findViewById(R.id.listview);
        waitFor("suggestions", () -> lv.getAdapter().getCount() == 2);
        assertEquals("Souq Waqif, Doha, Qatar", lv.getAdapter().getItem(0));
        shadowOf(lv).performItemClick(0);
        waitFor("finish", a::isFinishing);
        Intent result = shadowOf(a).getResultIntent();
        System.out.println("RESULT " + result.getStringExtra("result"));
        assertEquals("place-souq-waqif", PrinoriaDriver.getSharedPref().getString("place_id"));
        assertEquals("Souq Waqif, Doha, Qatar", result.getStringExtra("result").split(",,,")[7]);
    }

    @Test
    public void location() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Object> got = new ArrayList<>();
        HyperlinkGoogleMap.getInstance().connectGoogleApiClient();
        HyperlinkGoogleMap.getInstance().startLocationUpdate(act, new HyperlinkGoogleMap.ProvideLocation() {
            public void currentLocation(Location l) { got.add(l.getLatitude()); HyperlinkGoogleMap.getInstance().stopLocationUpdate(); }
            public void onError(String s) { got.add(s); }
        });
        idle();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(25.3); l.setLongitude(51.5); l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(l);
        waitFor("fix", () -> got.size() == 1);
        assertEquals(25.3, got.get(0));
        assertEquals("", HyperlinkGoogleMap.getInstance().getAddressFromLatlong(act, new LatLng(25.3, 51.5)));
    }

    @Test
    public void crash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int before = server.crashCollector().reports().size();
        ExceptionHandler.register(app, "http://203.0.113.10/crashreport/crashcall.php");
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "1.0-42.stacktrace"))) {
            w.write("15\nRobo\njava.lang.RuntimeException: boom\n\tat x.y(z)\n");
        }
        ExceptionHandler.register(app, "http://203.0.113.10/crashreport/crashcall.php");
        ExceptionHandler.register(app, "http://203.0.113.10/crashreport/crashcall.php");
        waitFor("report", () -> server.crashCollector().reports().size() == before + 1);
        Thread.sleep(500);
        System.out.println("CRASH " + server.crashCollector().reports());
        assertEquals(before + 1, server.crashCollector().reports().size());
        assertFalse(new File(app.getFilesDir(), "1.0-42.stacktrace").exists());
        assertEquals("/x/y.jpg", FileUtils.getPath(app, Uri.parse("file:/x/y.jpg")));
    }
}
