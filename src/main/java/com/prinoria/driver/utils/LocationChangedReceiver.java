/*
 * Broadcast receiver that, on each broadcast, checks whether GPS or network location is enabled
 * and keeps a blocking dialog on screen while both are off. The dialog is held in static fields,
 * so separate receiver instances share it. An enabled provider dismisses it, and a disabled state
 * replaces it with one built on the current context. The dialog offers to open location settings
 * or to end the app.
 */
package com.prinoria.driver.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.prinoria.driver.R;

public class LocationChangedReceiver extends BroadcastReceiver {

    public static AlertDialog alertDialog;
    public static AlertDialog.Builder alertDialogBuilder;
    boolean anyLocationProv;
    Button btn_ok;

    public static void createDialog(final Context context) {
        try {
            // Showing a dialog from a context that is not an activity can throw, and the catch
            // below only logs that.
            alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(R.string.app_name)
                    .setMessage(R.string.enable_location)
                    .setCancelable(false);
            alertDialogBuilder.setPositiveButton(R.string.go, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(i);
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.exit_location, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    // Exit kills the process, so the app stops entirely instead of running without
                    // location.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            });
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The result is ORed into a field, so it must be cleared before each check.
        anyLocationProv = false;


        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        anyLocationProv |= lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        anyLocationProv |= lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (anyLocationProv) {
            if (alertDialog != null)
                alertDialog.dismiss();
        } else {
            if (alertDialog == null) {
                createDialog(context);
            } else {
                alertDialog.dismiss();
                createDialog(context);
                alertDialog.show();
            }
        }
    }

}
