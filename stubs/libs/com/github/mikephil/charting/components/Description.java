package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart (not served by a registry; a renderer): keeps what it is given. */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
