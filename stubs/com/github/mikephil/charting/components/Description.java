package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description, written for this app: the text shown in a chart's
 * corner.
 */
public class Description {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
