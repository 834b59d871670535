/*
 * A small replacement, written for this project, of the MPAndroidChart radar chart (outside code that
 * the package registries do not serve). Only the members the app calls are here.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One series of the radar: its entries, outline colour and width, and fill.
 */
public class RadarDataSet {
    // 填充透明度（0..255）
    public static final int FILL_ALPHA = 85;

    private final List<Entry> yVals;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int fillColor = Color.rgb(140, 234, 255);
    // 线宽（像素）
    private float lineWidth = Utils.convertDpToPixel(2.5f);
    private boolean drawFilled = false;

    public RadarDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals != null ? yVals : new ArrayList<Entry>();
        this.label = label;
    }

    /**
     * Width in dp, kept between 0.2 and 10.
     */
    public void setLineWidth(float width) {
        lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }
}
