/*
 * Holds three optional overrides for a chart point: text colour, label text size and X-axis
 * position. A value of 0 in any of them means that setting is left unchanged, and the getters and
 * setters only read and write the fields.
 */
package com.github.mikephil.charting.utils;

/**
 * @ClassName: ChosedPoint
 */
public class ChosedPoint {
    //需要改变的Point的文字颜色  0为不用改变
    int textClour=0;
    //需要改变的PoinAxisLabels的text size大小   0为不用改变
    float textSize=0;
    //需要改变的Point的X轴位置  0为不用改变
    int potition=0;

    public int getTextClour() {
        return textClour;
    }

    public void setTextClour(int textClour) {
        this.textClour = textClour;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getPotition() {
        return potition;
    }

    public void setPotition(int potition) {
        this.potition = potition;
    }
}
