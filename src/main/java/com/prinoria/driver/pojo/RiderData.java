package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The rider of an order.
 */
public class RiderData {

    private String id;
    private String name;
    private String phone;
    @SerializedName("country_code")
    private String countryCode;
    private String image;
    private String rate_avg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getImage() {
        return image;
    }

    public String getRate_avg() {
        return rate_avg;
    }
}
