/*
 * A small replacement, written for this project, of the MPAndroidChart radar chart (outside code that
 * the package registries do not serve). Only the members the app calls are here.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

/**
 * What the legend and the axes share: whether they are drawn, and their text size and colour.
 */
public abstract class ComponentBase {
    private boolean enabled = true;
    // 文字大小（像素）
    private float textSize = Utils.convertDpToPixel(10f);
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Size in dp, kept between 6 and 24.
     */
    public void setTextSize(float size) {
        textSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size)));
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
