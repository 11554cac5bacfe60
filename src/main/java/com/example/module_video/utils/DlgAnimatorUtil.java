package com.example.module_video.utils;

import android.view.View;

/**
 * The entrance animation of a dialog: it grows in and fades in.
 */
public class DlgAnimatorUtil {

    public static void showDialogAnimator(int durationMs, View decorView) {
        decorView.setScaleX(0.6f);
        decorView.setScaleY(0.6f);
        decorView.setAlpha(0f);
        decorView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(durationMs).start();
    }
}
