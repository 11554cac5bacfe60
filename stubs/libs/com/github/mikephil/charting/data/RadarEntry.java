package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart (not served by a registry; a renderer): keeps what it is given. */
public class RadarEntry {
    private final float value;

    public RadarEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
