package com.github.mikephil.charting.formatter;

import java.util.Collection;

/**
 * Stand-in for MPAndroidChart's IndexAxisValueFormatter, written for this app: labels axis
 * position i with the i-th of its values. Nothing is drawn here, so the values are dropped.
 */
public class IndexAxisValueFormatter {

    public IndexAxisValueFormatter(Collection<String> values) {
    }
}
