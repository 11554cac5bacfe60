package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.RadarChart;

/** Stand-in for MPAndroidChart (not served by a registry; a renderer): keeps what it is given. */
public class MarkerView extends RelativeLayout {
    private RadarChart chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public void setChartView(RadarChart chart) {
        this.chart = chart;
    }
}
