package com.github.mikephil.charting.animation;

/** Stand-in for MPAndroidChart (not served by a registry; a renderer): keeps what it is given. */
public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
