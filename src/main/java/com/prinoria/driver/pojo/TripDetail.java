package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A completed trip listed under its date in the earnings report.
 */
public class TripDetail {

    private String id;
    @SerializedName("trip_date")
    private String tripDate;
    @SerializedName("trip_time")
    private String tripTime;
    @SerializedName("pickup_address")
    private String pickupAddress;
    @SerializedName("delivery_address")
    private String deliveryAddress;
    @SerializedName("total_amount")
    private String totalAmount;

    public String getId() {
        return id;
    }

    public String getTripDate() {
        return tripDate;
    }

    public String getTripTime() {
        return tripTime;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
