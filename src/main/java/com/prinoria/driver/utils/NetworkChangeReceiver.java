package com.prinoria.driver.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.prinoria.driver.R;

/**
 * Shows a non-cancelable dialog while there is no network connection, and dismisses it once the
 * connection is back. The network twin of LocationChangedReceiver.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Static, so all receiver instances share one dialog.
     */
    public static AlertDialog noInternetDialog;
    public static AlertDialog.Builder noInternetDialogBuilder;

    /**
     * context must be able to host a dialog window. Errors while building or showing are printed
     * and swallowed.
     */
    public static void createDialog(final Context context) {
        try {
            noInternetDialogBuilder = new AlertDialog.Builder(context);
            noInternetDialogBuilder.setTitle(R.string.app_name)
                    .setMessage(R.string.no_internet_connection)
                    .setCancelable(false);
            noInternetDialogBuilder.setPositiveButton(R.string.go, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    context.startActivity(i);
                }
            });
            noInternetDialogBuilder.setNegativeButton(R.string.exit_location, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Exit ends the whole process, not just the current activity.
                    noInternetDialog.dismiss();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            });
            noInternetDialog = noInternetDialogBuilder.create();
            noInternetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog is kept, so the next lost connection replaces it.
     */
    public static void dissmisDialog() {
        if (noInternetDialog != null)
            noInternetDialog.dismiss();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil.isConnectingToInternet()) {
            dissmisDialog();
        } else {
            if (noInternetDialog == null) {
                createDialog(context);
            } else {
                // An existing dialog is replaced with one built from this broadcast's context.
                noInternetDialog.dismiss();
                createDialog(context);
            }
        }
    }

}
