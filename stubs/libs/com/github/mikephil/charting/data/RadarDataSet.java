package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/** Stand-in for MPAndroidChart (not served by a registry; a renderer): keeps what it is given. */
public class RadarDataSet implements IRadarDataSet {
    private final List<RadarEntry> entries;
    private final String label;
    private int color;
    private int fillColor;
    private boolean drawFilled;
    private float lineWidth;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public String getLabel() { return label; }
    @Override
    public List<RadarEntry> getEntries() { return entries; }
    public void setColor(int color) { this.color = color; }
    public void setFillColor(int fillColor) { this.fillColor = fillColor; }
    public void setDrawFilled(boolean drawFilled) { this.drawFilled = drawFilled; }
    /**
     * Stored as given; MPAndroidChart clamps it to 0–10 and converts dp to pixels.
     */
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
}
