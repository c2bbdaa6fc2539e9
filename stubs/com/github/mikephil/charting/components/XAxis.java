package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart's XAxis, written for this app: the category axis of a chart, with
 * the formatter that labels its positions. Nothing is drawn, so both are dropped.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
    }
}
