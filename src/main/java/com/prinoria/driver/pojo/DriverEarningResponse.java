package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of the driver report.
 */
public class DriverEarningResponse {

    private String message;
    @SerializedName(value = "driver_earning", alternate = {"driverEarning"})
    private DriverEarning driverEarning;

    public DriverEarningResponse() {
    }

    public String getMessage() {
        return message;
    }

    public DriverEarning getDriverEarning() {
        return driverEarning;
    }
}
