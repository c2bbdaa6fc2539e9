package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis, written for this app: a value axis on the left or right
 * side of a chart.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setPosition(YAxisLabelPosition position) {
    }
}
