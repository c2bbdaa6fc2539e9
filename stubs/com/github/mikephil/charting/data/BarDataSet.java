package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarDataSet, written for this app: a labelled list of bars with
 * their colours (reused in turn when there are fewer colours than bars).
 */
public class BarDataSet {

    private final List<BarEntry> values = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private final String label;

    public BarDataSet(List<BarEntry> values, String label) {
        if (values != null) {
            this.values.addAll(values);
        }
        this.label = label;
        colors.add(0xff8ceaff);
    }

    public String getLabel() {
        return label;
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

    public int getEntryCount() {
        return values.size();
    }

    public void clear() {
        values.clear();
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public List<Integer> getColors() {
        return Collections.unmodifiableList(new ArrayList<>(colors));
    }

    /** The colour of bar index, taking the colours in turn. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void notifyDataSetChanged() {
    }
}
