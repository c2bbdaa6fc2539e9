/*
 * Sends the driver app's account, profile, document, lookup and settings requests to the REST
 * backend. Each method puts its fields into a HashMap or a list of KeyValuePair, then hands them
 * to a PostRequestHelper or a GetRequestHelperNew along with headers from HeaderParaHelper, a
 * fresh empty response object of the expected type and the caller's listener. Every method returns
 * void, so results come back only through that listener. No state is kept between calls, and the
 * methods can be called in any order. GET requests that carry an identifier mostly pass it through
 * AES.getAes().encrypt first, while POST fields go in as given.
 */
package com.prinoria.driver.dao;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.helper.HeaderParaHelper;
import com.prinoria.driver.pojo.CityResponse;
import com.prinoria.driver.pojo.CountryResponse;
import com.prinoria.driver.pojo.ReasonListResponse;
import com.prinoria.driver.pojo.StateResponse;
import com.prinoria.driver.pojo.UpdateAppResponse;
import com.prinoria.driver.pojo.User;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.helper.GetRequestHelperNew;
import com.prinoria.driver.rest_api.helper.PostRequestHelper;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no fields, so each call builds its own map, list and helper and shares nothing with other
 * calls.
 */
public class UserDao {

    /**
     * Signs up a driver from the User's profile, location and region ids, together with the device
     * token read at call time, and posts them to the signup endpoint.
     */
    public void registerUser(Context mContext, User user, TaskCompleteListener<UserResponse> receiver) {
        HashMap<String, String> param = new HashMap<>();
        param.put("name", user.getName());
        param.put("phone", user.getPhone());
        param.put("country_code", user.getCountryCode());
        // The "A" device_type and the "S" login_type are fixed literals sent with every signup;
        // loginUser sends the same pair.
        param.put("device_type", "A");
        param.put("location", user.getLocation());
        param.put("latitude", user.getLatitude());
        param.put("longitude", user.getLongitude());
        // The token comes from FirebaseInstanceId at the moment of the call rather than from the
        // User object.
        param.put("device_token", FirebaseInstanceId.getInstance().getToken());
        param.put("country_id", user.getCountryId());
        param.put("province_id", user.getProvince_id());
        param.put("city_id", user.getCityId());
        // Email is put only when it is non-null and non-empty, so a blank email leaves the key out
        // instead of sending an empty value; the other getters are put even when they return null,
        // which HashMap allows.
        if (user.getEmail() != null && !user.getEmail().isEmpty())
            param.put("email", user.getEmail());
        param.put("login_type", "S");

        List<KeyValuePair> keyValuePairs = new ArrayList<>();
        // The image travels in the separate KeyValuePair list, not in param. When there is no
        // image the empty list is still passed, with "image" as the field name argument.
        if (user.getImage() != null && !user.getImage().isEmpty())
            keyValuePairs.add(new KeyValuePair("image", user.getImage()));

        PostRequestHelper<UserResponse> requestHelper = new PostRequestHelper<>();
        // The new UserResponse only gives the helper the type to fill; the parsed result reaches
        // receiver asynchronously.
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/driver/signup", "image", keyValuePairs, param, HeaderParaHelper.get(), new UserResponse(), receiver);
    }

    /**
     * Sends the driver id and the entered code as plain POST fields with no headers context, and
     * passes the result to the listener.
     */
    public void VerifyOtp(Context context, String id, String otp, TaskCompleteListener<UserResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("driver_id", id);
        param.put("otp_code", otp);
        new PostRequestHelper<UserResponse>().pingToRequest("https://api.rideapp.example/api/v4/driver/otp_verify", null, null, param, HeaderParaHelper.get(), new UserResponse(), taskCompleteListener);
    }

    public void resendOtp(Context context, String id, TaskCompleteListener<UserResponse> taskCompleteListener) {
        List<KeyValuePair> queryParams = new ArrayList<>();
        // The id is encrypted and given to the helper as a query pair rather than joined into the
        // URL, so no URLEncoder call is made here, unlike getDetailsUser.
        queryParams.add(new KeyValuePair("driver_id", AES.getAes().encrypt(id)));
        new GetRequestHelperNew<UserResponse>().pingToRequest("https://api.rideapp.example/api/v4/driver/resend_otp", queryParams, HeaderParaHelper.get(), new UserResponse(), taskCompleteListener);
    }

    /**
     * Logs in by phone and password and takes no Context, so the headers come from the no-argument
     * HeaderParaHelper.get().
     */
    public void loginUser(User user, TaskCompleteListener<UserResponse> receiver) {
        HashMap<String, String> param = new HashMap<>();
        param.put("device_type", "A");
        param.put("latitude", user.getLatitude());
        param.put("longitude", user.getLongitude());
        param.put("device_token", FirebaseInstanceId.getInstance().getToken());
        param.put("login_type", "S");
        param.put("password", user.getPassword());
        param.put("phone", user.getPhone());

        PostRequestHelper<UserResponse> requestHelper = new PostRequestHelper<>();
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/driver/login", null, null, param, HeaderParaHelper.get(), new UserResponse(), receiver);
    }

    /**
     * Posts a contact-us message. user_type is fixed to "driver" and the caller's id is sent under
     * user_id.
     */
    public void sendcontact(Context mContext, String id, String name, String email, String subject, String message, TaskCompleteListener<UserResponse> receiver) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_type", "driver");
        param.put("name", name);
        param.put("email", email);
        param.put("user_id", id);
        param.put("subject", subject);
        param.put("message", message);

        PostRequestHelper<UserResponse> requestHelper = new PostRequestHelper<>();
        // Unlike signup and login, this call builds its headers with the Context variant of
        // HeaderParaHelper.get.
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/service/send_contactus", null, null, param, HeaderParaHelper.get(mContext), new UserResponse(), receiver);
    }

    /**
     * Fetches a driver's data by id with a GET and no extra query pairs.
     */
    public void getDetailsUser(Context context, String id, TaskCompleteListener<UserResponse> taskCompleteListener) {
        try {
            GetRequestHelperNew<UserResponse> getRequestHelperNew = new GetRequestHelperNew<>();
            // The id is encrypted and then URL-encoded, so any characters in the cipher text stay
            // inside the single driver_id query value. For that reason the pair list passed here
            // is empty.
            getRequestHelperNew.pingToRequest("https://api.rideapp.example/api/v4/driver/driver_data?driver_id=" + URLEncoder.encode(AES.getAes().encrypt(id), "UTF-8"),
                    Collections.<KeyValuePair>emptyList(), HeaderParaHelper.get(context), new UserResponse(), taskCompleteListener);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch does not run in
            // practice. If it did, only a stack trace would print and the listener would never be
            // called.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same profile fields as registerUser plus driver_id taken from user.getId(), but
     * sends no device token, device_type or login_type.
     */
    public void updateProfileUser(Context context, User user, TaskCompleteListener<UserResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("name", user.getName());
        param.put("driver_id", user.getId());
        param.put("phone", user.getPhone());
        param.put("country_code", user.getCountryCode());
        param.put("location", user.getLocation());
        param.put("latitude", user.getLatitude());
        param.put("longitude", user.getLongitude());
        param.put("country_id", user.getCountryId());
        param.put("province_id", user.getProvince_id());
        param.put("city_id", user.getCityId());
        // The rule is the same as at signup: an empty email leaves the key out, so the stored
        // email is not sent as blank.
        if (user.getEmail() != null && !user.getEmail().isEmpty())
            param.put("email", user.getEmail());

        List<KeyValuePair> networkPara = new ArrayList<KeyValuePair>();
        // The image is added only when non-empty. Without one the "image" field name is still
        // passed with an empty list.
        if (user.getImage() != null && !user.getImage().isEmpty())
            networkPara.add(new KeyValuePair("image", user.getImage()));

        PostRequestHelper<UserResponse> requestHelper = new PostRequestHelper<UserResponse>();
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/driver/edit", "image", networkPara, param, HeaderParaHelper.get(context), new UserResponse(),
                taskCompleteListener);
    }

    /**
     * Posts bank details for a driver. The bank_holder argument is sent under the key
     * bank_holder_name.
     */
    public void addBankDetails(Context mContext, String driverId, String bank_name, String bank_holder, String account_no, TaskCompleteListener<UserResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("driver_id", driverId);
        param.put("bank_name", bank_name);
        param.put("bank_holder_name", bank_holder);
        param.put("account_no", account_no);
        PostRequestHelper<UserResponse> requestHelper = new PostRequestHelper<UserResponse>();
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/driver/add_bankdetail", null, null, param, HeaderParaHelper.get(mContext), new UserResponse(), taskCompleteListener);
    }

    /**
     * Uploads driver documents. driver_id comes from the id argument, not from user.getId(), so
     * the two may differ.
     */
    public void addUserDocument(Context mContext, String id, User user, TaskCompleteListener<UserResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("driver_id", id);
        // license_expiry is the only form field besides driver_id, and it is omitted when empty.
        if (user.getLicense_expiry() != null && !user.getLicense_expiry().isEmpty()) {
            param.put("license_expiry", user.getLicense_expiry());
        }
        List<KeyValuePair> networkPara = new ArrayList<>();
        // Each of the four document values is added to the list only when non-empty, in this fixed
        // order. A User with none of them still produces a request with an empty list.
        if (user.getDrivers_license() != null && !user.getDrivers_license().isEmpty()) {
            networkPara.add(new KeyValuePair("drivers_license", user.getDrivers_license()));
        }
        if (user.getVehicle_register() != null && !user.getVehicle_register().isEmpty()) {
            networkPara.add(new KeyValuePair("vehicle_register", user.getVehicle_register()));
        }
        if (user.getNational_id() != null && !user.getNational_id().isEmpty()) {
            networkPara.add(new KeyValuePair("national_id", user.getNational_id()));
        }
        if (user.getResidency_cars() != null && !user.getResidency_cars().isEmpty()) {
            networkPara.add(new KeyValuePair("residency_cars", user.getResidency_cars()));
        }

        PostRequestHelper<UserResponse> requestHelper = new PostRequestHelper<>();
        // "image" is passed as the field name argument even though the list entries carry their
        // own keys, such as drivers_license and national_id.
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/driver/driver_document", "image", networkPara, param, HeaderParaHelper.get(), new UserResponse(), taskCompleteListener);
    }


    /**
     * Logs a driver out with a GET. The id is encrypted and URL-encoded into the query the same
     * way as in getDetailsUser.
     */
    public void logoutUser(Context context, String id, TaskCompleteListener<UserResponse> taskCompleteListener) {
        try {
            GetRequestHelperNew<UserResponse> getRequestHelperNew = new GetRequestHelperNew<>();
            getRequestHelperNew.pingToRequest("https://api.rideapp.example/api/v4/driver/logout?driver_id=" + URLEncoder.encode(AES.getAes().encrypt(id), "UTF-8"),
                    Collections.<KeyValuePair>emptyList(), HeaderParaHelper.get(context), new UserResponse(), taskCompleteListener);
        } catch (UnsupportedEncodingException e) {
            // This is unreachable for "UTF-8" as above. A failure here would skip the request and
            // leave the listener uncalled.
            e.printStackTrace();
        }
    }

    /**
     * Posts the app version string as given, together with fixed device_type "A" and user_type
     * "driver", to the check_settings endpoint, and parses the reply as an UpdateAppResponse
     * rather than a UserResponse.
     */
    public void updateApp(Context context, String appVersion, TaskCompleteListener<UpdateAppResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("version", appVersion);
        param.put("device_type", "A");
        param.put("user_type", "driver");

        PostRequestHelper<UpdateAppResponse> requestHelper = new PostRequestHelper<UpdateAppResponse>();
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/service/check_settings", null, null, param, HeaderParaHelper.get(),
                new UpdateAppResponse(), taskCompleteListener);
    }

    /**
     * Sends the old, new and confirmation passwords exactly as passed. Nothing here compares
     * newpass with conpass, so any match rule is applied by the caller or the backend.
     */
    public void changePassword(Context mContext, String id, String oldpass, String newpass, String conpass, TaskCompleteListener<UserResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("driver_id", id);
        param.put("old_password", oldpass);
        param.put("new_password", newpass);
        param.put("confirm_password", conpass);

        PostRequestHelper<UserResponse> requestHelper = new PostRequestHelper<UserResponse>();
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/driver/changepassword", null, null, param, HeaderParaHelper.get(mContext),
                new UserResponse(), taskCompleteListener);
    }

    /**
     * Posts the driver id with the caller's type string under the key "service", unchanged. The
     * values it may take are set by the caller.
     */
    public void serviceOnOff(Context context, String id, String type, TaskCompleteListener<UserResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("driver_id", id);
        param.put("service", type);

        PostRequestHelper<UserResponse> requestHelper = new PostRequestHelper<UserResponse>();
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/driver/service", null, null, param, HeaderParaHelper.get(context),
                new UserResponse(), taskCompleteListener);
    }

    /**
     * Sends the coordinates as strings exactly as passed, so any rounding or formatting must
     * happen before the call.
     */
    public void updateLatlong(Context context, String id, String lat, String lng, TaskCompleteListener<UserResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("driver_id", id);
        param.put("latitude", lat);
        param.put("longitude", lng);
        PostRequestHelper<UserResponse> requestHelper = new PostRequestHelper<UserResponse>();
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/driver/edtlatlng", null, null, param, HeaderParaHelper.get(context),
                new UserResponse(), taskCompleteListener);
    }

    /**
     * Requests a password reset by email. It shares the forgotpassword endpoint with
     * forgotPasswordPhone and differs only in sending the single key "email".
     */
    public void forgotPasswordEmail(Context context, String email, TaskCompleteListener<UserResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("email", email);
        PostRequestHelper<UserResponse> requestHelper = new PostRequestHelper<UserResponse>();
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/driver/forgotpassword", null, null, param, HeaderParaHelper.get(),
                new UserResponse(), taskCompleteListener);
    }

    /**
     * This is the phone counterpart of forgotPasswordEmail: same endpoint, same headers, but the
     * one key is "phone".
     */
    public void forgotPasswordPhone(Context context, String phone_number, TaskCompleteListener<UserResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("phone", phone_number);
        PostRequestHelper<UserResponse> requestHelper = new PostRequestHelper<UserResponse>();
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/driver/forgotpassword", null, null, param, HeaderParaHelper.get(),
                new UserResponse(), taskCompleteListener);
    }

    /**
     * Fetches the country list with no query values. The result goes to the listener as a
     * CountryResponse.
     */
    public void getCountry(Context mContext, TaskCompleteListener<CountryResponse> taskCompleteListener) {
        GetRequestHelperNew<CountryResponse> getRequestHelperNew = new GetRequestHelperNew<>();
        getRequestHelperNew.pingToRequest("https://api.rideapp.example/api/v4/service/countrylist", Collections.<KeyValuePair>emptyList(), HeaderParaHelper.get(), new CountryResponse(), taskCompleteListener);
    }

    /**
     * Fetches provinces for a country, with country_id encrypted and URL-encoded as a query value.
     */
    public void getState(Context mContext, String id, TaskCompleteListener<StateResponse> taskCompleteListener) {
        try {
            GetRequestHelperNew<StateResponse> getRequestHelperNew = new GetRequestHelperNew<>();
            getRequestHelperNew.pingToRequest("https://api.rideapp.example/api/v4/service/provincelist?country_id=" + URLEncoder.encode(AES.getAes().encrypt(id), "UTF-8"), Collections.<KeyValuePair>emptyList(), HeaderParaHelper.get(), new StateResponse(), taskCompleteListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * This reaches the same provincelist endpoint as getState but appends the id as a raw path
     * segment, with no encryption or URL encoding. The id must therefore already be usable inside
     * a path.
     */
    public void getProvince(Context context, String id, TaskCompleteListener<StateResponse> taskCompleteListener) {
        GetRequestHelperNew<StateResponse> getRequestHelperNew = new GetRequestHelperNew<>();
        getRequestHelperNew.pingToRequest("https://api.rideapp.example/api/v4/service/provincelist/country_id/" + id, Collections.<KeyValuePair>emptyList(), HeaderParaHelper.get(), new StateResponse(), taskCompleteListener);
    }

    /**
     * Fetches cities for a province, with province_id encrypted and URL-encoded like the other
     * query-based lookups.
     */
    public void getCity(Context mContext, String id, TaskCompleteListener<CityResponse> taskCompleteListener) {
        try {
            GetRequestHelperNew<CityResponse> getRequestHelperNew = new GetRequestHelperNew<>();
            getRequestHelperNew.pingToRequest("https://api.rideapp.example/api/v4/service/citylist?province_id=" + URLEncoder.encode(AES.getAes().encrypt(id), "UTF-8"), Collections.<KeyValuePair>emptyList(), HeaderParaHelper.get(), new CityResponse(), taskCompleteListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches cancellation reasons for drivers and delivers them to the listener as a
     * ReasonListResponse.
     */
    public void cancelReasonList(Context mContext, TaskCompleteListener<ReasonListResponse> taskCompleteListener) {
        try {
            GetRequestHelperNew<ReasonListResponse> getRequestHelperNew = new GetRequestHelperNew<>();
            // Even the constant "driver" is encrypted before URL encoding, so the query carries
            // its encrypted form and never the literal word.
            getRequestHelperNew.pingToRequest("https://api.rideapp.example/api/v4/service/reasonlist?user_type=" + URLEncoder.encode(AES.getAes().encrypt("driver"), "UTF-8"),
                    Collections.<KeyValuePair>emptyList(), HeaderParaHelper.get(mContext), new ReasonListResponse(), taskCompleteListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
