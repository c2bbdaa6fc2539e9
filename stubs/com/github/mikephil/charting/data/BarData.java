package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarData, written for this app: the data sets a BarChart shows,
 * and whether the value of each bar is written on it.
 */
public class BarData {

    private final List<BarDataSet> dataSets;
    private boolean drawValues = true;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<BarDataSet> getDataSets() {
        return Collections.unmodifiableList(dataSets);
    }

    public BarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (BarDataSet dataSet : dataSets) {
            count += dataSet.getEntryCount();
        }
        return count;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void notifyDataChanged() {
    }
}
