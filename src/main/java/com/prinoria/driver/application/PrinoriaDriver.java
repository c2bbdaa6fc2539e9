package com.prinoria.driver.application;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.prinoria.driver.rest_api.builder.RequestBuilder;
import com.prinoria.driver.utils.SharedPref;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The application: holds the shared preferences and the activity in front, and hands out the
 * request builders.
 */
public class PrinoriaDriver extends Application {

    public static Activity currentActivity;

    private static PrinoriaDriver app;
    private static SharedPref.ACCESS sharedPref;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        sharedPref = SharedPref.init(this);
        // Picasso loads the photos and the static map with a client of its own: it follows the
        // prinoria.server setting as the requests of RequestBuilder do.
        Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new UrlConnectionDownloader(this) {
            @Override
            protected HttpURLConnection openConnection(Uri path) throws IOException {
                return super.openConnection(Uri.parse(RequestBuilder.redirect(path.toString())));
            }
        }).build());
    }

    public static SharedPref.ACCESS getSharedPref() {
        return sharedPref;
    }

    public static Application getGetApp() {
        return app;
    }

    /**
     * A builder of its own for each request, since a builder keeps its last result in a field and
     * requests run in parallel.
     */
    public static RequestBuilder getRequestBuilder() {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.toIntializeObjects();
        return requestBuilder;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * No analytics service is wired in.
     */
    public void trackFragment(String name) {
    }

    public void trackEvent(String category, String action, String label) {
    }
}
