package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON held in the "message" key of a push: flag is placeorder, user_payment, admin_other
 * or cancelled_order.
 */
public class PushResponse {

    private String flag;
    @SerializedName("order_id")
    private String orderId;
    private String title;
    private String message;
    private String message_ar;

    public String getFlag() {
        return flag;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_ar() {
        return message_ar;
    }
}
