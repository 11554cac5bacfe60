/*
 * Applies a saturation filter to a view through one shared instance. A value below 1 draws the
 * view into a hardware layer whose paint carries a ColorMatrix filter; for example, 0 renders it
 * fully grey.
 */
package com.example.module.common.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a view with the given colour saturation: 0 grey, 1 normal colour.
 */
public class GrayManager {
    private static final GrayManager instance = new GrayManager();

    public static GrayManager getInstance() {
        return instance;
    }

    public void saturationView(View view, float saturation) {
        if (view == null) return;
        // A value of 1 or more drops the layer and its filter, which restores normal drawing.
        if (saturation >= 1) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
