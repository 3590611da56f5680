package com.github.mikephil.charting.highlight;

/**
 * Stands in for MPAndroidChart's Highlight: marks the slice at index x.
 */
public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
