package com.github.mikephil.charting.components;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Stand-in for MPAndroidChart (not served by a registry; a renderer): keeps what it is given. */
public class AxisBase {
    private Typeface typeface;
    private float textSize;
    private float xOffset;
    private float yOffset;
    private int textColor;
    private IAxisValueFormatter valueFormatter;

    public void setTypeface(Typeface typeface) { this.typeface = typeface; }
    public void setTextSize(float size) { textSize = size; }
    public void setXOffset(float offset) { xOffset = offset; }
    public void setYOffset(float offset) { yOffset = offset; }
    public void setTextColor(int color) { textColor = color; }
    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
    /**
     * Gives null until a formatter is set, where MPAndroidChart supplies a default formatter.
     */
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
}
