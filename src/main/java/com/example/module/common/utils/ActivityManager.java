/*
 * Keeps one shared list of pushed activities. They are held by weak references, so the list does
 * not keep a destroyed activity alive. finishAll finishes each one that is still reachable and not
 * already finishing, then empties the list.
 */
package com.example.module.common.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The open activities that leaving the app closes.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityManager getActivityManager() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
