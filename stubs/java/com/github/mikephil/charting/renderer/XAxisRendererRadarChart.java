/*
 * A small replacement, written for this project, of the MPAndroidChart radar chart (outside code that
 * the package registries do not serve). Only the members the app calls are here.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.ChosedPoint;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Writes the x values around the web: label i is centred beyond the end of axis i, which lies at
 * rotationAngle + i * sliceAngle. The label at the chosen point's position takes its colour and
 * text size; as ChosedPoint says, 0 in a field means "leave unchanged" (so position 0 changes no
 * label, colour 0 keeps the axis colour, size 0 keeps the axis text size).
 */
public class XAxisRendererRadarChart {
    private final RadarChart chart;
    private final XAxis xAxis;
    private final Paint labelPaint;
    // 标签与网外圈之间的距离（像素）
    private final float labelGap = Utils.convertDpToPixel(4f);
    private ChosedPoint chosePoint;

    public XAxisRendererRadarChart(RadarChart chart, XAxis xAxis) {
        this.chart = chart;
        this.xAxis = xAxis;
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Takes effect on the chart's next draw; the chart is redrawn only when the chosen point
     * differs from the current one, so calling this from the draw listener does not loop.
     */
    public void setChosePoint(ChosedPoint point) {
        boolean changed = position(chosePoint) != position(point) || colour(chosePoint) != colour(point)
                || size(chosePoint) != size(point);
        chosePoint = point;
        if (changed) {
            chart.invalidate();
        }
    }

    /**
     * Room the labels need outside the web's radius (0 when the x axis is disabled).
     */
    public float getRequiredLabelSpace(List<String> labels) {
        if (!xAxis.isEnabled()) {
            return 0f;
        }
        labelPaint.setTextSize(xAxis.getTextSize());
        float extent = labelPaint.descent() - labelPaint.ascent();
        for (String label : labels) {
            extent = Math.max(extent, labelPaint.measureText(label));
        }
        return labelGap + extent;
    }

    public void renderAxisLabels(Canvas c, float centerX, float centerY, float radius, List<String> labels) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float space = getRequiredLabelSpace(labels);
        float dist = radius + labelGap + (space - labelGap) / 2f;
        float slice = chart.getSliceAngle();
        float rotation = chart.getRotationAngle();
        int chosen = position(chosePoint);
        for (int i = 0; i < labels.size(); i++) {
            int colour = xAxis.getTextColor();
            float textSize = xAxis.getTextSize();
            if (chosen != 0 && i == chosen) {
                if (colour(chosePoint) != 0) {
                    colour = colour(chosePoint);
                }
                if (size(chosePoint) != 0) {
                    textSize = size(chosePoint);
                }
            }
            labelPaint.setColor(colour);
            labelPaint.setTextSize(textSize);
            double angle = Math.toRadians(rotation + i * slice);
            float x = centerX + (float) (dist * Math.cos(angle));
            float y = centerY + (float) (dist * Math.sin(angle));
            c.drawText(labels.get(i), x, y - (labelPaint.ascent() + labelPaint.descent()) / 2f, labelPaint);
        }
    }

    private static int position(ChosedPoint p) {
        return p == null ? 0 : p.getPotition();
    }

    private static int colour(ChosedPoint p) {
        return p == null ? 0 : p.getTextClour();
    }

    private static float size(ChosedPoint p) {
        return p == null ? 0f : p.getTextSize();
    }
}
