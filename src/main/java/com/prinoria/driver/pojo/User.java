package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A driver as the server sends it (login, driver_data, edit) and as the app sends it back
 * (sign-up, profile edit, documents). Kept as JSON in the user_data preference; on the way out
 * image and the document fields hold local file paths, password the PIN.
 */
public class User {

    private String id;
    private String name;
    private String phone;
    @SerializedName("country_code")
    private String countryCode;
    private String email;
    private String image;
    private String location;
    private String latitude;
    private String longitude;
    @SerializedName("country_id")
    private String countryId;
    private String province_id;
    @SerializedName("city_id")
    private String cityId;
    private String password;
    private String token;
    private String free;
    private String service;
    private String notification;
    private String license_expiry;
    private String drivers_license;
    private String vehicle_register;
    private String national_id;
    private String residency_cars;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public String getFree() {
        return free;
    }

    public String getService() {
        return service;
    }

    public String getNotification() {
        return notification;
    }

    public String getLicense_expiry() {
        return license_expiry;
    }

    public void setLicense_expiry(String license_expiry) {
        this.license_expiry = license_expiry;
    }

    public String getDrivers_license() {
        return drivers_license;
    }

    public void setDrivers_license(String drivers_license) {
        this.drivers_license = drivers_license;
    }

    public String getVehicle_register() {
        return vehicle_register;
    }

    public void setVehicle_register(String vehicle_register) {
        this.vehicle_register = vehicle_register;
    }

    public String getNational_id() {
        return national_id;
    }

    public void setNational_id(String national_id) {
        this.national_id = national_id;
    }

    public String getResidency_cars() {
        return residency_cars;
    }

    public void setResidency_cars(String residency_cars) {
        this.residency_cars = residency_cars;
    }
}
