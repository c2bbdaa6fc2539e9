/*
 * Both list calls share one GET builder that differs only in the path, so the past and future
 * lists take the same parameters and both parse into OrderListResponse.
 */
package com.prinoria.driver.dao;

import android.content.Context;

import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.helper.HeaderParaHelper;
import com.prinoria.driver.pojo.OrderListResponse;
import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.helper.GetRequestHelperNew;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * Builds the requests of the driver's ride lists, ten rows a page; page counts from 1.
 */
public class OrderListDao {

    public void getorderList(Context context, String driverId, String page, TaskCompleteListener<OrderListResponse> taskCompleteListener) {
        getList(context, "order_list", driverId, page, taskCompleteListener);
    }

    public void getFetureorder(Context context, String driverId, String page, TaskCompleteListener<OrderListResponse> taskCompleteListener) {
        getList(context, "future_order_list", driverId, page, taskCompleteListener);
    }

    /**
     * The driver id and the page number are each encrypted and then URL-encoded, so the page goes
     * as a string such as "1". The caller's listener is handed to the helper, and nothing is
     * returned here.
     */
    private void getList(Context context, String path, String driverId, String page, TaskCompleteListener<OrderListResponse> taskCompleteListener) {
        try {
            GetRequestHelperNew<OrderListResponse> getRequestHelperNew = new GetRequestHelperNew<>();
            getRequestHelperNew.pingToRequest("https://api.rideapp.example/api/v4/driver/" + path + "?driver_id=" + URLEncoder.encode(AES.getAes().encrypt(driverId), "UTF-8")
                            + "&page=" + URLEncoder.encode(AES.getAes().encrypt(page), "UTF-8"),
                    Collections.<KeyValuePair>emptyList(), HeaderParaHelper.get(context), new OrderListResponse(), taskCompleteListener);
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, neither list request is sent and the listener is not called.
            e.printStackTrace();
        }
    }
}
