package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Stands in for MPAndroidChart's PercentFormatter: one decimal place and a percent sign.
 */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
