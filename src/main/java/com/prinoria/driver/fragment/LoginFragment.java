/*
 * Collects a phone number and PIN, adds a best-effort location, and submits them through UserDao
 * to log the driver in. Location permission is checked once the activity exists. If it is granted,
 * or later granted in onRequestPermissionsResult, getLocation fills lat and log from the first
 * non-null fix. On submit, missing coordinates fall back to "0.00". The login callback either
 * stores the token, id and user data in shared preferences and opens the home screen, or sends 412
 * and 301 failures to the OTP or document pages. Sign-up and forgot-password taps only hand off to
 * appNavigator.
 */
package com.prinoria.driver.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinoria.driver.R;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.hyperlinkgoogle.HyperlinkGoogleMap;
import com.prinoria.driver.pojo.User;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.utils.NetworkUtil;
import com.prinoria.driver.utils.ValidationExceptions;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvSignUp)
    TextView tvSignUp;
    @BindView(R.id.edUserName)
    EditText edUserName;
    @BindView(R.id.edPassword)
    EditText edPassword;
    @BindView(R.id.ivSubmit)
    ImageView ivSubmit;
    @BindView(R.id.tvSignUpClick)
    TextView tvSignUpClick;
    @BindView(R.id.tvForgot)
    TextView tvForgot;


    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the location
     * request made in checkLocationPermission.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1000;

    UserDao userDao = new UserDao();
    /**
     * One instance is reused across submits, and each tap overwrites its phone, password and
     * coordinates before loginUser gets it.
     */
    User user = new User();
    /**
     * Latitude and longitude as text; they stay empty until a fix arrives, and any empty value
     * makes the submit send "0.00" for both.
     */
    String lat = "", log = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Login");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Location starts here only when both permissions are already held; otherwise the check
        // issues a request and getLocation runs later from onRequestPermissionsResult.
        if (checkLocationPermission()) {
            getLocation();
        }

    }


    /**
     * Four views route here; tvLogin has no case in the switch, so a tap on it falls through and
     * changes nothing.
     */
    @OnClick({R.id.tvLogin, R.id.tvSignUp, R.id.ivSubmit, R.id.tvSignUpClick})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvSignUp:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Login Page", "Signup");
                appNavigator.openSignUpFragment(BaseActivity.PerformFragment.REPLACE, true, false);
                break;
            // Same navigation as tvSignUp, but without the tracking event.
            case R.id.tvSignUpClick:
                appNavigator.openSignUpFragment(BaseActivity.PerformFragment.REPLACE, true, false);
                break;
            case R.id.ivSubmit:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Login Page", "Submit");
                // Both fields must pass; because of short-circuit evaluation the PIN is not
                // validated when the phone check fails.
                if (validateField(edUserName, ValidationExceptions.Validation.PHONE) &&
                        validateField(edPassword, ValidationExceptions.Validation.PIN)
                        ) {

                    // The regex strips every leading zero, so "0071234" becomes "71234", and a
                    // field of only zeroes becomes empty.
                    String usernameWithoutLeadingZeroes = edUserName.getText().toString().replaceAll("^0*", "");
                    user.setPhone(usernameWithoutLeadingZeroes);
                    user.setPassword(edPassword.getText().toString());
                    // Both coordinates must be present; with no permission, no network or no fix
                    // yet, the server receives "0.00" for each.
                    if (!lat.equals("") && !log.equals("")) {
                        user.setLatitude(lat);
                        user.setLongitude(log);
                    } else {
                        user.setLatitude("0.00");
                        user.setLongitude("0.00");
                    }
                    // The loading indicator stays up until a callback branch hides it.
                    showLoading();
                    userDao.loginUser(user,
                            new TaskCompleteListener<UserResponse>() {
                                @Override
                                public void onSuccess(UserResponse response) {
                                    // Each value goes through AES.getAes().encrypt before storage;
                                    // NotificationFragment reads driver_id back with the matching
                                    // decrypt.
                                    PrinoriaDriver.getSharedPref().putString("token", AES.getAes().encrypt(response.getData().getToken()));
                                    PrinoriaDriver.getSharedPref().putString("driver_id", AES.getAes().encrypt(response.getData().getId()));
                                    PrinoriaDriver.getSharedPref().putString("user_data", AES.getAes().encrypt(new Gson().toJson(response.getData())));
                                    // The login flag is written after the encrypted values, and
                                    // only then does the home activity open.
                                    PrinoriaDriver.getSharedPref().putBoolean("login", true);
                                    hideLoading();
                                    appNavigator.openHomeActivity();
                                }

                                @Override
                                public void onFailure(ExceptionType exceptionType, UserResponse response) {
                                    // 412 leads to OTP entry and 301 to document upload; both
                                    // first store the driver id from the failure body so the next
                                    // page can read it.
                                    if (exceptionType == ExceptionType.Exception412) {
                                        hideLoading();
                                        PrinoriaDriver.getSharedPref().putString("driver_id", AES.getAes().encrypt(response.getDriver_id()));
                                        appNavigator.openOtpPage(BaseActivity.PerformFragment.REPLACE);
                                    } else if (exceptionType == ExceptionType.Exception301) {
                                        PrinoriaDriver.getSharedPref().putString("driver_id", AES.getAes().encrypt(response.getDriver_id()));
                                        appNavigator.openAddDocumentFragment(BaseActivity.PerformFragment.REPLACE);
                                    }

                                    // This runs for every failure type, including 412 and 301, so
                                    // a message is also shown after those navigations.
                                    if (response != null) {
                                        hideLoading();
                                        showMsg(response.getMessage());
                                    } else {
                                        hideLoading();
                                        showMsg(getString(R.string.bad_server_response));
                                    }
                                }
                            }
                    );

                }
                break;
        }
    }

    /**
     * Separate no-argument handler used only by the forgot-password link.
     */
    @OnClick(R.id.tvForgot)
    public void onClick() {
        appNavigator.openForgotPasswordFragment(BaseActivity.PerformFragment.REPLACE, true, false);
    }

    private void getLocation() {
        // With no internet connection no location request is made, so lat and log stay empty and
        // login uses "0.00".
        if (NetworkUtil.isConnectingToInternet()) {
            HyperlinkGoogleMap.getInstance().connectGoogleApiClient();
            HyperlinkGoogleMap.getInstance().startLocationUpdate(getActivity(), new HyperlinkGoogleMap.ProvideLocation() {
                @Override
                public void currentLocation(Location location) {
                    // Null fixes are ignored and updates continue; the first non-null fix is kept
                    // and updates stop, so later movement does not change the stored coordinates.
                    if (location != null) {
                        Log.i("LocationNull", "true");
                        lat = String.valueOf(location.getLatitude());
                        log = String.valueOf(location.getLongitude());
                        HyperlinkGoogleMap.getInstance().stopLocationUpdate();
                    }
                }

                // Errors are ignored, which leaves the coordinates empty.
                @Override
                public void onError(String errorMessage) {
                }
            });

        }
    }

    /**
     * Returns true only when both fine and coarse location are granted. Otherwise both branches
     * issue the same two-permission request and return false, so the caller waits for
     * onRequestPermissionsResult; the branches differ only in their log lines.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                ) {
            return true;
        } else {
            if (
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                            || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                    ) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);

                Log.i("checkPermission", "true");
            } else {
                Log.i("checkPermissionBefore", "false");
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);

                Log.i("checkPermissionAfter", "false");
            }
            return false;

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
            {
                // The result array follows the request order, so index 0 is fine and index 1 is
                // coarse location, and both must be granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("requstPerResult", "true");
                    // Any exception from starting location updates is printed and swallowed, so
                    // login still works without coordinates.
                    try {
                        getLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("requstPerResult", "false");

                }
                return;
            }

        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_login;
    }
}
