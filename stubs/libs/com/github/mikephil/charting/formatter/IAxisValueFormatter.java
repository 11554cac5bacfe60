package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Stand-in for MPAndroidChart (not served by a registry; a renderer): keeps what it is given. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
