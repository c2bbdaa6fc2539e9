/*
 * Checks where the splash screen sends the app. Each test runs SplashActivity through setup and
 * reads the class of the next activity it started. That is the login screen on a fresh install and
 * Home once a driver is logged in.
 */
package com.prinoria.driver;

import android.content.Intent;

import com.prinoria.driver.activity.AuthenticationActivity;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends ServerTestBase {

    private String launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // If setup started no activity, next is null and the test fails with a
        // NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensLogin() {
        assertEquals(AuthenticationActivity.class.getName(), launch());
    }

    @Test
    public void loggedInDriverOpensHome() {
        logIn(server.addDriver("Sami", "7700000001", "123456"));
        assertEquals(HomeActivity.class.getName(), launch());
    }
}
