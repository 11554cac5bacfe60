package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart (not served by a registry; a renderer): keeps what it is given. */
public class YAxis extends AxisBase {
    private int labelCount;
    private float minimum;
    private float maximum;
    private boolean drawLabels = true;

    public void setLabelCount(int count, boolean force) { labelCount = count; }
    public void setAxisMinimum(float min) { minimum = min; }
    public void setAxisMaximum(float max) { maximum = max; }
    public void setDrawLabels(boolean draw) { drawLabels = draw; }
}
