package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Stands in for MPAndroidChart's Easing: timing curves for chart animations.
 */
public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    /** Speeds up over the first half, slows down over the second. */
    public static final EasingFunction EaseInOutQuad = t -> t < 0.5f ? 2 * t * t : 1 - (2 - 2 * t) * (2 - 2 * t) / 2;
}
