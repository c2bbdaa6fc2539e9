package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend, written for this app; only its on/off switch, which
 * nothing reads.
 */
public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
