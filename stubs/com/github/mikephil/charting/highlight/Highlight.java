package com.github.mikephil.charting.highlight;

/**
 * Stands in for MPAndroidChart's Highlight: marks a slice. The app only clears the highlights, so
 * it is a type only.
 */
public class Highlight {
}
