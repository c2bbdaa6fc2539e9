package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of the driver report.
 */
public class DriverEarningResponse {

    @SerializedName("driver_earning")
    private DriverEarning driverEarning;

    public DriverEarningResponse() {
    }

    public DriverEarning getDriverEarning() {
        return driverEarning;
    }
}
