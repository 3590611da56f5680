/*
 * PieData keeps the value formatter, text size and colour itself, as given; MPAndroidChart passes
 * them on to its data sets and converts the size from dp.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stands in for MPAndroidChart's PieData: the chart's one data set plus how its values are
 * written on the slices.
 */
public class PieData {
    private final PieDataSet dataSet;
    private ValueFormatter valueFormatter = new ValueFormatter();
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Sum of all slice values. */
    public float getYValueSum() {
        float sum = 0;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            sum += dataSet.getEntryForIndex(i).getValue();
        }
        return sum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSize = sizeDp;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
