package com.example.module_video.widget;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The marker of the skill chart, drawn from its layout.
 */
public class RadarMarkerView extends MarkerView {

    public RadarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
