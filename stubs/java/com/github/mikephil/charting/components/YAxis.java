/*
 * A small replacement, written for this project, of the MPAndroidChart radar chart (outside code that
 * the package registries do not serve). Only the members the app calls are here.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * The value axis: its range (fixed by setAxisMin/MaxValue, else taken from the data), its label
 * values (each one also gets a ring of the web) and their text.
 */
public class YAxis extends ComponentBase {
    private static final double EPS = 1e-6;

    private float customMin;
    private float customMax;
    private boolean hasCustomMin = false;
    private boolean hasCustomMax = false;
    // 标签个数
    private int labelCount = 6;
    // true：标签正好 labelCount 个、等分范围；false：间隔取整到 1、2、5 乘 10 的幂
    private boolean forceLabels = false;
    // 没有指定最小值时从 0 开始
    private boolean startAtZero = true;
    private ValueFormatter valueFormatter;

    // calculate() 的结果
    private float axisMinimum = 0f;
    private float axisMaximum = 1f;
    private float[] entries = new float[0];
    private int decimals = 0;

    public void setAxisMinValue(float min) {
        customMin = min;
        hasCustomMin = true;
    }

    public void setAxisMaxValue(float max) {
        customMax = max;
        hasCustomMax = true;
    }

    /**
     * count is kept at 2 or more.
     */
    public void setLabelCount(int count, boolean force) {
        // The library also caps the count at 25. This stub has no upper limit.
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * Works out the axis range and the label values for data spanning dataMin..dataMax.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = hasCustomMin ? customMin : (startAtZero ? Math.min(0f, dataMin) : dataMin);
        float max = hasCustomMax ? customMax : dataMax;
        if (max <= min) {
            max = min + 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
        double range = max - min;
        double step = range / (labelCount - 1);
        if (forceLabels) {
            entries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                entries[i] = (float) (min + i * step);
            }
        } else {
            double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
            double normalized = step / magnitude;
            double nice = normalized <= 1 + EPS ? 1 : normalized <= 2 + EPS ? 2 : normalized <= 5 + EPS ? 5 : 10;
            step = nice * magnitude;
            double first = Math.ceil(min / step - EPS) * step;
            int count = (int) Math.floor((max - first) / step + EPS) + 1;
            entries = new float[Math.max(0, count)];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = (float) (first + i * step);
            }
        }
        decimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step) - EPS);
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float[] getEntries() {
        return entries;
    }

    /**
     * Label text of entry i: the value formatter's text, or the value with as many decimals as the
     * label step needs.
     */
    public String getFormattedLabel(int i) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(entries[i]);
        }
        StringBuilder pattern = new StringBuilder("0");
        for (int d = 0; d < decimals; d++) {
            pattern.append(d == 0 ? ".0" : "0");
        }
        return new DecimalFormat(pattern.toString()).format(entries[i]);
    }
}
