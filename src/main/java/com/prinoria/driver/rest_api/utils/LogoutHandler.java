/*
 * Clears the stored session (user data, token and driver id) and sets the login flag to false. It
 * then starts AuthenticationActivity in a new task that replaces the whole existing back stack.
 */
package com.prinoria.driver.rest_api.utils;

import android.content.Intent;

import com.prinoria.driver.activity.AuthenticationActivity;
import com.prinoria.driver.application.PrinoriaDriver;

public class LogoutHandler {

    public static void logout() {

        PrinoriaDriver.getSharedPref().remove("user_data");
        PrinoriaDriver.getSharedPref().putBoolean("login", false);
        PrinoriaDriver.getSharedPref().remove("token");
        PrinoriaDriver.getSharedPref().remove("driver_id");
        Intent intent=new Intent(PrinoriaDriver.getGetApp().getApplicationContext(),
                AuthenticationActivity.class);
        // NEW_TASK is required because the activity is started from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        PrinoriaDriver.getGetApp().getApplicationContext().startActivity(intent);

    }
}
