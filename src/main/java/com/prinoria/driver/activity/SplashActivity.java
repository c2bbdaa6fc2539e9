package com.prinoria.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.prinoria.driver.application.PrinoriaDriver;

import java.util.Locale;

/**
 * The launcher: applies the saved language (stored as English when none is), then opens Home for a driver who is logged in and the
 * login screen otherwise.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String language = PrinoriaDriver.getSharedPref().getString("language");
        Locale locale = language.equalsIgnoreCase("ar") ? new Locale("ar") : Locale.ENGLISH;
        // A fresh install runs in English, and the Language screen reads the setting.
        if (language.isEmpty()) {
            PrinoriaDriver.getSharedPref().putString("language", locale.getLanguage());
        }
        Locale.setDefault(locale);
        Resources resources = getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        boolean login = PrinoriaDriver.getSharedPref().getBoolean("login");
        startActivity(new Intent(this, login ? HomeActivity.class : AuthenticationActivity.class));
        finish();
    }
}
