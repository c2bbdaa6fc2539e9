package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A ride order, as the server sends it and as the order_data preference keeps it. Times are
 * UTC: trip_date yyyy-MM-dd, trip_time HH:mm:ss, trip_endtime yyyy-MM-dd HH:mm:ss.
 */
public class OrderData {

    private String id;
    @SerializedName(value = "trip_id", alternate = {"tripId"})
    private String tripId;
    private String status;
    @SerializedName(value = "payment_status", alternate = {"paymentStatus"})
    private String paymentStatus;
    private String ride_type;
    @SerializedName(value = "trip_type", alternate = {"tripType"})
    private String tripType;
    @SerializedName(value = "trip_date", alternate = {"tripDate"})
    private String tripDate;
    @SerializedName(value = "trip_time", alternate = {"tripTime"})
    private String tripTime;
    @SerializedName(value = "trip_endtime", alternate = {"tripEndtime"})
    private String tripEndtime;
    @SerializedName(value = "pickup_address", alternate = {"pickupAddress"})
    private String pickupAddress;
    @SerializedName(value = "pickup_latitude", alternate = {"pickupLatitude"})
    private String pickupLatitude;
    @SerializedName(value = "pickup_longitude", alternate = {"pickupLongitude"})
    private String pickupLongitude;
    @SerializedName(value = "delivery_address", alternate = {"deliveryAddress"})
    private String deliveryAddress;
    @SerializedName(value = "delivery_latitude", alternate = {"deliveryLatitude"})
    private String deliveryLatitude;
    @SerializedName(value = "delivery_longitude", alternate = {"deliveryLongitude"})
    private String deliveryLongitude;
    @SerializedName(value = "special_note", alternate = {"specialNote"})
    private String specialNote;
    @SerializedName(value = "car_type", alternate = {"carType"})
    private String carType;
    @SerializedName(value = "trip_duration", alternate = {"tripDuration"})
    private String tripDuration;
    private String distance;
    @SerializedName(value = "trip_duration_amount", alternate = {"tripDurationAmount"})
    private String tripDurationAmount;
    @SerializedName(value = "distance_amount", alternate = {"distanceAmount"})
    private String distanceAmount;
    @SerializedName(value = "total_amount", alternate = {"totalAmount"})
    private String totalAmount;
    private String original_price;
    private String discount_price;
    @SerializedName(value = "promocode_id", alternate = {"promocodeId"})
    private String promocodeId;
    private String promocode;
    private String promocode_type;
    @SerializedName(value = "promocode_amount", alternate = {"promocodeAmount"})
    private String promocodeAmount;
    private String is_surgecharge;
    private String surge_charge;
    private String is_wallet;
    private String wallet_amount;
    @SerializedName(value = "rider_data", alternate = {"riderData"})
    private RiderData riderData;
    @SerializedName(value = "driver_data", alternate = {"driverData"})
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
