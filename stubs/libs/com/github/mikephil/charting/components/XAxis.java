package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart (not served by a registry; a renderer): keeps what it is given. */
public class XAxis extends AxisBase {
}
