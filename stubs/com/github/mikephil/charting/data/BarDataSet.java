package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarDataSet, written for this app: a list of bars. Its label and
 * colours are taken and dropped.
 */
public class BarDataSet {

    private final List<BarEntry> values = new ArrayList<>();

    public BarDataSet(List<BarEntry> values, String label) {
        setValues(values);
    }

    public void setValues(List<BarEntry> values) {
        this.values.clear();
        if (values != null) {
            this.values.addAll(values);
        }
    }

    /** The bars, in order (a copy). */
    public List<BarEntry> getValues() {
        return Collections.unmodifiableList(new ArrayList<>(values));
    }

    public void clear() {
        values.clear();
    }

    public void setColor(int color) {
    }

    public void setColors(int... colors) {
    }

    public void notifyDataSetChanged() {
    }
}
