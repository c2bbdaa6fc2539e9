/*
 * Each method builds one server call and hands it to a request helper, along with the headers from
 * HeaderParaHelper, a fresh NotificationLIstResponse and the caller's listener. No method waits
 * for or returns the result. The read is a GET whose driver id travels encrypted in the query,
 * while the two changes are POSTs whose form fields carry the driver id as given.
 */
package com.prinoria.driver.dao;

import android.content.Context;

import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.helper.HeaderParaHelper;
import com.prinoria.driver.pojo.NotificationLIstResponse;
import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.helper.GetRequestHelperNew;
import com.prinoria.driver.rest_api.helper.PostRequestHelper;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;

/**
 * Builds the requests of the driver's notifications: the list, clearing it, and turning them on
 * or off.
 */
public class NotificationListDao {

    public void getNotificationList(Context context, String driverId, TaskCompleteListener<NotificationLIstResponse> taskCompleteListener) {
        try {
            GetRequestHelperNew<NotificationLIstResponse> getRequestHelperNew = new GetRequestHelperNew<>();
            // The id is encrypted first and the result is then URL-encoded, so any character of
            // the encrypted text that is reserved in a query arrives intact.
            getRequestHelperNew.pingToRequest("https://api.rideapp.example/api/v4/driver/notification_list?driver_id=" + URLEncoder.encode(AES.getAes().encrypt(driverId), "UTF-8"),
                    Collections.<KeyValuePair>emptyList(), HeaderParaHelper.get(context), new NotificationLIstResponse(), taskCompleteListener);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform supports. If this path is taken anyway, no
            // request is sent and the listener is never called.
            e.printStackTrace();
        }
    }

    public void clearNotification(Context context, String driverId, TaskCompleteListener<NotificationLIstResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        // The id goes as given here, unlike the encrypted query value of the list request.
        param.put("driver_id", driverId);
        PostRequestHelper<NotificationLIstResponse> requestHelper = new PostRequestHelper<>();
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/driver/clear_notification", null, null, param, HeaderParaHelper.get(context),
                new NotificationLIstResponse(), taskCompleteListener);
    }

    /**
     * type is "On" or "Off".
     */
    public void notificationOnOff(Context context, String driverId, String type, TaskCompleteListener<NotificationLIstResponse> taskCompleteListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("driver_id", driverId);
        // type is sent as given; nothing here checks that it is "On" or "Off".
        param.put("notification", type);
        PostRequestHelper<NotificationLIstResponse> requestHelper = new PostRequestHelper<>();
        requestHelper.pingToRequest("https://api.rideapp.example/api/v4/driver/notification", null, null, param, HeaderParaHelper.get(context),
                new NotificationLIstResponse(), taskCompleteListener);
    }
}
