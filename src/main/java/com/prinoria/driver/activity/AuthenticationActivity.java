/*
 * Hosts the sign-in flow. onCreate puts the login fragment into authPlaceHolder, reads the
 * installed version name and asks UserDao.updateApp whether the server wants an update, showing
 * UpdateAppDialog if so. Fragments report their tag through onFragmentChange, and onBackPressed
 * uses that tag to close the activity, ignore back, or pop normally. Between onResume and onPause
 * it starts LocationHelperService, checks that a location provider is on, and listens for
 * connectivity and location-provider changes through two receivers that are registered and
 * unregistered as a pair.
 */
package com.prinoria.driver.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;

import com.prinoria.driver.R;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.dialog.UpdateAppDialog;
import com.prinoria.driver.pojo.UpdateAppResponse;
import com.prinoria.driver.provider.AppNavigationProvider;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.services.LocationHelperService;
import com.prinoria.driver.utils.LocationChangedReceiver;
import com.prinoria.driver.utils.NetworkChangeReceiver;

public class AuthenticationActivity extends AppNavigationProvider {
    
    private FrameLayout authPlaceHolder;
    /**
     * Tag of the fragment last shown; stays null until the first onFragmentChange call with a
     * non-null tag.
     */
    private String currentFragment;
    UserDao userDao = new UserDao();
    LocationChangedReceiver locationChangedReceiver;
    NetworkChangeReceiver networkChangeReceiver;
    String versionName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        authPlaceHolder = findViewById(R.id.authPlaceHolder);
        // Added without a back stack entry, so the login screen is the base of the container and
        // nothing pops beneath it.
        openLoginFragment(PerformFragment.ADD, false, false);

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            // If the lookup fails, versionName stays null and updateApp is still called with null.
            versionName = info.versionName;
            Log.e("version code", "onActivityCreated: " + info.versionCode);
            Log.e("version name", "onActivityCreated: " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        userDao.updateApp(getApplicationContext(), versionName, new TaskCompleteListener<UpdateAppResponse>() {
            @Override
            public void onSuccess(UpdateAppResponse result) {
                // Any data other than "0" (case ignored) shows the update dialog, e.g. "1" shows
                // it and "0" shows nothing.
                if (!result.getData().equalsIgnoreCase("0")) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    UpdateAppDialog updateAppDialog = new UpdateAppDialog();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    updateAppDialog.show(transaction, updateAppDialog.getClass().getName());
                }
            }

            @Override
            public void onFailure(ExceptionType exceptionType, UpdateAppResponse updateAppResponse) {

            }
        });
    }
    
    @Override
    public void onFragmentChange(String tag) {
        // A null tag is ignored, so the previous tag stays current.
        if (tag != null)
            currentFragment = tag;
    }
    
    @Override
    public int getPlaceHolder() {
        // Container id handed out for fragment transactions; it is the same view looked up in
        // onCreate.
        return R.id.authPlaceHolder;
    }

    @Override
    public void onBackPressed() {
        // "login" is matched ignoring case and finishes the activity; "Verify", "doc" and "bank"
        // must match exactly and swallow back; any other tag gets the default back handling.
        if (currentFragment.equalsIgnoreCase("login")) {
            finish();
        } else if (!currentFragment.equals("Verify") && !currentFragment.equals("doc") && !currentFragment.equals("bank")) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkLocation(this);
        startService(new Intent(AuthenticationActivity.this,LocationHelperService.class));
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // A fresh receiver is made on each resume because onPause unregisters the previous one.
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, filter);
        IntentFilter gpsFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        locationChangedReceiver= new LocationChangedReceiver();
        registerReceiver(locationChangedReceiver, gpsFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receivers are only assigned in onResume, so this check covers a pause with no
        // earlier resume.
        if(networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            // The receivers' dialogs are static, so they are dismissed here to stop them outliving
            // the paused window.
            if(NetworkChangeReceiver.noInternetDialog!=null)
                 NetworkChangeReceiver.dissmisDialog();
        }
        if(locationChangedReceiver != null) {
            unregisterReceiver(locationChangedReceiver);
            if(LocationChangedReceiver.alertDialog !=null)
                LocationChangedReceiver.alertDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
