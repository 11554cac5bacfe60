package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

import java.util.List;

/** Stand-in for MPAndroidChart (not served by a registry; a renderer): keeps what it is given. */
public interface IRadarDataSet {
    String getLabel();

    List<RadarEntry> getEntries();
}
