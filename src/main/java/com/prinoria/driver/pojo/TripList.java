package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The trips of one date in the earnings report; expanded is the row's state on screen only.
 */
public class TripList {

    @SerializedName("trip_dates")
    private String tripDates;
    @SerializedName("trip_details")
    private List<TripDetail> tripDetails;
    private boolean expanded;

    public String getTripDates() {
        return tripDates;
    }

    public List<TripDetail> getTripDetails() {
        return tripDetails;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
