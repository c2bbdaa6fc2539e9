package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's AxisBase, written for this app: the settings XAxis and YAxis
 * share. Nothing is drawn, so the values are taken and dropped.
 */
public abstract class AxisBase {

    public void setEnabled(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setTextSize(float size) {
    }

    public void setYOffset(float offset) {
    }
}
