/*
 * A small replacement, written for this project, of the MPAndroidChart radar chart (outside code that
 * the package registries do not serve). Only the members the app calls are here.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.listener.RadarChartOndrawListener;
import com.github.mikephil.charting.renderer.XAxisRendererRadarChart;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A radar ("spider web") chart. Angles are in degrees in screen terms: 0 points right, 90 down, 270
 * straight up. Axis i (x value i) lies at rotationAngle + i * sliceAngle, so with the default
 * rotation of 270 axis 0 points up. It draws the web (a line per axis and one ring per y-axis label
 * value), each data set as a closed shape (filled when the set asks for it), the y-axis labels along
 * the axis at the rotation angle, the x values around the web, the legend below and the description
 * at the bottom right. After every draw with data it calls the RadarChartOndrawListener.
 */
public class RadarChart extends View {
    private static final String NO_DATA_TEXT = "No chart data available.";

    private RadarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private final XAxisRendererRadarChart xAxisRenderer;
    private RadarChartOndrawListener ondrawListener;

    // 旋转角度（0..360），轴 0 所在的角度
    private float rotationAngle = 270f;
    // 是否可以用手指拖动旋转
    private boolean rotationEnabled = true;
    // 按下时手指角度与旋转角度之差
    private float gestureStartAngle;
    private ValueAnimator spinAnimator;
    // 上次绘制时网的中心（拖动旋转以它为圆心）
    private float drawnCenterX;
    private float drawnCenterY;

    /**
     * The description starts empty here, so none is drawn until setDescription gives one; the
     * library's chart starts with the text "Description" and draws it unless it is cleared or
     * disabled.
     */
    private String description = "";
    private String noDataTextDescription;
    // 网线宽度（像素）
    private float webLineWidth = Utils.convertDpToPixel(2.5f);
    private final int webColor = Color.rgb(122, 122, 122);
    private final int webAlpha = 150;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float offset = Utils.convertDpToPixel(5f);

    public RadarChart(Context context) {
        super(context);
        xAxisRenderer = new XAxisRendererRadarChart(this, xAxis);
        initPaints();
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        xAxisRenderer = new XAxisRendererRadarChart(this, xAxis);
        initPaints();
    }

    private void initPaints() {
        webPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setData(RadarData data) {
        this.data = data;
        invalidate();
    }

    public void setRadarChartOndrawListener(RadarChartOndrawListener listener) {
        this.ondrawListener = listener;
    }

    public XAxisRendererRadarChart getXAxisRendererRadarChart() {
        return xAxisRenderer;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
        invalidate();
    }

    /**
     * Width in dp.
     */
    public void setWebLineWidth(float width) {
        webLineWidth = Utils.convertDpToPixel(width);
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = normalizedAngle(angle);
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /**
     * 360 divided by the number of axes (x values).
     */
    public float getSliceAngle() {
        return 360f / (data == null ? 0 : data.getXValCount());
    }

    /**
     * The axis whose slice holds the angle: axis i covers the angles within half a slice of
     * rotationAngle + i * sliceAngle. getIndexForAngle(270) is the axis pointing up.
     */
    public int getIndexForAngle(float angle) {
        if (data == null) {
            return 0;
        }
        float a = normalizedAngle(angle - rotationAngle);
        float slice = getSliceAngle();
        for (int i = 0; i < data.getXValCount(); i++) {
            if (slice * (i + 1) - slice / 2f > a) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Animates the rotation angle from fromAngle to toAngle over durationMillis; a spin still
     * running is stopped first.
     */
    public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingOption easing) {
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        setRotationAngle(fromAngle);
        spinAnimator = ValueAnimator.ofFloat(fromAngle, toAngle);
        spinAnimator.setDuration(durationMillis);
        spinAnimator.setInterpolator(easing);
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setRotationAngle((Float) animation.getAnimatedValue());
            }
        });
        spinAnimator.start();
    }

    /**
     * Only drag rotation is handled here. A tap changes nothing beyond the rotation offset, and
     * the rotation stops when the finger lifts. The library's radar touch handling also highlights
     * the tapped value and, by default, keeps the web turning and slowing down after a fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        float angle = angleForPoint(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (spinAnimator != null) {
                    spinAnimator.cancel();
                }
                gestureStartAngle = angle - rotationAngle;
                break;
            case MotionEvent.ACTION_MOVE:
                setRotationAngle(angle - gestureStartAngle);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (data == null || data.getXValCount() == 0) {
            drawNoData(canvas, (left + right) / 2f, (top + bottom) / 2f);
            return;
        }
        bottom -= drawLegend(canvas, left, right, bottom);
        drawDescription(canvas, right, getHeight() - getPaddingBottom());

        List<String> labels = data.getXVals();
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        drawnCenterX = centerX;
        drawnCenterY = centerY;
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f
                - xAxisRenderer.getRequiredLabelSpace(labels));

        float dataMin = Float.MAX_VALUE;
        float dataMax = -Float.MAX_VALUE;
        for (RadarDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                dataMin = Math.min(dataMin, e.getVal());
                dataMax = Math.max(dataMax, e.getVal());
            }
        }
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 1f;
        }
        yAxis.calculate(dataMin, dataMax);
        float axisMin = yAxis.getAxisMinimum();
        float factor = radius / (yAxis.getAxisMaximum() - axisMin);

        drawWeb(canvas, centerX, centerY, radius, factor, axisMin);
        for (RadarDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, centerX, centerY, factor, axisMin);
        }
        if (data.isDrawValuesEnabled()) {
            drawValues(canvas, centerX, centerY, factor, axisMin);
        }
        drawYLabels(canvas, centerX, centerY, factor, axisMin);
        xAxisRenderer.renderAxisLabels(canvas, centerX, centerY, radius, labels);

        if (ondrawListener != null) {
            ondrawListener.onEnterOnDrawInRadarchart();
        }
    }

    private void drawWeb(Canvas c, float cx, float cy, float radius, float factor, float axisMin) {
        int count = data.getXValCount();
        float slice = getSliceAngle();
        webPaint.setStrokeWidth(webLineWidth);
        webPaint.setColor(webColor);
        webPaint.setAlpha(webAlpha);
        for (int i = 0; i < count; i++) {
            c.drawLine(cx, cy, x(cx, radius, rotationAngle + i * slice), y(cy, radius, rotationAngle + i * slice),
                    webPaint);
        }
        for (float value : yAxis.getEntries()) {
            float r = (value - axisMin) * factor;
            if (r <= 0f) {
                continue;
            }
            Path ring = new Path();
            for (int i = 0; i < count; i++) {
                float angle = rotationAngle + i * slice;
                if (i == 0) {
                    ring.moveTo(x(cx, r, angle), y(cy, r, angle));
                } else {
                    ring.lineTo(x(cx, r, angle), y(cy, r, angle));
                }
            }
            ring.close();
            c.drawPath(ring, webPaint);
        }
    }

    private void drawDataSet(Canvas c, RadarDataSet set, float cx, float cy, float factor, float axisMin) {
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) {
            return;
        }
        float slice = getSliceAngle();
        Path shape = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float r = (e.getVal() - axisMin) * factor;
            float angle = rotationAngle + e.getXIndex() * slice;
            if (i == 0) {
                shape.moveTo(x(cx, r, angle), y(cy, r, angle));
            } else {
                shape.lineTo(x(cx, r, angle), y(cy, r, angle));
            }
        }
        shape.close();
        if (set.isDrawFilledEnabled()) {
            fillPaint.setColor(set.getFillColor());
            fillPaint.setAlpha(RadarDataSet.FILL_ALPHA);
            c.drawPath(shape, fillPaint);
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(shape, linePaint);
    }

    private void drawValues(Canvas c, float cx, float cy, float factor, float axisMin) {
        float slice = getSliceAngle();
        DecimalFormat format = new DecimalFormat("0.##");
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.convertDpToPixel(9f));
        for (RadarDataSet set : data.getDataSets()) {
            textPaint.setColor(set.getColor());
            for (Entry e : set.getYVals()) {
                float r = (e.getVal() - axisMin) * factor;
                float angle = rotationAngle + e.getXIndex() * slice;
                c.drawText(format.format(e.getVal()), x(cx, r, angle), y(cy, r, angle) - offset, textPaint);
            }
        }
    }

    private void drawYLabels(Canvas c, float cx, float cy, float factor, float axisMin) {
        if (!yAxis.isEnabled()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(yAxis.getTextSize());
        textPaint.setColor(yAxis.getTextColor());
        float[] entries = yAxis.getEntries();
        for (int j = 0; j < entries.length; j++) {
            float r = (entries[j] - axisMin) * factor;
            c.drawText(yAxis.getFormattedLabel(j), x(cx, r, rotationAngle) + offset, y(cy, r, rotationAngle),
                    textPaint);
        }
    }

    /**
     * Draws the legend row at the bottom and returns the height it takes (0 when disabled).
     */
    private float drawLegend(Canvas c, float left, float right, float bottom) {
        if (!legend.isEnabled()) {
            return 0f;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(legend.getTextSize());
        float formSize = legend.getFormSize();
        float height = Math.max(formSize, textPaint.descent() - textPaint.ascent()) + 2 * offset;
        List<RadarDataSet> sets = data.getDataSets();
        float width = 0f;
        for (int i = 0; i < sets.size(); i++) {
            width += formSize + offset + textPaint.measureText(label(sets.get(i)));
            if (i > 0) {
                width += legend.getXEntrySpace();
            }
        }
        // BELOW_CHART_CENTER：整行居中
        float x = (left + right - width) / 2f;
        float middle = bottom - height / 2f;
        for (RadarDataSet set : sets) {
            fillPaint.setColor(set.getColor());
            // SQUARE：边长 formSize 的方块
            c.drawRect(x, middle - formSize / 2f, x + formSize, middle + formSize / 2f, fillPaint);
            x += formSize + offset;
            textPaint.setColor(legend.getTextColor());
            c.drawText(label(set), x, middle - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            x += textPaint.measureText(label(set)) + legend.getXEntrySpace();
        }
        return height;
    }

    private void drawDescription(Canvas c, float right, float bottom) {
        if (description == null || description.length() == 0) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(Utils.convertDpToPixel(9f));
        textPaint.setColor(Color.BLACK);
        c.drawText(description, right - offset, bottom - offset, textPaint);
    }

    private void drawNoData(Canvas c, float cx, float cy) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.convertDpToPixel(12f));
        textPaint.setColor(Color.rgb(247, 189, 51));
        c.drawText(NO_DATA_TEXT, cx, cy, textPaint);
        if (noDataTextDescription != null && noDataTextDescription.length() > 0) {
            c.drawText(noDataTextDescription, cx, cy + textPaint.descent() - textPaint.ascent(), textPaint);
        }
    }

    private static String label(RadarDataSet set) {
        return set.getLabel() == null ? "" : set.getLabel();
    }

    /**
     * Angle of a point as seen from the centre of the web, in the chart's terms (0 right, 90 down).
     */
    private float angleForPoint(float px, float py) {
        return normalizedAngle((float) Math.toDegrees(Math.atan2(py - drawnCenterY, px - drawnCenterX)));
    }

    private static float normalizedAngle(float angle) {
        while (angle < 0f) {
            angle += 360f;
        }
        return angle % 360f;
    }

    private static float x(float cx, float dist, float angle) {
        return cx + (float) (dist * Math.cos(Math.toRadians(angle)));
    }

    private static float y(float cy, float dist, float angle) {
        return cy + (float) (dist * Math.sin(Math.toRadians(angle)));
    }
}
