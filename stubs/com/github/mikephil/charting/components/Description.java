package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description, written for this app: the text shown in a chart's
 * corner. Nothing is drawn, so the text is dropped.
 */
public class Description {

    public void setText(String text) {
    }
}
