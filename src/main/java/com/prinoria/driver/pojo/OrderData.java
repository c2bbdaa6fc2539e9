package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A ride order, as the server sends it and as the order_data preference keeps it. Times are
 * UTC: trip_date yyyy-MM-dd, trip_time HH:mm:ss, trip_endtime yyyy-MM-dd HH:mm:ss.
 */
public class OrderData {

    private String id;
    @SerializedName("trip_id")
    private String tripId;
    private String status;
    @SerializedName("payment_status")
    private String paymentStatus;
    private String ride_type;
    @SerializedName("trip_type")
    private String tripType;
    @SerializedName("trip_date")
    private String tripDate;
    @SerializedName("trip_time")
    private String tripTime;
    @SerializedName("trip_endtime")
    private String tripEndtime;
    @SerializedName("pickup_address")
    private String pickupAddress;
    @SerializedName("pickup_latitude")
    private String pickupLatitude;
    @SerializedName("pickup_longitude")
    private String pickupLongitude;
    @SerializedName("delivery_address")
    private String deliveryAddress;
    @SerializedName("delivery_latitude")
    private String deliveryLatitude;
    @SerializedName("delivery_longitude")
    private String deliveryLongitude;
    @SerializedName("special_note")
    private String specialNote;
    @SerializedName("car_type")
    private String carType;
    @SerializedName("trip_duration")
    private String tripDuration;
    private String distance;
    @SerializedName("trip_duration_amount")
    private String tripDurationAmount;
    @SerializedName("distance_amount")
    private String distanceAmount;
    @SerializedName("total_amount")
    private String totalAmount;
    private String original_price;
    private String discount_price;
    @SerializedName("promocode_id")
    private String promocodeId;
    private String promocode;
    private String promocode_type;
    @SerializedName("promocode_amount")
    private String promocodeAmount;
    private String is_surgecharge;
    private String surge_charge;
    private String is_wallet;
    private String wallet_amount;
    @SerializedName("rider_data")
    private RiderData riderData;
    @SerializedName("driver_data")
    private DriverData driverData;

    public String getId() {
        return id;
    }

    public String getTripId() {
        return tripId;
    }

    public String getStatus() {
        return status;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getRide_type() {
        return ride_type;
    }

    public String getTripType() {
        return tripType;
    }

    public String getTripDate() {
        return tripDate;
    }

    public String getTripTime() {
        return tripTime;
    }

    public String getTripEndtime() {
        return tripEndtime;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryLatitude() {
        return deliveryLatitude;
    }

    public String getDeliveryLongitude() {
        return deliveryLongitude;
    }

    public String getSpecialNote() {
        return specialNote;
    }

    public String getCarType() {
        return carType;
    }

    public String getTripDuration() {
        return tripDuration;
    }

    public String getDistance() {
        return distance;
    }

    public String getTripDurationAmount() {
        return tripDurationAmount;
    }

    public String getDistanceAmount() {
        return distanceAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getPromocodeId() {
        return promocodeId;
    }

    public String getPromocode() {
        return promocode;
    }

    public String getPromocode_type() {
        return promocode_type;
    }

    public String getPromocodeAmount() {
        return promocodeAmount;
    }

    public String getIs_surgecharge() {
        return is_surgecharge;
    }

    public String getSurge_charge() {
        return surge_charge;
    }

    public String getIs_wallet() {
        return is_wallet;
    }

    public String getWallet_amount() {
        return wallet_amount;
    }

    public RiderData getRiderData() {
        return riderData;
    }

    public DriverData getDriverData() {
        return driverData;
    }
}
