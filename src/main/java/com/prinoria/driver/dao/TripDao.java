/*
 * Each ride change goes through postOrder to the order base plus its own path, so the ride steps
 * share headers, response type and listener hand-off. The rating is posted on its own because its
 * answer parses as a UserResponse. The reads encrypt each query value, while the posts send plain
 * form fields, including the saved driver id after decryption. No method returns a result or
 * waits; each hands the caller's listener to a request helper along with a fresh response object.
 */
package com.prinoria.driver.dao;

import android.content.Context;

import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.helper.HeaderParaHelper;
import com.prinoria.driver.pojo.DriverEarningResponse;
import com.prinoria.driver.pojo.OrderDataResponse;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.helper.GetRequestHelperNew;
import com.prinoria.driver.rest_api.helper.PostRequestHelper;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;

/**
 * Builds the requests of a ride, from the order request through payment and rating, and the
 * driver's earnings report. Like UserDao, reads are GETs with encrypted query values and changes
 * are POSTs; calls that are given no driver id send the logged-in driver's one.
 */
public class TripDao {

    /**
     * The "driver_id" preference holds the id encrypted, so it is decrypted here and trimmed of
     * surrounding whitespace. It is read afresh on each call, so it follows the preference as it
     * stands when the request is built.
     */
    private String driverId() {
        return AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
    }

    /**
     * Shared by every ride step: the path is appended to the order base, and the answer is always
     * parsed into a new OrderDataResponse.
     */
    private void postOrder(Context context, String path, HashMap<String, String> param, TaskCompleteListener<OrderDataResponse> taskCompleteListener) {
        PostRequestHelper<OrderDataResponse> requestHelper = new PostRequestHelper<>();
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/order/" + path, null, null, param, HeaderParaHelper.get(context),
                new OrderDataResponse(), taskCompleteListener);
    }

    public void getOrderData(Context context, String orderId, TaskCompleteListener<OrderDataResponse> taskCompleteListener) {
        try {
            GetRequestHelperNew<OrderDataResponse> getRequestHelperNew = new GetRequestHelperNew<>();
            // The order id is encrypted and then URL-encoded, like every GET value in this class.
            getRequestHelperNew.pingToRequest("https://api.rideapp.example/api/v4/order/order_data?order_id=" + URLEncoder.encode(AES.getAes().encrypt(orderId), "UTF-8"),
                    Collections.<KeyValuePair>emptyList(), HeaderParaHelper.get(context), new OrderDataResponse(), taskCompleteListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The driver's current order; data is null when there is none.
     */
    public void getOrderStatus(Context context, String driverId, TaskCompleteListener<OrderDataResponse> taskCompleteListener) {
        try {
            GetRequestHelperNew<OrderDataResponse> getRequestHelperNew = new GetRequestHelperNew<>();
            // Unlike the other order read, this one sits under the driver path and is keyed by the
            // driver id passed in.
            getRequestHelperNew.pingToRequest("https://api.rideapp.example/api/v4/driver/order_status?driver_id=" + URLEncoder.encode(AES.getAes().encrypt(driverId), "UTF-8"),
                    Collections.<KeyValuePair>emptyList(), HeaderParaHelper.get(context), new OrderDataResponse(), taskCompleteListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void acceptOrder(Context context, String orderId, TaskCompleteListener<OrderDataResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orderId);
        // The id decrypted from the preference, sent unencrypted as a form field.
        param.put("driver_id", driverId());
        postOrder(context, "accept", param, taskCompleteListener);
    }

    public void declineOrder(Context context, String orderId, TaskCompleteListener<OrderDataResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orderId);
        param.put("driver_id", driverId());
        postOrder(context, "decline", param, taskCompleteListener);
    }

    public void arrivedOrder(Context context, String orderId, String driverId, TaskCompleteListener<OrderDataResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orderId);
        // The caller's driver id is sent as it is, without the preference lookup that the accept
        // call makes.
        param.put("driver_id", driverId);
        postOrder(context, "arrived", param, taskCompleteListener);
    }

    public void startOrder(Context context, String orderId, String driverId, TaskCompleteListener<OrderDataResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orderId);
        param.put("driver_id", driverId);
        // Same fields as arrivedOrder; only the path differs.
        postOrder(context, "start", param, taskCompleteListener);
    }

    /**
     * distance is in km; the drop-off is where the ride really ended.
     */
    public void endOrder(Context context, String orderId, String distance, String dropAddress, String dropLatitude, String dropLongitude, TaskCompleteListener<OrderDataResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orderId);
        param.put("driver_id", driverId());
        param.put("distance", distance);
        param.put("drop_address", dropAddress);
        // The coordinates are strings and are sent unchanged; nothing here checks or formats them.
        param.put("drop_latitude", dropLatitude);
        param.put("drop_longitude", dropLongitude);
        // distance is a string in km and goes through unchanged, so the caller formats it.
        postOrder(context, "end", param, taskCompleteListener);
    }

    /**
     * An intercity ride keeps the drop-off the rider booked, so only the distance (km) is sent.
     */
    public void endOrderInterCity(Context context, String orderId, String distance, TaskCompleteListener<OrderDataResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orderId);
        param.put("driver_id", driverId());
        param.put("distance", distance);
        // Sent to its own path, end_intercity, not to end.
        postOrder(context, "end_intercity", param, taskCompleteListener);
    }

    public void paymentOrder(Context context, String orderId, TaskCompleteListener<OrderDataResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orderId);
        // Only the order and the driver are sent; no amount is part of this request.
        param.put("driver_id", driverId());
        postOrder(context, "payment", param, taskCompleteListener);
    }

    /**
     * reason holds the chosen reason titles joined by commas, with any text of its own.
     */
    public void cancelorder(Context context, String orderId, String reason, TaskCompleteListener<OrderDataResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orderId);
        param.put("driver_id", driverId());
        param.put("reason", reason);
        // user_type is fixed at "driver" for every cancel made here.
        param.put("user_type", "driver");
        postOrder(context, "cancel", param, taskCompleteListener);
    }

    public void rateRider(Context context, String orderId, String riderId, String rating, String title, String comment, String otherTitle, TaskCompleteListener<UserResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orderId);
        param.put("driver_id", driverId());
        param.put("rider_id", riderId);
        param.put("rating", rating);
        param.put("title", title);
        param.put("comment", comment);
        // Each of the seven fields is put in the map as given, with no check for empty values.
        param.put("other_title", otherTitle);
        PostRequestHelper<UserResponse> requestHelper = new PostRequestHelper<>();
        // The answer parses as a UserResponse, not an OrderDataResponse, so this call cannot go
        // through postOrder.
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/order/rate_rider", null, null, param, HeaderParaHelper.get(context),
                new UserResponse(), taskCompleteListener);
    }

    /**
     * type is "today", "week" or "month"; the dates (yyyy-MM-dd) are empty for today.
     */
    public void getDriverReport(Context context, String type, String startDate, String endDate, TaskCompleteListener<DriverEarningResponse> taskCompleteListener) {
        try {
            GetRequestHelperNew<DriverEarningResponse> getRequestHelperNew = new GetRequestHelperNew<>();
            // The saved id is decrypted by driverId() and encrypted again for the query. The empty
            // start and end dates for today are encrypted and sent like any other value.
            getRequestHelperNew.pingToRequest("https://api.rideapp.example/api/v4/driver/report?driver_id=" + URLEncoder.encode(AES.getAes().encrypt(driverId()), "UTF-8")
                            + "&type=" + URLEncoder.encode(AES.getAes().encrypt(type), "UTF-8")
                            + "&start_date=" + URLEncoder.encode(AES.getAes().encrypt(startDate), "UTF-8")
                            + "&end_date=" + URLEncoder.encode(AES.getAes().encrypt(endDate), "UTF-8"),
                    Collections.<KeyValuePair>emptyList(), HeaderParaHelper.get(context), new DriverEarningResponse(), taskCompleteListener);
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, no report is requested and the listener is not called.
            e.printStackTrace();
        }
    }
}
