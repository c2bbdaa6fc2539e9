package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One bar of the earnings graph: the driver's earning on a day (yyyy-MM-dd).
 */
public class GraphData {

    @SerializedName("trip_date")
    private String tripDate;
    @SerializedName("driver_earning")
    private String driverEarning;

    public String getTripDate() {
        return tripDate;
    }

    public String getDriverEarning() {
        return driverEarning;
    }
}
