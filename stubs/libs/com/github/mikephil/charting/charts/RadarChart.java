package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;

/**
 * Stand-in for MPAndroidChart's RadarChart (not served by a registry; a renderer): keeps its
 * settings and data, draws nothing of its own.
 */
public class RadarChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private RadarData data;
    private float webLineWidth, webLineWidthInner;
    private int webAlpha;
    private boolean rotationEnabled = true;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() { return description; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getYAxis() { return yAxis; }
    public Legend getLegend() { return legend; }
    public void setMarker(MarkerView marker) { this.marker = marker; }
    public void setWebLineWidth(float width) { webLineWidth = width; }
    public void setWebLineWidthInner(float width) { webLineWidthInner = width; }
    public void setWebAlpha(int alpha) { webAlpha = alpha; }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setData(RadarData data) { this.data = data; }
    public RadarData getData() { return data; }

    /**
     * Durations and easing are ignored and only a redraw is asked for, where MPAndroidChart
     * animates the chart's X and Y values over the given milliseconds.
     */
    public void animateXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        invalidate();
    }
}
