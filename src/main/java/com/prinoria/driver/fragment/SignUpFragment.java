/*
 * Runs the driver sign-up screen. It reads the form, checks it field by field, and sends a
 * registration request through UserDao. On success it stores the returned driver id encrypted and
 * opens the OTP page. Country, province and city spinners fill as a cascade of server requests,
 * each fired by a selection in the spinner before it, while a separate fetch of country codes
 * feeds the bottom-sheet code picker. The location text comes from a search activity's result or
 * from a GPS fix that is reverse-geocoded. The lat/log strings and the shared user object carry
 * state between these paths and the submit. onCreateView must bind the views before
 * onActivityCreated touches them.
 */
package com.prinoria.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.GeoApiContext;
import com.google.maps.GeocodingApi;
import com.google.maps.PendingResult;
import com.google.maps.model.GeocodingResult;
import com.prinoria.driver.R;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.activity.LocationSearchActivityNew;
import com.prinoria.driver.adapter.SpinnerCityAdapter;
import com.prinoria.driver.adapter.SpinnerCountryAdapter;
import com.prinoria.driver.adapter.SpinnerStateAdapter;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.dialog.CameraDialog;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.hyperlinkgoogle.HyperlinkGoogleMap;
import com.prinoria.driver.interfaces.ItemEventListener;
import com.prinoria.driver.pojo.City;
import com.prinoria.driver.pojo.CityResponse;
import com.prinoria.driver.pojo.Country;
import com.prinoria.driver.pojo.CountryResponse;
import com.prinoria.driver.pojo.State;
import com.prinoria.driver.pojo.StateResponse;
import com.prinoria.driver.pojo.User;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.builder.RequestBuilder;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.CircleTransform;
import com.prinoria.driver.utils.NetworkUtil;
import com.prinoria.driver.utils.ValidationExceptions;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the camera dialog's callback, so an image the driver picks comes back through
 * setImageFile.
 */
public class SignUpFragment extends BaseFragment implements CameraDialog.MediaCallback {

    /**
     * Every write to these three lists puts a hint entry with no id at index 0, so spinner
     * position n is list index n and server item n-1.
     */
    List<Country> countryList = new ArrayList<>();
    List<State> stateList = new ArrayList<>();
    List<City> cityList = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Makes all server calls for this screen: country codes, countries, provinces, cities and
     * registration.
     */
    UserDao userDao = new UserDao();
    /**
     * One object reused across submit attempts. Each attempt overwrites the form fields, while the
     * image path from setImageFile stays until another image is picked.
     */
    User user = new User();
    @BindView(R.id.ivUserProfile)
    ImageView ivUserProfile;
    @BindView(R.id.tvLogin)
    CustomTextview tvLogin;
    @BindView(R.id.edName)
    CustomEdittext edName;
    @BindView(R.id.edEmailAddress)
    CustomEdittext edEmailAddress;
    @BindView(R.id.edCountryCode)
    CustomEdittext edCountryCode;
    @BindView(R.id.edPhoneNo)
    CustomEdittext edPhoneNo;
    @BindView(R.id.spinner_country)
    Spinner spinnerCountry;
    @BindView(R.id.spinner_state)
    Spinner spinnerState;
    @BindView(R.id.spinner_city)
    Spinner spinnerCity;
    @BindView(R.id.edLocation)
    CustomEdittext edLocation;
    @BindView(R.id.tvSetCurrent)
    CustomTextview tvSetCurrent;
    @BindView(R.id.tvSignUp)
    CustomTextview tvSignUp;
    @BindView(R.id.tvLoginClick)
    CustomTextview tvLoginClick;
    @BindView(R.id.ivSubmit)
    FrameLayout ivSubmit;
    @BindView(R.id.layoutSignup)
    LinearLayout layoutSignup;
    @BindView(R.id.layoutLogin)
    LinearLayout layoutLogin;
    /**
     * Stay empty until a GPS fix arrives in getLocation; if either is empty at submit, both
     * coordinates go out as "0.00".
     */
    String lat = "";
    String log = "";
    private File file;
    private String currentAddress;
    /**
     * Request code that onRequestPermissionsResult matches to resume getLocation after the
     * permission prompt.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1000;
    private LatLng startLocation;
    private SpinnerCountryAdapter spinnerCountryAdapter;
    private SpinnerStateAdapter spinnerStateAdapter;
    private SpinnerCityAdapter spinnerCityAdapter;
    /**
     * Country codes for the code picker, cleared and refilled by each getCountryList response.
     */
    private List<String> lstCountry = new ArrayList<>();
    private List getcountries;
    /**
     * Request code that onActivityResult matches to the location search activity.
     */
    final int LOCATION_SEARCH = 500;
    /**
     * One geocoding context for every lookup: each context starts a thread of its own that the
     * library gives no way to stop.
     */
    private static GeoApiContext geoApiContext;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Signup");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragmet_signup;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The name and location fields get message strings as tags here, before any validation of
        // them can run.
        edLocation.setTag(getString(R.string.current_location_validation_edit_profile));
        edName.setTag(getString(R.string.name_validation_edit_profile));
        // The code fetch runs first, then hint-only spinners are shown so none is empty while
        // getCountry waits on the network.
        getCountryList();
        setAdapter();
        getCountry();
    }

    /**
     * method to get the list of country codes
     */
    private void getCountryList() {
        // Asynchronous: the codes arrive later, replacing the list's contents in server order, so
        // three countries give three codes.
        userDao.getCountry(navContext, new TaskCompleteListener<CountryResponse>() {
            @Override
            public void onSuccess(CountryResponse result) {
                if (lstCountry != null) {
                    lstCountry.clear();
                }
                // Each country's code is turned into a string and appended; the response's data
                // list must be present for this loop.
                for (int i = 0; i < result.getData().size(); i++) {
                    lstCountry.add(result.getData().get(i).getCountryCode().toString());
                }
            }

            @Override
            public void onFailure(ExceptionType exceptionType, CountryResponse errorResponse) {

            }
        });
    }

    private void getCountry() {
        // Loads the countries and wires the cascade: choosing a country fetches its provinces, and
        // choosing a province fetches its cities; each level's list is rebuilt as hint plus server
        // data.
        userDao.getCountry(navContext, new TaskCompleteListener<CountryResponse>() {
            @Override
            public void onSuccess(final CountryResponse countryResponse) {
                // Once the driver has left the screen, its views are gone and nothing is shown.
                if (getView() == null) {
                    return;
                }
                // The list is cleared and rebuilt as hint plus server data, which replaces the
                // hint-only list from setAdapter.
                countryList.clear();
                Country country = new Country();
                if (getActivity() != null) {
                    // The hint text needs an attached activity for getString; when detached, the
                    // entry is added with no text.
                    country.setCountry(getString(R.string.country_hint));
                }
                countryList.add(0, country);
                countryList.addAll(countryResponse.getData());
                // A new adapter is built on each response and set on the spinner, rather than
                // updating the one from setAdapter.
                spinnerCountryAdapter = new SpinnerCountryAdapter(getActivity(), countryList);
                spinnerCountry.setAdapter(spinnerCountryAdapter);
                spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the hint, so it fires no request and instead resets the
                        // province list below.
                        if (position != 0) {
                            // The hint shifts positions by one: choosing position 3 picks
                            // getData().get(2), the same item as countryList.get(3).
                            final String countryId = countryResponse.getData().get(position - 1).getId();
                            // One province request per country selection; each success rebuilds
                            // the province spinner and gives it a fresh listener.
                            userDao.getState(navContext, countryId, new TaskCompleteListener<StateResponse>() {
                                @Override
                                public void onSuccess(final StateResponse stateResponse) {
                                    if (getView() == null) {
                                        return;
                                    }
                                    // Rebuilt as hint plus this country's provinces, replacing
                                    // whatever an earlier country loaded.
                                    stateList.clear();
                                    State state = new State();
                                    if (getActivity() != null) {
                                        state.setName(getString(R.string.province_hint));
                                    }
                                    stateList.add(0, state);
                                    stateList.addAll(stateResponse.getData());
                                    spinnerStateAdapter = new SpinnerStateAdapter(getActivity(), stateList);
                                    spinnerState.setAdapter(spinnerStateAdapter);

                                    spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // Same offset as for countries: position n maps to
                                            // server item n-1.
                                            if (position != 0) {
                                                String stateId = stateResponse.getData().get(position - 1).getId();
                                                // One city request per province selection; its
                                                // success replaces the city spinner's adapter.
                                                userDao.getCity(navContext, stateId, new TaskCompleteListener<CityResponse>() {
                                                    @Override
                                                    public void onSuccess(CityResponse cityResponse) {
                                                        if (getView() == null) {
                                                            return;
                                                        }
                                                        // Rebuilt as hint plus this province's cities.
                                                        cityList.clear();
                                                        City city = new City();
                                                        if (getActivity() != null) {
                                                            city.setName(getString(R.string.city_hint));
                                                        }
                                                        cityList.add(0, city);
                                                        cityList.addAll(cityResponse.getData());
                                                        spinnerCityAdapter = new SpinnerCityAdapter(getActivity(), cityList);
                                                        spinnerCity.setAdapter(spinnerCityAdapter);
                                                    }

                                                    @Override
                                                    public void onFailure(ExceptionType exceptionType, CityResponse errorResponse) {
                                                        // Without the list no city can be chosen, so the
                                                        // driver is told.
                                                        if (getActivity() != null) {
                                                            showMsg(getString(R.string.bad_server_response));
                                                        }
                                                    }
                                                });

                                            } else {
                                                // Picking the province hint leaves only the city
                                                // hint, so no city from an earlier province stays
                                                // selectable.
                                                cityList.clear();
                                                City city = new City();
                                                city.setName(getString(R.string.city_hint));
                                                cityList.add(0, city);
                                                spinnerCityAdapter = new SpinnerCityAdapter(getActivity(), cityList);
                                                spinnerCity.setAdapter(spinnerCityAdapter);
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                }

                                @Override
                                public void onFailure(ExceptionType exceptionType, StateResponse errorResponse) {
                                    // Without the list no province can be chosen, so the driver
                                    // is told.
                                    if (getActivity() != null) {
                                        showMsg(getString(R.string.bad_server_response));
                                    }
                                }
                            });
                        } else {
                            // Picking the country hint leaves only the province hint. The province
                            // spinner keeps the listener it already had.
                            stateList.clear();
                            State state = new State();
                            state.setName(getString(R.string.province_hint));
                            stateList.add(0, state);
                            spinnerStateAdapter = new SpinnerStateAdapter(getActivity(), stateList);
                            spinnerState.setAdapter(spinnerStateAdapter);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(ExceptionType exceptionType, CountryResponse errorResponse) {
                // Without the list no country can be chosen, so the driver is told.
                if (getActivity() != null) {
                    showMsg(getString(R.string.bad_server_response));
                }
            }
        });

    }

    private void setAdapter() {
        // Adds one hint entry at index 0 of each list and shows them. getCountry later clears the
        // country list before adding its own hint, so the hint is not doubled.
        Country country = new Country();
        country.setCountry(getString(R.string.country_hint));
        countryList.add(0, country);
        State state = new State();
        state.setName(getString(R.string.province_hint));
        stateList.add(0, state);
        City city = new City();
        city.setName(getString(R.string.city_hint));
        cityList.add(0, city);
        spinnerCountryAdapter = new SpinnerCountryAdapter(getActivity(), countryList);
        spinnerCountry.setAdapter(spinnerCountryAdapter);
        spinnerStateAdapter = new SpinnerStateAdapter(getActivity(), stateList);
        spinnerState.setAdapter(spinnerStateAdapter);
        spinnerCityAdapter = new SpinnerCityAdapter(getActivity(), cityList);
        spinnerCity.setAdapter(spinnerCityAdapter);
    }

    @OnClick({R.id.ivSubmit, R.id.ivUserProfile, R.id.tvLogin, R.id.tvLoginClick})
    public void onClick(View view) {
        // Routes the four bound clicks: submit, profile image, and two links that both go back
        // through the activity.
        switch (view.getId()) {

            case R.id.ivSubmit:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Signup Page", "Submit");
                // Starts the ordered checks; a request is sent only when every check passes.
                perfromSignup();
                break;
            case R.id.ivUserProfile:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Signup Page Page", "Add Image");
                // The dialog reports its result through this fragment's setImageFile.
                CameraDialog cameraDialog = new CameraDialog();
                cameraDialog.setMediaCallback(this);
                // A 1:1 ratio gives a square image, which CircleTransform then shows as a circle.
                cameraDialog.setAspectRatio(1, 1);
                cameraDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), CameraDialog.class.getName());
                break;
            case R.id.tvLogin:
                // Both login links leave this screen through the activity's back handling.
                getActivity().onBackPressed();
                break;
            case R.id.tvLoginClick:
                getActivity().onBackPressed();
            default:
                break;
        }
    }

    /**
     * Returns true when anything other than the hint at position 0 is chosen; at position 0 it
     * shows the given message and returns false.
     */
    private boolean spinnerSelected(Spinner spinner, String message) {
        if (spinner.getSelectedItemPosition() != 0)
            return true;
        showMsg(message);
        return false;
    }


    /**
     * Runs the checks in form order and stops at the first failure, so only one message shows at a
     * time. The email check runs only when the email field is not blank; otherwise the user's
     * email is cleared.
     */
    private void perfromSignup() {

        // Name comes first; a blank or whitespace-only email then picks which branch of checks
        // runs.
        if (validateField(edName, ValidationExceptions.Validation.DEFAULT)) {
            if (!edEmailAddress.getText().toString().trim().isEmpty()) {
                // With an email present, its format is checked before the country code.
                if (validateField(edEmailAddress, ValidationExceptions.Validation.SIGNUP_EMAIL)
                        && validateField(edCountryCode, ValidationExceptions.Validation.DEFAULT)) {
                    if (validateField(edPhoneNo, ValidationExceptions.Validation.PHONE)) {
                        // Each spinner must be off its hint, in order country, province, city; the
                        // first still on its hint shows its message.
                        if (spinnerSelected(spinnerCountry, getString(R.string.please_select_country))) {
                            if (spinnerSelected(spinnerState, getString(R.string.please_select_province))) {
                                if (spinnerSelected(spinnerCity, getString(R.string.please_select_city))) {
                                    if (validateField(edLocation,
                                            ValidationExceptions.Validation.NOTRIMDEFAULT)) {

                                        // The fields are copied into the user only after every
                                        // check passes, so a failed attempt leaves the previous
                                        // values in place.
                                        user.setName(edName.getText().toString());
                                        String phoneNo = edPhoneNo.getText().toString();
                                        // Strips only leading zeros: "0071234" becomes "71234",
                                        // "7100" is unchanged and "000" becomes an empty string.
                                        String mobileno = phoneNo.replaceAll("^0*", "");
                                        user.setPhone(mobileno);
                                        user.setCountryCode(edCountryCode.getText().toString());
                                        user.setEmail(edEmailAddress.getText().toString());
                                        // Positions are used directly as list indexes because the
                                        // hint sits at 0, and the checks above ruled out position
                                        // 0.
                                        user.setCountryId(countryList.get(spinnerCountry.getSelectedItemPosition()).getId());
                                        user.setProvince_id(stateList.get(spinnerState.getSelectedItemPosition()).getId());
                                        user.setCityId(cityList.get(spinnerCity.getSelectedItemPosition()).getId());
                                        user.setLocation(edLocation.getText().toString());
                                        // A fix is used only when both strings are set; otherwise
                                        // both coordinates are sent as "0.00".
                                        if (lat.equals("") || log.equals("")) {
                                            user.setLatitude("0.00");
                                            user.setLongitude("0.00");
                                        } else {
                                            user.setLatitude(lat);
                                            user.setLongitude(log);
                                        }
                                        // The loading state is hidden again in each branch of the
                                        // response below.
                                        showLoading();
                                        userDao.registerUser(navContext, user, new TaskCompleteListener<UserResponse>() {
                                            @Override
                                            public void onSuccess(UserResponse result) {
                                                // The returned id is encrypted before it is saved
                                                // under "driver_id", then the OTP page replaces this
                                                // fragment.
                                                PrinoriaDriver.getSharedPref().putString("driver_id", AES.getAes().encrypt(result.getDriver_id()));
                                                hideLoading();
                                                showMsg(result.getMessage());
                                                appNavigator.openOtpPage(BaseActivity.PerformFragment.REPLACE);
                                            }

                                            @Override
                                            public void onFailure(ExceptionType exceptionType, UserResponse errorResponse) {
                                                // The server's own message is shown when an error
                                                // body came back, and a generic message when none
                                                // did; both wait for an attached activity.
                                                if (errorResponse != null) {
                                                    if (getActivity() != null) {
                                                        hideLoading();
                                                        showMsg(errorResponse.getMessage());
                                                    }
                                                } else {
                                                    if (getActivity() != null) {
                                                        hideLoading();
                                                        showMsg(getString(R.string.bad_server_response));
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // This branch has no email, so it skips the SIGNUP_EMAIL check and clears the
                // email an earlier try may have set. The other checks and fields match the branch
                // above.
                if (validateField(edCountryCode, ValidationExceptions.Validation.DEFAULT)) {
                    if (validateField(edPhoneNo, ValidationExceptions.Validation.PHONE)) {
                        if (spinnerSelected(spinnerCountry, getString(R.string.please_select_country))) {
                            if (spinnerSelected(spinnerState, getString(R.string.please_select_province))) {
                                if (spinnerSelected(spinnerCity, getString(R.string.please_select_city))) {
                                    if (validateField(edLocation,
                                            ValidationExceptions.Validation.NOTRIMDEFAULT)) {

                                        user.setName(edName.getText().toString());
                                        String phoneNo = edPhoneNo.getText().toString();
                                        String mobileno = phoneNo.replaceAll("^0*", "");
                                        user.setPhone(mobileno);
                                        user.setCountryCode(edCountryCode.getText().toString());
                                        // Blank email is sent as an empty string, overwriting one
                                        // an earlier attempt in the other branch may have set.
                                        user.setEmail("");
                                        user.setCountryId(countryList.get(spinnerCountry.getSelectedItemPosition()).getId());
                                        user.setProvince_id(stateList.get(spinnerState.getSelectedItemPosition()).getId());
                                        user.setCityId(cityList.get(spinnerCity.getSelectedItemPosition()).getId());
                                        user.setLocation(edLocation.getText().toString());

                                        if (lat.equals("") || log.equals("")) {
                                            user.setLatitude("0.00");
                                            user.setLongitude("0.00");
                                        } else {
                                            user.setLatitude(lat);
                                            user.setLongitude(log);
                                        }
                                        showLoading();
                                        userDao.registerUser(navContext, user, new TaskCompleteListener<UserResponse>() {
                                            @Override
                                            public void onSuccess(UserResponse result) {
                                                // Same as the email branch: encrypted id stored,
                                                // message shown, OTP page opened.
                                                PrinoriaDriver.getSharedPref().putString("driver_id", AES.getAes().encrypt(result.getDriver_id()));
                                                hideLoading();
                                                showMsg(result.getMessage());
                                                appNavigator.openOtpPage(BaseActivity.PerformFragment.REPLACE);

                                            }

                                            @Override
                                            public void onFailure(ExceptionType exceptionType, UserResponse errorResponse) {
                                                // Same error handling as the email branch.
                                                if (errorResponse != null) {
                                                    if (getActivity() != null) {
                                                        hideLoading();
                                                        showMsg(errorResponse.getMessage());
                                                    }
                                                } else {
                                                    if (getActivity() != null) {
                                                        hideLoading();
                                                        showMsg(getString(R.string.bad_server_response));
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setImageFile(File file) {
        // The file is kept, shown as a circular preview, and its absolute path goes into the user
        // so the next submit carries it.
        this.file = file;
        Picasso.with(getContext()).load(file).placeholder(R.drawable.image_placeholder).transform(new CircleTransform()).fit().into(ivUserProfile);
        user.setImage(file.getAbsolutePath());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment supplies the inflated view, which is then bound.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound here and released in onDestroyView. The bound views must not be used
        // outside those two calls.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; any callback arriving after this must check getView before using
        // views, as the ones in this class do.
        unbinder.unbind();
    }


    @OnClick(R.id.edCountryCode)
    public void onClick() {
        // Opens a bottom-sheet list of country codes; the chosen code is written into the code
        // field.
        showBottomSheetDialog(getActivity(), setData(), getString(R.string.select_country_code), new ItemEventListener<String>() {
            @Override
            public void onEventListener(String countryCode, String previous, String next) {
                edCountryCode.setText(countryCode);
            }
        });
    }

    private List<String> setData() {
        // Returns the list as it stands at call time. The fetch started here clears and refills
        // that same list object when its response arrives.
        getCountryList();
        return lstCountry;
    }

    @OnClick({R.id.tvSetCurrent, R.id.edLocation})
    public void onClic(View view) {
        // "Set current" asks for a GPS fix and needs location permission; tapping the location
        // field opens the search activity instead.
        switch (view.getId()) {
            case R.id.tvSetCurrent:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Signup Page", "Set Current");
                // When permission is missing, the request is made and getLocation runs later from
                // onRequestPermissionsResult.
                if (checkLocationPermission()) {
                    getLocation();
                }
                break;
            case R.id.edLocation:
                // The result returns to onActivityResult under LOCATION_SEARCH.
                startActivityForResult(new Intent(getActivity(), LocationSearchActivityNew.class), LOCATION_SEARCH);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches and other request codes leave the field unchanged.
        if (requestCode == LOCATION_SEARCH && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            // The result string is split on ",,," and the eighth piece, index 7, fills the field.
            // lat and log are not touched, so they keep any earlier GPS values or stay empty.
            String[] splitdata = result.split(",,,");
            Log.i("locaion Result", result + "");
            edLocation.setText(splitdata[7]);
        }
    }

    public void getAddressFromLatlng(final LatLng latLng) {
        // Any failure while setting up or sending the lookup is caught below and leaves the field
        // as it was.
        try {
            // Created on the first call only; the static field then shares it with every later
            // instance of this fragment.
            if (geoApiContext == null) {
                geoApiContext = new GeoApiContext();
            }
            // The library refuses, before any request, a key that does not begin with "AIza", as
            // real keys do; the placeholder keeps that form.
            geoApiContext.setApiKey("AIzaYOUR_GEOCODING_API_KEY");
            // The library's only base-URL setter is package-private; through it the request follows
            // the prinoria.server setting like the app's own (unset, this is the default host).
            Method setBaseUrl = GeoApiContext.class.getDeclaredMethod("setBaseUrlForTesting", String.class);
            setBaseUrl.setAccessible(true);
            setBaseUrl.invoke(geoApiContext, RequestBuilder.redirect("https://maps.googleapis.com").replaceAll("/$", ""));
            // Asynchronous: the lookup returns at once and the callback below handles the answer.
            GeocodingApi.reverseGeocode(geoApiContext,
                    new com.google.maps.model.LatLng(latLng.latitude, latLng.longitude))
                    .setCallback(new PendingResult.Callback<GeocodingResult[]>() {
                        @Override
                        public void onResult(GeocodingResult[] result) {
                            // Takes the first result's formatted address as the one to show.
                            final String sourceAddress = result[0].formattedAddress;
                            // An empty address leaves the field unchanged.
                            if (!sourceAddress.isEmpty()) {
                                // The geocoding callback runs off the main thread, so the view
                                // update is posted to the UI thread, where it is skipped once the
                                // driver has left the screen.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() != null) {
                                            edLocation.setText(sourceAddress);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {

                        }
                    });
        } catch (Exception e) {
            // Reflection or setup errors are only printed.
            e.printStackTrace();
        }
    }




    /**
     * this method will get current location
     */
    private void getLocation() {
        // Offline, nothing happens and no message is shown.
        if (NetworkUtil.isConnectingToInternet()) {
            showLoading();
            // The client is connected before location updates start.
            HyperlinkGoogleMap.getInstance().connectGoogleApiClient();
            HyperlinkGoogleMap.getInstance().startLocationUpdate(getActivity(), new HyperlinkGoogleMap.ProvideLocation() {
                @Override
                public void currentLocation(Location location) {
                    // Null fixes are ignored, so the loading state stays until a non-null fix or
                    // an error arrives.
                    if (location != null) {
                        Log.i("LocationNull", "true");
                        startLocation = new LatLng(location.getLatitude(), location.getLongitude());
                        // Stored as strings so perfromSignup can send them as they are.
                        lat = String.valueOf(location.getLatitude());
                        log = String.valueOf(location.getLongitude());
                        // The address lookup starts here; its result fills the location field
                        // later.
                        getAddressFromLatlng(startLocation);
                        hideLoading();
                        // Updates stop after the first usable fix, so each tap does one lookup.
                        HyperlinkGoogleMap.getInstance().stopLocationUpdate();
                    }
                }

                @Override
                public void onError(String message) {
                    // An error only clears the loading state; no message is shown.
                    hideLoading();
                }
            });
        }
    }

    /**
     * this will check permissions
     *
     * @return true if both location permissions are already granted
     */
    public boolean checkLocationPermission() {
        // Returns true only when both fine and coarse location are already granted.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION) || shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            Log.i("checkPermission", "true");
        } else {
            Log.i("checkPermissionBefore", "false");
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            Log.i("checkPermissionAfter", "false");
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // grantResults follows the request array's order, so index 0 is fine and index 1
                // is coarse location; both must be granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("requstPerResult", "true");
                    try {
                        // Resumes the fix the "set current" tap could not start without
                        // permission.
                        getLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A denial only logs; the field stays as it was.
                    Log.i("requstPerResult", "false");
                }
                return;
            }
        }
    }


}
