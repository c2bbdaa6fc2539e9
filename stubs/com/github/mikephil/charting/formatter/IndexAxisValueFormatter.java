package com.github.mikephil.charting.formatter;

import java.util.Collection;

/**
 * Stand-in for MPAndroidChart's IndexAxisValueFormatter, written for this app: labels axis
 * position i with the i-th of its values, and positions outside them with "".
 */
public class IndexAxisValueFormatter {

    private final String[] values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values.toArray(new String[0]);
    }

    public String[] getValues() {
        return values.clone();
    }

    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= values.length) {
            return "";
        }
        return values[index];
    }
}
