package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A country of the sign-up and profile spinners.
 */
public class Country {

    private String id;
    private String country;
    @SerializedName("country_ar")
    private String countryAr;
    @SerializedName("country_code")
    private String countryCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryAr() {
        return countryAr;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
