/*
 * Shared base for the app's activities. It tracks whether an activity is in the foreground, keeps
 * the latest created activity in a static context, and registers ExceptionHandler on create.
 * openFragment puts fragments into the container id each subclass supplies through getPlaceHolder,
 * using the fragment manager fetched at construction. checkLocation shows
 * LocationChangedReceiver's dialog when both GPS and network providers are off. Subclasses must
 * implement getPlaceHolder and onFragmentChange.
 */
package com.prinoria.driver.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prinoria.driver.R;
import com.prinoria.driver.error.ExceptionHandler;
import com.prinoria.driver.utils.LocationChangedReceiver;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * True from onResume to onPause of whichever subclass is on top; static, so shared by all of
     * them.
     */
    public static boolean isActivityStatus = false;
    /**
     * Set in onCreate to the most recently created activity and returned by getInstance; onDestroy
     * does not clear it.
     */
    public static Context context;
    /**
     * Request code matched in onRequestPermissionsResult for location permission results.
     */
    public static final int LOCATIONREQUESTCODE = 45;
    /**
     * Pairs the fine and coarse location permissions in one array so they can be asked for in a
     * single request.
     */
    public static final String[] ACCESS_FINE_LOCATION;

    static {
        ACCESS_FINE_LOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityStatus = true;
    }

    public static Context getInstance() {
        return context;
    }


    FragmentTransaction fragmentTransaction;
    FragmentManager manager;

    public BaseActivity() {
        // Fetched in the constructor, before onCreate; openFragment reuses this manager for every
        // transaction.
        manager = getSupportFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ExceptionHandler.register(this, "http://203.0.113.10/crashreport/crashcall.php");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @UiThread
    public void openFragment(Fragment fragment, String tag, PerformFragment performFragment, boolean isForBackStack, boolean withAnim) {
        // The keyboard is hidden first so it does not stay over the incoming fragment.
        hideKeyBoard();
        fragmentTransaction = manager.beginTransaction();
        // Animations apply only to the add or replace that follows them.
        if (withAnim) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_bottom, R.anim.slide_top);
        }
        // A null performFragment adds nothing, yet the transaction is still committed.
        if (performFragment == PerformFragment.ADD) {
            fragmentTransaction.add(getPlaceHolder(), fragment, tag);
        } else if (performFragment == PerformFragment.REPLACE) {
            fragmentTransaction.replace(getPlaceHolder(), fragment, tag);
        }
        if (isForBackStack) {
            // The tag doubles as the back stack entry name.
            fragmentTransaction.addToBackStack(tag);
        }

        // With animation, an IllegalStateException from committing after state save reaches the
        // caller; without animation it is swallowed and the fragment is not shown.
        if (withAnim) {
            fragmentTransaction.commit();
        } else {
            try {
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                // commit after state was saved is ignored
            }
        }

    }

    @UiThread
    protected void hideKeyBoard() {
        // Hiding needs the focused view's window token; with no focused view nothing is done.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public abstract int getPlaceHolder();

    public abstract void onFragmentChange(String currentFragment);

    public enum PerformFragment {
        ADD, REPLACE
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityStatus = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATIONREQUESTCODE:
                // Defaults to denied, so an empty grantResults array, as on a cancelled request,
                // reads as denied; otherwise the first requested permission's result is taken.
                int status = PackageManager.PERMISSION_DENIED;
                if (grantResults.length > 0) {
                    status = grantResults[0];
                }
                break;
        }

    }

    public void checkLocation(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabledGPS = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean enabledWiFi = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The dialog appears only when both providers are off; GPS off with network on shows
        // nothing.
        if (!enabledGPS && !enabledWiFi) {
            LocationChangedReceiver.createDialog(context);
        }
    }
}
