package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The driver's earnings report for a period. driver_available_time is in seconds.
 */
public class DriverEarning {

    @SerializedName(value = "trip_list", alternate = {"tripList"})
    private List<TripList> tripList;
    @SerializedName(value = "graph_data", alternate = {"graphData"})
    private List<GraphData> graphData;
    @SerializedName(value = "driver_earning", alternate = {"driverEarning"})
    private String driverEarning;
    @SerializedName(value = "prinoria_fees", alternate = {"prinoriaFees"})
    private String prinoriaFees;
    @SerializedName(value = "total_trip_earning", alternate = {"totalTripEarning"})
    private String totalTripEarning;
    @SerializedName(value = "total_trip", alternate = {"totalTrip"})
    private String totalTrip;
    @SerializedName(value = "trip_cancel_report", alternate = {"tripCancelReport"})
    private String tripCancelReport;
    @SerializedName(value = "acceptance_rate", alternate = {"acceptanceRate"})
    private String acceptanceRate;
    private String rating;
    @SerializedName(value = "driver_available_time", alternate = {"driverAvailableTime"})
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
