package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend, written for this app; only its on/off switch.
 */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
