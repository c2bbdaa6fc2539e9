package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The driver's earnings report for a period. driver_available_time is in seconds.
 */
public class DriverEarning {

    @SerializedName("trip_list")
    private List<TripList> tripList;
    @SerializedName("graph_data")
    private List<GraphData> graphData;
    @SerializedName("driver_earning")
    private String driverEarning;
    @SerializedName("prinoria_fees")
    private String prinoriaFees;
    @SerializedName("total_trip_earning")
    private String totalTripEarning;
    @SerializedName("total_trip")
    private String totalTrip;
    @SerializedName("trip_cancel_report")
    private String tripCancelReport;
    @SerializedName("acceptance_rate")
    private String acceptanceRate;
    private String rating;
    @SerializedName("driver_available_time")
    private String driverAvailableTime;

    public List<TripList> getTripList() {
        return tripList;
    }

    public List<GraphData> getGraphData() {
        return graphData;
    }

    public String getDriverEarning() {
        return driverEarning;
    }

    public String getPrinoriaFees() {
        return prinoriaFees;
    }

    public String getTotalTripEarning() {
        return totalTripEarning;
    }

    public String getTotalTrip() {
        return totalTrip;
    }

    public String getTripCancelReport() {
        return tripCancelReport;
    }

    public String getAcceptanceRate() {
        return acceptanceRate;
    }

    public String getRating() {
        return rating;
    }

    public String getDriverAvailableTime() {
        return driverAvailableTime;
    }
}
