/*
 * A small replacement, written for this project, of the MPAndroidChart radar chart (outside code that
 * the package registries do not serve). Only the members the app calls are here.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * The value axis: its range (setAxisMinValue / setAxisMaxValue), its label values spread evenly over
 * the range (each one also gets a ring of the web) and their text from the value formatter.
 */
public class YAxis extends ComponentBase {
    private float axisMinimum = 0f;
    private float axisMaximum = 1f;
    // 标签个数
    private int labelCount = 6;
    private ValueFormatter valueFormatter;

    public void setAxisMinValue(float min) {
        axisMinimum = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaximum = max;
    }

    /**
     * The labels split the range evenly (the app's 11 labels over 0..1 fall every 0.1).
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    /**
     * The app sets the minimum itself.
     */
    public void setStartAtZero(boolean startAtZero) {
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float[] getEntries() {
        float[] entries = new float[labelCount];
        for (int i = 0; i < labelCount; i++) {
            entries[i] = axisMinimum + i * (axisMaximum - axisMinimum) / (labelCount - 1);
        }
        return entries;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter.getFormattedValue(value);
    }
}
