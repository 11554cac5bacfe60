/*
 * Keeps the context that init stores in a static field; until init runs, getContext returns null
 * and isAppDebug returns false.
 */
package com.example.module.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The application context for helpers that are called without one.
 */
public class Utils {
    private static Context context;

    public static void init(Context ctx) {
        // Stores the application context, not the one passed in, so no activity stays referenced
        // by the static field.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isAppDebug() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
