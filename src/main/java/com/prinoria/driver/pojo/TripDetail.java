package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A completed trip listed under its date in the earnings report.
 */
public class TripDetail {

    private String id;
    @SerializedName(value = "trip_date", alternate = {"tripDate"})
    private String tripDate;
    @SerializedName(value = "trip_time", alternate = {"tripTime"})
    private String tripTime;
    @SerializedName(value = "pickup_address", alternate = {"pickupAddress"})
    private String pickupAddress;
    @SerializedName(value = "delivery_address", alternate = {"deliveryAddress"})
    private String deliveryAddress;
    @SerializedName(value = "total_amount", alternate = {"totalAmount"})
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
