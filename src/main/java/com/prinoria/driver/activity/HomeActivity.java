/*
 * Runs the driver's main screen: a fragment container, a drawer that slides down from the top, and
 * a toolbar whose controls onFragmentChange sets for each named fragment. When the activity is
 * created it shows the home fragment and asks the server whether the installed version needs an
 * update. Each onResume restarts the location service and registers connectivity and GPS
 * receivers, which onPause removes. Each onResume then either handles a stored push message or
 * fetches the driver's current order status and opens the fragment for that stage of the ride.
 * Push messages can open a ride request dialog, show an alert, or start a looping sound held in a
 * static player. Public static fields carry the foreground flag and a pending push across
 * instances.
 */
package com.prinoria.driver.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinoria.driver.R;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.TripDao;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.dialog.RideRequestDialog;
import com.prinoria.driver.dialog.UpdateAppDialog;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.pojo.OrderDataResponse;
import com.prinoria.driver.pojo.PushResponse;
import com.prinoria.driver.pojo.UpdateAppResponse;
import com.prinoria.driver.pojo.User;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.provider.AppNavigationProvider;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.services.LocationHelperService;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.CircleTransform;
import com.prinoria.driver.utils.LocationChangedReceiver;
import com.prinoria.driver.utils.NetworkChangeReceiver;
import com.squareup.picasso.Picasso;

public class HomeActivity extends AppNavigationProvider {

    /**
     * Set to true in onResume and false in onPause, so it is true only while an instance is in the
     * foreground. Because it is static, it describes whichever instance ran those callbacks last.
     */
    public static boolean activeornot;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.tvNotification)
    TextView tvNotification;
    @BindView(R.id.ivNotification)
    ImageView ivNotification;
    @BindView(R.id.ivUserProfile)
    ImageView ivUserProfile;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvUSerAddress)
    TextView tvUSerAddress;
    @BindView(R.id.tvVersionCode)
    CustomTextview tvVersionCode;
    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.tvContactUsMain)
    CustomTextview tvContactUsMain;
    @BindView(R.id.tvSettings)
    TextView tvSettings;
    @BindView(R.id.tvRideHistory)
    TextView tvRideHistory;
    @BindView(R.id.tvPaymentDetails)
    TextView tvPaymentDetails;
    @BindView(R.id.tvDriverEarnings)
    CustomTextview tvDriverEarnings;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.linearlayoutDrawer)
    LinearLayout linearlayoutDrawer;
    @BindView(R.id.llUserInteraction)
    LinearLayout llUserInteraction;
    @BindView(R.id.linearlayoutTarnparent)
    LinearLayout linearlayoutTarnparent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvActionBarTitle)
    TextView tvActionBarTitle;
    @BindView(R.id.ivHeaderLogo)
    ImageView ivHeaderLogo;
    @BindView(R.id.homePlaceHolder)
    FrameLayout homePlaceHolder;
    @BindView(R.id.tvClear)
    TextView tvClear;
    /**
     * The one alert dialog that showAlertMessage and showAlertMessageAdmin keep. Each of those
     * methods dismisses the previous alert before building a new one, and a "placeorder" push
     * dismisses it before the order is fetched.
     */
    AlertDialog alertDialog;
    /**
     * Rebuilt by setUpData from the stored user JSON each time the drawer opens, so it holds the
     * latest saved profile rather than a copy taken at creation.
     */
    User user;
    @BindView(R.id.tvName)
    TextView tvName;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    private ProgressDialog progressDialog;
    String versionName;
    /**
     * The last non-null name passed to onFragmentChange. onBackPressed reads it to choose between
     * finishing the activity, ignoring Back, or default back handling.
     */
    private String currentFragment;
    /**
     * Assigned only in setUpData, and only when the login flag is true. The logout request sends
     * this value, so it holds whatever the drawer header last loaded.
     */
    String driverId;
    @BindView(R.id.userProfile)
    LinearLayout userProfile;

    /**
     * Null whenever no sound is playing. playMusics is the only method that creates a player, and
     * stopMusic is the only one that releases it and sets this back to null.
     */
    private static MediaPlayer mp;

    UserDao userDao = new UserDao();
    TripDao tripDao = new TripDao();
    /**
     * Checked in onResume: when true, the stored pushResponse is handled instead of polling the
     * order status, and the flag is reset so the next resume polls again.
     */
    public static boolean openNotification;
    /**
     * The push waiting to be handled on the next onResume while openNotification is set. It is
     * passed to manageNotifications as is, and null is allowed there.
     */
    public static PushResponse pushResponse;

    public static PushResponse getPushResponse() {
        return pushResponse;
    }

    public static void setPushResponse(PushResponse pushResponse) {
        HomeActivity.pushResponse = pushResponse;
    }
    /**
     * The ride request dialog currently tracked. callGetOrder always replaces it,
     * callGetPendingOrder creates one only while it is null, and the OK button of showAlertMessage
     * dismisses it.
     */
    RideRequestDialog rideRequestDialog;
    /**
     * Both receivers are created anew in every onResume and unregistered in onPause, so each
     * registration is paired with exactly one unregistration.
     */
    NetworkChangeReceiver networkChangeReceiver;
    LocationChangedReceiver locationChangedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because bind looks up the annotated
        // views in the inflated layout; every use of a bound field below depends on this order.
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Keeps the display on for as long as this window is visible, with no timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This one non-cancelable progress dialog is shown during logout, so the user cannot
        // dismiss it with Back while the request is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait_home));
        progressDialog.setCancelable(false);
        // The home fragment is added only on a fresh start. After the activity is recreated, the
        // fragment manager restores the fragments it already had, and adding home again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            openHomeFragment(PerformFragment.ADD, false, false);
        }
        // The installed version name is read from the package info so it can be sent in the update
        // check below.
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            Log.e("version code", "onActivityCreated: " + (packageInfo.versionCode));
            Log.e("version name", "onActivityCreated: " + (packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, versionName is still null when it is sent.
        userDao.updateApp(getApplicationContext(), versionName, new TaskCompleteListener<UpdateAppResponse>() {
            @Override
            public void onSuccess(UpdateAppResponse updateAppResponse) {
                // Any reply value other than "0" (compared ignoring case) shows UpdateAppDialog;
                // for example "1" shows it and "0" does not.
                if (!updateAppResponse.getData().equalsIgnoreCase("0")) {
                    new UpdateAppDialog().show(getSupportFragmentManager().beginTransaction(),
                            UpdateAppDialog.class.getName());
                }
            }

            // When the check fails, no dialog is shown, and the check does not run again until the
            // activity is created again.
            @Override
            public void onFailure(ExceptionType exception, UpdateAppResponse error) {

            }
        });


       // Returning true consumes every touch on this layout, so taps on it never reach the views
       // underneath.
       llUserInteraction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Consume the event
                return true;
            }
        });

    // Consumes touches on the transparent layout in the same way, so touches on it do not reach
    // the screen behind it.
    linearlayoutTarnparent.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // Consume the event
            return true;
        }
    });
    }


    /**
     * Decrypts the stored "user_data" string with the AES helper, trims it, and parses it with
     * Gson into a User. The header views and driverId are filled only when the "login" flag is
     * true; the parse itself runs either way.
     */
    private void setUpData() {
        user = new Gson().fromJson(AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("user_data")).trim(), User.class);
        if (PrinoriaDriver.getSharedPref().getBoolean("login")) {

            // Loads the driver's photo from a fixed server path followed by the image file name.
            // Picasso shows the placeholder while loading, CircleTransform makes the image round,
            // and fit scales it to the view's size.
            Picasso.with(context)
                    .load("https://api.driverapp.example/assets/uploads/driver/" + user.getImage())
                    .placeholder(R.drawable.image_placeholder)
                    .transform(new CircleTransform())
                    .fit().into(ivUserProfile);

            tvUserName.setText(user.getName());
            tvUSerAddress.setText(user.getLocation());
            driverId = user.getId();
        }
    }

    /**
     * Returns the toolbar's clear view. onFragmentChange makes it visible only in the
     * "notification" state, so any behaviour attached to it is reachable only there.
     */
    public TextView getTvClear() {
        return tvClear;
    }

    /**
     * Handles the toolbar buttons. The bell opens the notification fragment with the same
     * arguments the drawer item uses.
     */
    @OnClick({R.id.ivMenu, R.id.ivBack, R.id.ivNotification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMenu:
                openDrawer();
                break;
            case R.id.ivNotification:
                openNotificationFragment(PerformFragment.REPLACE, true, false);
                break;
            case R.id.ivBack:
                // Back arrow taps go through onBackPressed, so the rules for home and ride-stage
                // screens apply to them as well.
                onBackPressed();
                break;
        }

    }

    /**
     * Reloads the user data before the drawer slides to translationY 0 over 500 ms, so profile
     * edits made since the last opening are shown.
     */
    private void openDrawer() {
        setUpData();
        linearlayoutDrawer.animate().translationY(0).setDuration(500).start();
    }

    /**
     * Sets the toolbar for a fragment name. A null name is ignored and leaves currentFragment
     * unchanged. An unknown name is still stored but changes no views.
     */
    @Override
    public void onFragmentChange(String fragment) {
        if (fragment == null)
            return;
        this.currentFragment = fragment;
        // Each case sets only some of the views, and the rest keep their previous state. For
        // example, "drawer" touches only the toolbar, the title and the clear view, so the icons
        // stay as the last screen left them.
        switch (fragment) {
            // Home is the only state that shows the menu icon, the header logo and the
            // notification bell together, and it hides the title instead of setting its text.
            case "home":
                toolbar.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.GONE);
                ivMenu.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                ivHeaderLogo.setVisibility(View.VISIBLE);
                tvActionBarTitle.setVisibility(View.GONE);
                ivNotification.setVisibility(View.VISIBLE);
                break;
            // "drawer" makes the title visible without setting its text, so it shows whatever text
            // the previous state last set.
            case "drawer":
                toolbar.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.GONE);
                break;
            case "setting":
                toolbar.setVisibility(View.VISIBLE);
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.toolbar_setting);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.GONE);
                break;
            case "earning":
                toolbar.setVisibility(View.VISIBLE);
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.toolbar_driver_earnings);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.GONE);
                break;
            case "contact_us":
                toolbar.setVisibility(View.VISIBLE);
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.toolbar_contact_us);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.GONE);
                break;
            case "edit_profile":
                toolbar.setVisibility(View.VISIBLE);
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.toolbar_edit_profile);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.GONE);
                break;
            case "change_password":
                toolbar.setVisibility(View.VISIBLE);
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.toolbar_change_password);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.GONE);
                break;
            case "payment_details":
                toolbar.setVisibility(View.VISIBLE);
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.toolbar_paymeNt_DETAILS);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.GONE);
                break;
            // The only state that shows tvClear, next to a back arrow and the notifications title.
            case "notification":
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.toolbar_notification);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.VISIBLE);
                break;
            // Ride-stage states hide the back arrow. onBackPressed also ignores Back for
            // "arrived", "start_ride", "end_ride" and "invoice", but not for "ride_feedback",
            // which hides the arrow too.
            case "arrived":
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.lets_ride);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                tvClear.setVisibility(View.GONE);
                break;
            case "start_ride":
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.lets_ride);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                tvClear.setVisibility(View.GONE);
                break;
            case "end_ride":
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.lets_ride);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                tvClear.setVisibility(View.GONE);
                break;
            case "invoice":
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.toolbar_invoice);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                tvClear.setVisibility(View.GONE);
                break;
            case "ride_feedback":
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.toolbar_feedback);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                tvClear.setVisibility(View.GONE);
                break;
            case "my_rides":
                toolbar.setVisibility(View.VISIBLE);
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.toolbar_myRides);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.GONE);
                break;
            // "completed_ride", "future" and "cancel_ride" hide the whole toolbar. They still set
            // the title text, which reappears if a later state such as "drawer" shows the title
            // without setting it.
            case "completed_ride":
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                tvActionBarTitle.setText(R.string.date_time);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                tvClear.setVisibility(View.GONE);
                break;
            case "future":
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                tvActionBarTitle.setText(R.string.date_time);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                tvClear.setVisibility(View.GONE);
                break;
            case "cancel_ride":
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                tvActionBarTitle.setText(R.string.date_time);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                tvClear.setVisibility(View.GONE);
                break;
            case "about_us":
                toolbar.setVisibility(View.VISIBLE);
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                tvActionBarTitle.setText(R.string.toolbar_about_us);
                ivMenu.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.GONE);
                break;
            // Like the other settings screens: a title and a back arrow, with the menu and the
            // bell hidden.
            case "language":
                ivHeaderLogo.setVisibility(View.GONE);
                tvActionBarTitle.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                ivMenu.setVisibility(View.GONE);
                tvActionBarTitle.setText(R.string.toolbar_title_language);
                ivNotification.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * Handles the drawer items. Each navigation item opens its fragment and then slides the drawer
     * up. tvHome only closes the drawer and leaves the current fragment in place.
     */
    @OnClick({R.id.ivClose, R.id.tvHome, R.id.tvContactUsMain, R.id.tvSettings, R.id.tvRideHistory, R.id.tvPaymentDetails, R.id.tvDriverEarnings, R.id.tvLogout, R.id.tvNotification, R.id.ivUserProfile})
    public void onClic(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                closeDrawer();
                break;
            case R.id.tvHome:
                closeDrawer();
                break;
            case R.id.tvSettings:
                openSettingFragment(PerformFragment.REPLACE, true, false);
                closeDrawer();
                break;
            case R.id.tvNotification:
                openNotificationFragment(PerformFragment.REPLACE, true, false);
                closeDrawer();
                break;
            case R.id.tvRideHistory:
                openMyRidesFragment(PerformFragment.REPLACE, true, false);
                closeDrawer();
                break;
            case R.id.tvPaymentDetails:
                openPaymentDetailsFragment(PerformFragment.REPLACE, true, false);
                closeDrawer();
                break;
            case R.id.tvDriverEarnings:
                openEarningFragment(PerformFragment.REPLACE, true, false);
                closeDrawer();
                break;
            case R.id.tvContactUsMain:
                openContactUsFragment(PerformFragment.REPLACE, true, false);
                closeDrawer();
                break;
            case R.id.ivUserProfile:
                openEditProfileFragment(PerformFragment.REPLACE, true, false);
                closeDrawer();
                break;

            // Logout asks for confirmation first. The drawer closes right away while the dialog
            // stays open.
            case R.id.tvLogout:
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(R.string.logout_alert_message);
                builder.setPositiveButton(R.string.common_yes_lowercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The progress dialog stays up until the server answers; both callbacks
                        // hide it.
                        progressDialog.show();
                        userDao.logoutUser(getApplicationContext(), driverId, new TaskCompleteListener<UserResponse>() {
                            @Override
                            public void onSuccess(UserResponse profileResponse) {

                                // On success, the stored user data, token and driver id are
                                // removed and the login flag is cleared before
                                // AuthenticationActivity starts. finish() then removes this screen
                                // so Back cannot return to it.
                                PrinoriaDriver.getSharedPref().remove("user_data");
                                PrinoriaDriver.getSharedPref().remove("token");
                                PrinoriaDriver.getSharedPref().remove("driver_id");

                                PrinoriaDriver.getSharedPref().putBoolean("login", false);
                                progressDialog.hide();
                                Intent intent = new Intent(HomeActivity.this, AuthenticationActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onFailure(ExceptionType exceptionType, UserResponse serverError) {
                                progressDialog.hide();
                            }
                        });

                    }
                });

                builder.setNegativeButton(R.string.common_no_lowercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                }).create();

                builder.show();
                // Closing the drawer here hides it behind the confirmation dialog, whatever answer
                // the user gives.
                closeDrawer();
                break;

        }

    }

    /**
     * The height is read on each call, so the drawer always moves fully above the top edge. For
     * example, a height of 600 px gives translationY -600.
     */
    private void closeDrawer() {
        final float drawerHeight = linearlayoutDrawer.getHeight();
        linearlayoutDrawer.animate().translationY(-drawerHeight).setDuration(500).start();
    }


    /**
     * Posts its work to the UI thread, so it can be called from a background thread. Only
     * exceptions thrown while posting reach the catch; exceptions inside run() do not.
     * Notification id 1 is cleared before the flag is checked.
     */
    public void manageNotifications(final PushResponse pushResponse) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clearNotification();
                    if (pushResponse != null) {
                        // The flag selects the action. "placeorder" and "user_payment" fetch the
                        // order, "admin_other" shows the admin alert, and "cancelled_order" starts
                        // the sound and shows an alert. Any other flag only clears the
                        // notification.
                        if (pushResponse.getFlag().equals("placeorder")) {

                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                            // The order id is turned into a string with String.valueOf, and
                            // callGetOrder sends it as the path to the order data.
                            callGetOrder(String.valueOf(pushResponse.getOrderId()));

                        } else if (pushResponse.getFlag().equals("user_payment")) {
                            callGetOrder(String.valueOf(pushResponse.getOrderId()));
                        } else if (pushResponse.getFlag().equals("admin_other")) {
                            // The stored "language" value is compared with "ar" ignoring case to
                            // pick message_ar over message. The admin alert uses the same title in
                            // both languages.
                            if (PrinoriaDriver.getSharedPref().getString("language").equalsIgnoreCase("ar")) {

                                showAlertMessageAdmin(pushResponse.getTitle(), pushResponse.getMessage_ar());

                            } else {

                                showAlertMessageAdmin(pushResponse.getTitle(), pushResponse.getMessage());

                            }

                        } else if (pushResponse.getFlag().equals("cancelled_order")) {
                            // The sound keeps looping until the OK button of showAlertMessage
                            // calls stopMusic.
                            playMusics();
                            if (PrinoriaDriver.getSharedPref().getString("language").equalsIgnoreCase("ar")) {

                                showAlertMessage(pushResponse.getMessage_ar());

                            } else {

                                showAlertMessage(pushResponse.getMessage());

                            }

                        }
                    }
                }
            });
        } catch (Exception execption) {
            execption.printStackTrace();
        }
    }


    /**
     * Fetches one order by id and stores its data as encrypted JSON under "order_data". A
     * "Completed" status stops there, "Arrived" opens the start ride fragment, and any other
     * status shows a new ride request dialog. For example, "Assigned" shows the dialog here, while
     * callGetPendingOrder opens the arrived fragment for it.
     */
    private void callGetOrder(final String orderID) {
        try {
            tripDao.getOrderData(getApplicationContext(), orderID, new TaskCompleteListener<OrderDataResponse>() {
                @Override
                public void onSuccess(OrderDataResponse orderDataResponse) {
                    PrinoriaDriver.getSharedPref().putString("order_data", AES.getAes().encrypt(new Gson().toJson(orderDataResponse.getData())));
                    if (!orderDataResponse.getData().getStatus().equalsIgnoreCase("Completed")) {

                        if (orderDataResponse.getData().getStatus().equalsIgnoreCase("Arrived")) {

                            openStartRideFragment(PerformFragment.REPLACE);

                        } else {
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.commitAllowingStateLoss();
                            rideRequestDialog = new RideRequestDialog();
                            try {
                                // DialogFragment.show commits a transaction, which throws
                                // IllegalStateException after the state has been saved. The catch
                                // means the dialog is then not shown at all.
                                rideRequestDialog.show(getFragmentManager().beginTransaction(),
                                        RideRequestDialog.class.getName());
                            } catch (IllegalStateException e) {

                            }

                        }

                    }
                }

                @Override
                public void onFailure(ExceptionType exception, OrderDataResponse error) {
                }
            });
        } catch (Exception exce) {
        }
    }


    /**
     * Polls the driver's current order, using the driver id decrypted from preferences rather than
     * the driverId field, so it works before the drawer has ever opened. The reply is stored under
     * "order_data" before any routing.
     */
    private void callGetPendingOrder() {
        try {
            tripDao.getOrderStatus(getApplicationContext(),
                    AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim(),
                    new TaskCompleteListener<OrderDataResponse>() {
                        @Override
                        public void onSuccess(final OrderDataResponse orderDataResponse) {
                            PrinoriaDriver.getSharedPref().putString("order_data",
                                    AES.getAes().encrypt(new Gson().toJson(orderDataResponse.getData())));
                            try {

                                // Status routing: "Waiting" shows the request dialog, "Completed"
                                // with payment status "Pending" opens the invoice, "Assigned"
                                // opens arrived, "Arrived" opens start ride, and "Processing"
                                // opens end ride. Anything else, such as "Completed" with any
                                // other payment status, opens home.
                                if (orderDataResponse.getData().getStatus().equalsIgnoreCase("Waiting")) {

                                    // A dialog is created only while none is tracked, so later
                                    // "Waiting" replies do not stack more dialogs once this field
                                    // has been set.
                                    if (rideRequestDialog == null) {
                                        fragmentManager = getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();
                                        fragmentTransaction.commitAllowingStateLoss();
                                        rideRequestDialog = new RideRequestDialog();
                                        try {
                                            rideRequestDialog.show(getFragmentManager(),
                                                    RideRequestDialog.class.getName());
                                        } catch (IllegalStateException e) {

                                        }

                                    }
                                } else if (orderDataResponse.getData().getStatus().equalsIgnoreCase("Completed") &&
                                        orderDataResponse.getData().getPaymentStatus().equalsIgnoreCase("Pending")) {
                                    openInvoiceFragment(PerformFragment.REPLACE);
                                } else if (orderDataResponse.getData().getStatus().equalsIgnoreCase("Assigned")) {
                                    openArrivedRideFragment(PerformFragment.REPLACE);
                                } else if (orderDataResponse.getData().getStatus().equalsIgnoreCase("Arrived")) {
                                    openStartRideFragment(PerformFragment.REPLACE);
                                } else if (orderDataResponse.getData().getStatus().equalsIgnoreCase("Processing")) {
                                    openEndRideFragment(PerformFragment.REPLACE);
                                } else {

                                    openHomeFragment(PerformFragment.REPLACE);
                                }
                            } catch (NullPointerException exce) {

                            }
                        }

                        @Override
                        public void onFailure(ExceptionType exception, OrderDataResponse error) {

                        }
                    });
        } catch (Exception exce) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stopping and then starting the service restarts LocationHelperService on every resume
        // instead of leaving an older instance running.
        checkLocation(this);
        stopService(new Intent(this,LocationHelperService.class));
        startService(new Intent(this,LocationHelperService.class));
        // Registers this instance with the application object, both through the setter and by
        // direct assignment of the static field.
        PrinoriaDriver.setCurrentActivity(this);
        PrinoriaDriver.currentActivity = this;
        activeornot = true;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, filter);

        IntentFilter gpsFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        locationChangedReceiver = new LocationChangedReceiver();
        registerReceiver(locationChangedReceiver, gpsFilter);
        // Each resume does exactly one of two things: it handles the stored push or it polls the
        // pending order, never both.
        if (openNotification) {
            manageNotifications(pushResponse);
            openNotification = false;
        } else {
            callGetPendingOrder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks matter only before the first onResume. After the receivers are removed,
        // their static dialogs are dismissed so they do not stay over a paused screen.
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            if (NetworkChangeReceiver.noInternetDialog != null) {
                NetworkChangeReceiver.dissmisDialog();
            }
        }
        if (locationChangedReceiver != null) {
            unregisterReceiver(locationChangedReceiver);
            if (LocationChangedReceiver.alertDialog != null) {
                LocationChangedReceiver.alertDialog.dismiss();
            }

        }


        // Cleared after the receivers are removed, so activeornot is false for as long as this
        // instance is paused.
        activeornot = false;
    }


    /**
     * Cancels only the notification with id 1. manageNotifications calls this before handling each
     * push.
     */
    public void clearNotification() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
    }
    /**
     * Cancels only the notification with id 2 and leaves id 1 in place.
     */
    public void clearNotificationNewOrder() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(2);
    }

    /**
     * A tap on the profile block does the same as a tap on ivUserProfile: it opens the edit
     * profile fragment and closes the drawer.
     */
    @OnClick(R.id.userProfile)
    public void onClick() {
        openEditProfileFragment(PerformFragment.REPLACE, true, false);
        closeDrawer();
    }

    /**
     * Gives the inherited navigation methods homePlaceHolder as the container for the fragments
     * they place.
     */
    @Override
    public int getPlaceHolder() {
        return R.id.homePlaceHolder;
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before any decision, including when Back is then ignored.
        hideKeyBoard();
        // "home" finishes the activity. The four ride-stage names ignore Back, and every other
        // name gets the default back handling.
        if (currentFragment.equals("home")) {
            finish();
        } else if (currentFragment.equals("arrived") || currentFragment.equals("start_ride") || currentFragment.equals("end_ride") || currentFragment.equals("invoice")) {
            // Back is ignored while a ride is in progress
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the location service and the shared sound. Because mp is static, destroying any
        // instance silences a sound that another instance started.
        super.onDestroy();
        stopService(new Intent(this,LocationHelperService.class));
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        stopMusic();
    }

    /**
     * Shows the cancellation alert with the app name as its title. OK stops the sound, dismisses
     * any tracked ride request dialog while allowing state loss, and returns to the home fragment.
     */
    public AlertDialog showAlertMessage(String msg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(HomeActivity.this)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setPositiveButton(
                        R.string.common_ok_uppercase,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stopMusic();
                                dialog.dismiss();
                                if (rideRequestDialog != null){
                                    rideRequestDialog.dismissAllowingStateLoss();
                                }
                                openHomeFragment(PerformFragment.REPLACE);

                            }
                        }).create();
        alertDialog.show();
        return alertDialog;

    }

    /**
     * Shows an alert with the title and text from the push. OK only closes it and leaves the sound
     * and the current screen unchanged.
     */
    public AlertDialog showAlertMessageAdmin(String title, String msg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(HomeActivity.this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(
                        R.string.common_ok_uppercase,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        alertDialog.show();
        return alertDialog;

    }

    /**
     * mp is static, so one player is shared by all instances of this activity. Each call stops and
     * releases the player before it, then makes a new looping player.
     */
    public void playMusics() {
        try {
            stopMusic();
            // MediaPlayer.create returns a player that is already prepared, so start() can follow
            // directly.
            mp = MediaPlayer.create(this, R.raw.sound_file);
            // Looping keeps the sound playing until stopMusic runs, from the alert's OK button or
            // from onDestroy.
            mp.setLooping(true);
            mp.seekTo(0);
            mp.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void stopMusic() {
        try {
            // The null check covers the case where no sound has been played yet, or it was
            // released.
            if (mp != null) {
                mp.stop();
                mp.release();
                // Setting mp to null after release means the next stopMusic or playMusics call
                // never touches the released player.
                mp = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

}
