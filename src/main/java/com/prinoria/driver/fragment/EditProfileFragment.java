/*
 * Shows the signed-in driver's profile for editing and sends changes back through UserDao. After
 * the views are bound, hint rows go into the three spinners. The country list and the saved
 * profile are then fetched at the same time, and whichever arrives second completes the country
 * selection. Each country or province choice fetches the next level and restores the saved
 * province and city. The user field collects form values, a picked photo path and coordinates;
 * performSave validates and uploads them, then caches the server's copy encrypted in shared
 * preferences. The location text comes from a search result returned to onActivityResult or from
 * one GPS fix reverse-geocoded after location permission is granted.
 */
package com.prinoria.driver.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.prinoria.driver.R;
import com.prinoria.driver.adapter.SpinnerCityAdapter;
import com.prinoria.driver.adapter.SpinnerCountryAdapter;
import com.prinoria.driver.adapter.SpinnerStateAdapter;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.dialog.CameraDialog;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.hyperlinkgoogle.HyperlinkGoogleMap;
import com.prinoria.driver.pojo.City;
import com.prinoria.driver.pojo.CityResponse;
import com.prinoria.driver.pojo.Country;
import com.prinoria.driver.pojo.CountryResponse;
import com.prinoria.driver.pojo.State;
import com.prinoria.driver.pojo.StateResponse;
import com.prinoria.driver.pojo.User;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.CircleTransform;
import com.prinoria.driver.utils.DebugLog;
import com.prinoria.driver.utils.NetworkUtil;
import com.prinoria.driver.utils.ValidationExceptions;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CameraDialog.MediaCallback so that a picked photo is delivered to setImageFile.
 */
public class EditProfileFragment extends BaseFragment implements CameraDialog.MediaCallback {

    /**
     * ButterKnife binds these views in onCreateView and releases them in onDestroyView, so they
     * are usable only between those two calls.
     */
    @BindView(R.id.tvSetCurrent)
    CustomTextview tvSetCurrent;
    @BindView(R.id.edNameEdit)
    CustomEdittext edNameEdit;
    @BindView(R.id.edPhoneNo)
    CustomEdittext edPhoneNo;
    @BindView(R.id.edPhoneCode)
    CustomEdittext edPhoneCode;
    @BindView(R.id.edEmailAddress)
    CustomEdittext edEmailAddress;
    @BindView(R.id.spinner_countryEdit)
    Spinner spinnerCountryEdit;
    @BindView(R.id.spinner_stateEdit)
    Spinner spinnerStateEdit;
    @BindView(R.id.spinner_cityEdit)
    Spinner spinnerCityEdit;
    @BindView(R.id.edLocation)
    CustomEdittext edLocation;
    @BindView(R.id.btnUpdate)
    CustomButton btnUpdate;

    @BindView(R.id.imageadd)
    ImageView imageadd;

    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    Unbinder unbinder;
    /**
     * Country, province and city ids from the fetched profile. They stay 0 until it arrives, and 0
     * is also the id of every hint row, so a restore run before then selects the hint.
     */
    int country_id, state_id, city_id;
    /**
     * Driver id decrypted from shared preferences; both the details fetch and the update send it.
     */
    String id;
    /**
     * Request code that ties the request in checkLocationPermission to its answer in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1000;
    /**
     * Request code that onActivityResult matches for a location search result.
     */
    private int LOCATION_SEARCH = 500;
    /**
     * Each list keeps a hint row with id 0 at index 0, so spinner position p is list index p and
     * server item p - 1.
     */
    List<Country> countryList = new ArrayList<>();
    List<State> stateList = new ArrayList<>();
    List<City> cityList = new ArrayList<>();
    UserDao userDao = new UserDao();
    /**
     * One object reused across saves: performSave overwrites most of its fields, and setImageFile
     * sets its image path.
     */
    User user = new User();
    private File file;
    private SpinnerCountryAdapter spinnerCountryAdapter;
    private SpinnerStateAdapter spinnerStateAdapter;
    private SpinnerCityAdapter spinnerCityAdapter;
    private LatLng startLocation;
    private String currentAddress;
    private List getcountries;
    private LatLng currentLocation;
    /**
     * lat and log hold a fresh GPS fix and stay empty until one arrives. oldLat and oldLog hold
     * the profile's coordinates, but only when both were non-empty. performSave sends the fresh
     * pair when both parts are set, and the old pair otherwise.
     */
    String lat = "", log = "", oldLat = "", oldLog = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports this screen to the application's tracking under a fixed name.
        PrinoriaDriver application = (PrinoriaDriver) getActivity().getApplication();
        application.trackFragment("Edit Profile");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tags each of these fields with a string resource text before performSave validates them.
        edNameEdit.setTag(getString(R.string.name_validation_edit_profile));
        edLocation.setTag(getString(R.string.current_location_validation_edit_profile));
        // The stored id is encrypted, and both fetches below use it, so it must be decrypted and
        // trimmed first.
        id = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
        // Hint rows go in first so the spinners are never empty while the two requests below are
        // running. The requests may finish in either order, which is why both callbacks call
        // selectCountry.
        setAdapter();
        getCountry();
        getUserDetails();
    }

    /**
     * Fetches the driver's profile, fills the form, caches the profile, and locks the fields this
     * screen does not edit.
     */
    private void getUserDetails() {
        // The loading indicator is hidden on success, and on failure only while the fragment is
        // still attached.
        showLoading();
        userDao.getDetailsUser(navContext, id, new TaskCompleteListener<UserResponse>() {
            @Override
            public void onSuccess(final UserResponse mObject) {
                // Once the driver has left the screen, its views are gone and nothing is shown.
                if (getView() == null) {
                    hideLoading();
                    return;
                }
                // Appends the profile's image name to a fixed upload path. Picasso shows the
                // placeholder until the image loads, then crops it to a circle fitted to the view.
                Picasso.with(getContext()).load("https://api.driver-app.example/assets/uploads/driver/" + mObject.getData().getImage()).placeholder(R.drawable.image_placeholder).transform(new CircleTransform()).fit().into(ivProfile);
                edNameEdit.setText(mObject.getData().getName());

                // Saves the server's copy of the profile as encrypted JSON under user_data, the
                // same key that a successful update writes.
                PrinoriaDriver.getSharedPref().putString("user_data", AES.getAes().encrypt(new Gson().toJson(mObject.getData())));
                edEmailAddress.setText(mObject.getData().getEmail());
                edPhoneNo.setText(mObject.getData().getPhone());
                edPhoneCode.setText(mObject.getData().getCountryCode());

                // The ids arrive as strings and must be decimal integers, because Integer.parseInt
                // throws NumberFormatException on anything else.
                country_id = Integer.parseInt(mObject.getData().getCountryId());
                DebugLog.e("" + country_id);
                state_id = Integer.parseInt(mObject.getData().getProvince_id());
                city_id = Integer.parseInt(mObject.getData().getCityId());
                // Starts the chain that restores province and city. It only matches countries
                // already in countryList; a list that comes later selects country_id itself.
                selectCountry(country_id);
                // Locks phone, code and the three spinners, so a save resends the values restored
                // here.
                edPhoneNo.setFocusable(false);
                edPhoneNo.setClickable(false);
                edPhoneCode.setFocusable(false);
                edPhoneCode.setClickable(false);
                spinnerCityEdit.setEnabled(false);
                spinnerCountryEdit.setEnabled(false);
                spinnerStateEdit.setEnabled(false);
                edLocation.setText(mObject.getData().getLocation());
                // Coordinates are kept only when both are non-empty; otherwise oldLat and oldLog
                // stay empty strings, and a save without a GPS fix sends them empty.
                if (!mObject.getData().getLatitude().equals("") && !mObject.getData().getLongitude().equals("")) {
                    oldLat = mObject.getData().getLatitude();
                    oldLog = mObject.getData().getLongitude();
                }
                hideLoading();
            }

            @Override
            public void onFailure(ExceptionType exceptionType, UserResponse response) {
                // Shows the server's message when a body came back and a generic one otherwise, in
                // both cases only while attached, since getString and the loading view need the
                // activity.
                if (response != null) {
                    if (getActivity() != null) {
                        showMsg(response.getMessage());
                        hideLoading();

                    }
                } else {
                    if (getActivity() != null) {
                        showMsg(getString(R.string.bad_server_response));
                        hideLoading();
                    }
                }

            }
        });
    }

    /**
     * Fetches the countries, rebuilds the country list behind its hint row, and sets up the
     * cascade: choosing a country fetches its provinces, and choosing a province fetches its
     * cities.
     */
    private void getCountry() {
        userDao.getCountry(navContext, new TaskCompleteListener<CountryResponse>() {
            @Override
            public void onSuccess(final CountryResponse mObject) {
                if (getView() == null) {
                    return;
                }
                // Clearing also drops the hint row that setAdapter added, so the hint is put back
                // at index 0.
                countryList.clear();
                Country country = new Country();
                country.setCountry(getString(R.string.country_hint));
                country.setId("0");
                countryList.add(0, country);
                countryList.addAll(mObject.getData());

                // Binds a new adapter instead of notifying the old one, so the spinner's selection
                // starts over and must be restored by selectCountry.
                spinnerCountryAdapter = new SpinnerCountryAdapter(getActivity(), countryList);
                spinnerCountryEdit.setAdapter(spinnerCountryAdapter);
                spinnerCountryEdit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        // Position 0 is the hint. For a real row the server item is one lower:
                        // position 3 reads data index 2, the same country as countryList index 3.
                        if (position != 0) {
                            String countryId = mObject.getData().get(position - 1).getId();
                            userDao.getState(navContext, countryId, new TaskCompleteListener<StateResponse>() {
                                @Override
                                public void onSuccess(final StateResponse response) {
                                    if (getView() == null) {
                                        return;
                                    }
                                    stateList.clear();
                                    State state = new State();
                                    state.setName(getString(R.string.province_hint));
                                    state.setId("0");
                                    stateList.add(0, state);
                                    stateList.addAll(response.getData());

                                    spinnerStateAdapter = new SpinnerStateAdapter(getActivity(), stateList);
                                    spinnerStateEdit.setAdapter(spinnerStateAdapter);

                                    // Restores the saved province in the new list. If the profile
                                    // has not arrived, state_id is still 0 and this selects the
                                    // hint row.
                                    selectState(state_id);

                                    spinnerStateEdit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // As with countries, position p maps to server item p
                                            // - 1 of this province response.
                                            if (position != 0) {
                                                String stateId = response.getData().get(position - 1).getId();
                                                userDao.getCity(navContext, stateId, new TaskCompleteListener<CityResponse>() {
                                                    @Override
                                                    public void onSuccess(CityResponse response) {
                                                        // Once the driver has left the screen, its views
                                                        // are gone and nothing is shown.
                                                        if (getView() == null) {
                                                            return;
                                                        }
                                                        cityList.clear();
                                                        City city = new City();
                                                        if (getActivity() != null) {
                                                            city.setName(getString(R.string.city_hint));
                                                        }
                                                        city.setId("0");
                                                        cityList.add(0, city);
                                                        cityList.addAll(response.getData());
                                                        spinnerCityAdapter = new SpinnerCityAdapter(getActivity(), cityList);
                                                        spinnerCityEdit.setAdapter(spinnerCityAdapter);
                                                        // Restores the saved city, the last step of the
                                                        // chain that selectCountry starts.
                                                        selectCity(city_id);
                                                    }

                                                    @Override
                                                    public void onFailure(ExceptionType exceptionType, CityResponse response) {
                                                        // Without the list no city can be chosen, so the
                                                        // driver is told.
                                                        if (getActivity() != null) {
                                                            showMsg(getString(R.string.bad_server_response));
                                                        }
                                                    }
                                                });
                                            } else {
                                                // Choosing the province hint leaves only the city
                                                // hint, without a request.
                                                cityList.clear();
                                                City city = new City();
                                                city.setName(getString(R.string.city_hint));
                                                city.setId("0");
                                                cityList.add(0, city);
                                                spinnerCityAdapter = new SpinnerCityAdapter(getActivity(), cityList);
                                                spinnerCityEdit.setAdapter(spinnerCityAdapter);
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }

                                @Override
                                public void onFailure(ExceptionType exceptionType, StateResponse response) {
                                    // Without the list no province can be chosen, so the driver
                                    // is told.
                                    if (getActivity() != null) {
                                        showMsg(getString(R.string.bad_server_response));
                                    }
                                }
                            });
                        } else {
                            // Choosing the country hint leaves only the province hint, without a
                            // request.
                            stateList.clear();
                            State state = new State();
                            state.setName(getString(R.string.province_hint));
                            state.setId("0");
                            stateList.add(0, state);
                            spinnerStateAdapter = new SpinnerStateAdapter(getActivity(), stateList);
                            spinnerStateEdit.setAdapter(spinnerStateAdapter);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // When the profile came first, its country is selected now that the list is here.
                selectCountry(country_id);
            }

            @Override
            public void onFailure(ExceptionType exceptionType, CountryResponse response) {
                // Without the list no country can be chosen, so the driver is told.
                if (getActivity() != null) {
                    showMsg(getString(R.string.bad_server_response));
                }
            }
        });
    }

    /**
     * Puts the id 0 hint row into each list and binds the three adapters. It must run after the
     * views are bound and before the fetches, which replace these lists' contents and adapters.
     */
    private void setAdapter() {

        Country country = new Country();
        country.setCountry(getString(R.string.country_hint));
        country.setId("0");
        countryList.add(0, country);

        State state = new State();
        state.setName(getString(R.string.province_hint));
        state.setId("0");
        stateList.add(0, state);

        City city = new City();
        city.setName(getString(R.string.city_hint));
        city.setId("0");
        cityList.add(0, city);

        spinnerCountryAdapter = new SpinnerCountryAdapter(getActivity(), countryList);
        spinnerCountryEdit.setAdapter(spinnerCountryAdapter);

        spinnerStateAdapter = new SpinnerStateAdapter(getActivity(), stateList);
        spinnerStateEdit.setAdapter(spinnerStateAdapter);

        spinnerCityAdapter = new SpinnerCityAdapter(getActivity(), cityList);
        spinnerCityEdit.setAdapter(spinnerCityAdapter);

    }

    /**
     * The photo button only records a tracking event here. The update button records one and then
     * runs performSave.
     */
    @OnClick({R.id.imageadd, R.id.btnUpdate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageadd:
                PrinoriaDriver application = (PrinoriaDriver) getActivity().getApplication();
                application.trackEvent("Button-Android", "Edit Profile Page", "Add Image");

                break;
            case R.id.btnUpdate:
                PrinoriaDriver applicationss = (PrinoriaDriver) getActivity().getApplication();
                applicationss.trackEvent("Button-Android", "Edit Profile Page", "Update");
                performSave();
                break;
        }
    }

    /**
     * Returns true when any row other than the hint at position 0 is selected. Otherwise it shows
     * the message and returns false, which stops performSave's && chain at this spinner.
     */
    private boolean spinnerSelected(Spinner spinner, String message) {
        if (spinner.getSelectedItemPosition() != 0) {
            return true;
        } else {
            showMsg(message);
            return false;
        }
    }

    /**
     * Called by the camera dialog with the picked photo. The file is kept and previewed as a
     * circle, and its absolute path is stored on user so the next update carries it.
     */
    @Override
    public void setImageFile(File file) {
        this.file = file;
        Picasso.with(getContext()).load(file).placeholder(R.drawable.image_placeholder).transform(new CircleTransform()).fit().into(ivProfile);
        user.setImage(file.getAbsolutePath());
    }


    /**
     * Records a tracking event when tvSetCurrent is tapped.
     */
    @OnClick({R.id.tvSetCurrent, R.id.edLocation})
    public void onClic(View view) {
        switch (view.getId()) {
            case R.id.tvSetCurrent:
                PrinoriaDriver application = (PrinoriaDriver) getActivity().getApplication();
                application.trackEvent("Button-Android", "Edit Profile Page", "Set Current");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOCATION_SEARCH) {
            // A cancelled search leaves the location text unchanged.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                // The result is one string whose fields are separated by ",,,", and index 7, the
                // eighth field, becomes the location text. lat and log are not changed here, so a
                // later save sends an earlier GPS fix if one was taken, or else the profile's
                // coordinates.
                String[] split = result.split(",,,");
                Log.i("locaion Result", result + "");
                edLocation.setText(split[7]);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_edit_profile;
    }

    /**
     * Validates the form in a fixed order and sends the update. The && chain short-circuits, so
     * only the first failing check shows its message. A non-empty email must pass the EMAIL check
     * and is copied into user; an empty one skips both steps.
     */
    private void performSave() {
        if (validateField(edNameEdit, ValidationExceptions.Validation.NOTRIMDEFAULT)) {
            if (!edEmailAddress.getText().toString().trim().isEmpty()) {
                if (validateField(edEmailAddress, ValidationExceptions.Validation.EMAIL)) {
                    if (validateField(edPhoneCode, ValidationExceptions.Validation.NOTRIMDEFAULT) && validateField(edPhoneNo, ValidationExceptions.Validation.PHONE) && spinnerSelected(spinnerCountryEdit, getString(R.string.please_select_country)) && spinnerSelected(spinnerStateEdit, getString(R.string.please_select_province)) && spinnerSelected(spinnerCityEdit, getString(R.string.please_select_city)) && validateField(edLocation, ValidationExceptions.Validation.NOTRIMDEFAULT)) {
                        user.setName(edNameEdit.getText().toString());
                        // Strips only leading zeros: "0812" becomes "812", and "0000" becomes an
                        // empty string.
                        String number = edPhoneNo.getText().toString().replaceAll("^0*", "");
                        user.setPhone(number);
                        user.setCountryCode(edPhoneCode.getText().toString());
                        user.setEmail(edEmailAddress.getText().toString());
                        // spinnerSelected has already ruled out index 0, so each id comes from a
                        // real server row at the selected position.
                        user.setCountryId(countryList.get(spinnerCountryEdit.getSelectedItemPosition()).getId());
                        user.setProvince_id(stateList.get(spinnerStateEdit.getSelectedItemPosition()).getId());
                        user.setCityId(cityList.get(spinnerCityEdit.getSelectedItemPosition()).getId());
                        user.setLocation(edLocation.getText().toString());
                        user.setId(id);
                        // A GPS fix from getLocation takes precedence; without one, the
                        // coordinates loaded with the profile are resent.
                        if (!lat.equals("") && !log.equals("")) {
                            user.setLatitude(lat);
                            user.setLongitude(log);
                        } else {
                            user.setLatitude(oldLat);
                            user.setLongitude(oldLog);
                        }
                        showLoading();
                        userDao.updateProfileUser(navContext, user, new TaskCompleteListener<UserResponse>() {
                            @Override
                            public void onSuccess(final UserResponse response) {
                                // Caches the server's updated profile encrypted under user_data.
                                // The alert's OK button then leaves the screen.
                                PrinoriaDriver.getSharedPref().putString("user_data", AES.getAes().encrypt(new Gson().toJson(response.getData())));
                                hideLoading();
                                showAlertMessage(response.getMessage());
                            }

                            @Override
                            public void onFailure(ExceptionType exceptionType, UserResponse response) {
                                // Shows the server's message when a body came back and a generic
                                // one otherwise; the loading indicator is hidden in both cases.
                                if (response != null) {
                                    hideLoading();
                                    showMsg(response.getMessage());
                                } else {
                                    hideLoading();
                                    // getString needs the fragment attached; once the driver has
                                    // left, nothing is shown.
                                    if (getActivity() != null) {
                                        showMsg(getString(R.string.bad_server_response));
                                    }
                                }

                            }
                        });
                    }
                }
            } else {

                // Same checks and upload as the branch above, without the email check. user keeps
                // whatever email it already held.
                if (validateField(edPhoneCode, ValidationExceptions.Validation.NOTRIMDEFAULT) && validateField(edPhoneNo, ValidationExceptions.Validation.PHONE) && spinnerSelected(spinnerCountryEdit, getString(R.string.please_select_country)) && spinnerSelected(spinnerStateEdit, getString(R.string.please_select_province)) && spinnerSelected(spinnerCityEdit, getString(R.string.please_select_city)) && validateField(edLocation, ValidationExceptions.Validation.NOTRIMDEFAULT)) {
                    user.setName(edNameEdit.getText().toString());
                    String number = edPhoneNo.getText().toString().replaceAll("^0*", "");
                    user.setPhone(number);
                    user.setCountryCode(edPhoneCode.getText().toString());
                    user.setCountryId(countryList.get(spinnerCountryEdit.getSelectedItemPosition()).getId());
                    user.setProvince_id(stateList.get(spinnerStateEdit.getSelectedItemPosition()).getId());
                    user.setCityId(cityList.get(spinnerCityEdit.getSelectedItemPosition()).getId());
                    user.setLocation(edLocation.getText().toString());
                    user.setId(id);
                    if (!lat.equals("") && !log.equals("")) {
                        user.setLatitude(lat);
                        user.setLongitude(log);
                    } else {
                        user.setLatitude(oldLat);
                        user.setLongitude(oldLog);
                    }
                    showLoading();
                    userDao.updateProfileUser(navContext, user, new TaskCompleteListener<UserResponse>() {
                        @Override
                        public void onSuccess(final UserResponse response) {
                            // Same caching and alert as the branch with an email.
                            PrinoriaDriver.getSharedPref().putString("user_data", AES.getAes().encrypt(new Gson().toJson(response.getData())));
                            hideLoading();
                            showAlertMessage(response.getMessage());
                        }

                        @Override
                        public void onFailure(ExceptionType exceptionType, UserResponse response) {
                            if (response != null) {
                                hideLoading();
                                showMsg(response.getMessage());
                            } else {
                                hideLoading();
                                if (getActivity() != null) {
                                    showMsg(getString(R.string.bad_server_response));
                                }
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Scans for the row whose id string equals countryID in decimal and selects it. No match
     * leaves the selection unchanged, and if ids repeat, the last match wins. For example,
     * countryID 0 selects the hint at index 0.
     */
    private void selectCountry(int countryID) {
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).getId().equalsIgnoreCase("" + countryID)) {
                spinnerCountryEdit.setSelection(i);
            }
        }
    }

    /**
     * Matches ids the same way as selectCountry, over stateList.
     */
    private void selectState(int stateID) {
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i).getId().equalsIgnoreCase("" + stateID)) {
                spinnerStateEdit.setSelection(i);
            }
        }
    }

    /**
     * Matches ids the same way as selectCountry, over cityList.
     */
    private void selectCity(int cityId) {
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getId().equalsIgnoreCase("" + cityId)) {
                spinnerCityEdit.setSelection(i);
            }
        }
    }

    /**
     * Returns true only when fine and coarse location are both granted. Otherwise it requests both
     * under MY_PERMISSIONS_REQUEST_LOCATION and returns false. The answer arrives later in
     * onRequestPermissionsResult, which fetches the location, so callers should not expect a
     * location from this call itself.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
            return true;
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Log.i("checkPermissionBefore", false + "");
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            Log.i("checkPermissionAfter", false + "");
        } else {
            // Makes the same request as the branch above; the two branches differ only in their
            // logging.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            Log.i("checkPermission", true + "");
            return false;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // Fetches a location only when the first two results, in request order fine then
                // coarse, are both granted. Any exception from the fetch is printed and swallowed.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("requstPerResult", true + "");
                    try {
                        getLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("requstPerResult", false + "");
                }
                return;
            }

        }
    }

    /**
     * Does nothing without connectivity. Otherwise it connects the client and starts location
     * updates.
     */
    private void getLocation() {
        if (NetworkUtil.isConnectingToInternet()) {
            showLoading();
            HyperlinkGoogleMap.getInstance().connectGoogleApiClient();
            HyperlinkGoogleMap.getInstance().startLocationUpdate(getActivity(), new HyperlinkGoogleMap.ProvideLocation() {
                @Override
                public void currentLocation(Location location) {
                    // Only the first non-null fix is used. Its coordinates go into lat and log for
                    // performSave, and its reverse-geocoded address fills edLocation. Updates are
                    // then stopped so later fixes do not overwrite it. Null fixes leave the
                    // loading indicator up until a real fix or onError.
                    if (location != null) {
                        Log.i("LocationNull", true + "");
                        startLocation = new LatLng(location.getLatitude(), location.getLongitude());
                        String addressFromLatlong = HyperlinkGoogleMap.getInstance().getAddressFromLatlong(getActivity(), startLocation);
                        lat = String.valueOf(location.getLatitude());
                        log = String.valueOf(location.getLongitude());

                        edLocation.setText(addressFromLatlong);
                        hideLoading();
                        HyperlinkGoogleMap.getInstance().stopLocationUpdate();

                    }
                }

                @Override
                public void onError(String errMsg) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Shows the message with a single OK button that dismisses the dialog and calls onBackPressed,
     * leaving this screen. Returns the dialog, or null when detached.
     */
    public AlertDialog showAlertMessage(String message) {
        // Once the fragment is detached (the driver left the screen before the answer came),
        // there is no window to show it in.
        if (getActivity() == null) {
            return null;
        }
        AlertDialog alertDialog = new AlertDialog.Builder((getActivity()))
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        getActivity().onBackPressed();
                    }
                }).create();
        alertDialog.show();
        return alertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the view fields and click methods to the view the base class returns.
        // The unbinder is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding releases the views. getView() is then null, which the network callbacks check
        // before touching them.
        super.onDestroyView();
        unbinder.unbind();
    }
}
