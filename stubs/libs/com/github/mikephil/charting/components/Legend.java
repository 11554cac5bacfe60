package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** Stand-in for MPAndroidChart (not served by a registry; a renderer): keeps what it is given. */
public class Legend {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendPosition { BELOW_CHART_CENTER }

    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendPosition position;
    private boolean drawInside;
    private Typeface typeface;
    private int textColor;
    private float xEntrySpace, yEntrySpace, formSize, maxSizePercent, formToTextSpace;

    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }
    public void setHorizontalAlignment(LegendHorizontalAlignment a) { horizontalAlignment = a; }
    /**
     * Only stores the position; MPAndroidChart's setPosition also sets both alignments, the
     * orientation and drawInside from it, here bottom, centre, horizontal and outside.
     */
    public void setPosition(LegendPosition p) { position = p; }
    public void setDrawInside(boolean inside) { drawInside = inside; }
    public void setTypeface(Typeface typeface) { this.typeface = typeface; }
    public void setTextColor(int color) { textColor = color; }
    public void setXEntrySpace(float space) { xEntrySpace = space; }
    public void setYEntrySpace(float space) { yEntrySpace = space; }
    public void setFormSize(float size) { formSize = size; }
    public void setMaxSizePercent(float percent) { maxSizePercent = percent; }
    public void setFormToTextSpace(float space) { formToTextSpace = space; }
}
