package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/** Stand-in for MPAndroidChart (not served by a registry; a renderer): keeps what it is given. */
public class RadarData {
    private final List<IRadarDataSet> dataSets;
    private Typeface valueTypeface;
    private float valueTextSize;
    private boolean drawValues = true;
    private int valueTextColor;

    public RadarData(List<IRadarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IRadarDataSet> getDataSets() { return dataSets; }
    /**
     * Kept here only; MPAndroidChart's ChartData passes these value settings on to each data set.
     */
    public void setValueTypeface(Typeface typeface) { valueTypeface = typeface; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setDrawValues(boolean draw) { drawValues = draw; }
    public void setValueTextColor(int color) { valueTextColor = color; }
}
