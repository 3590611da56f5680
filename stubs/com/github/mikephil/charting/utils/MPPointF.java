package com.github.mikephil.charting.utils;

/**
 * Stands in for MPAndroidChart's MPPointF: a point or offset.
 */
public class MPPointF {
    public MPPointF(float x, float y) {
    }
}
