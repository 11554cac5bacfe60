package com.example.module_video.activity;

import android.app.Activity;

/**
 * Base of the chart screens: the names of the chart's axes (skills), filled by the screen.
 */
public abstract class ChartBase extends Activity {
    protected String[] mParties = new String[6];
}
