package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarData, written for this app: the data sets a BarChart shows.
 * Whether the value of each bar is written on it is taken and dropped.
 */
public class BarData {

    private final List<BarDataSet> dataSets;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public BarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void setDrawValues(boolean enabled) {
    }

    public void notifyDataChanged() {
    }
}
