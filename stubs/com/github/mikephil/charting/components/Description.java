package com.github.mikephil.charting.components;

/**
 * Stands in for MPAndroidChart's Description (the chart's corner caption). The app only turns it
 * off and never gives it text, so there is nothing to draw.
 */
public class Description {
    public void setEnabled(boolean enabled) {
    }
}
