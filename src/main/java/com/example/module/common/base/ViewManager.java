/*
 * Singleton that builds the main screen's tab fragments, keyed by tab index, and finishes
 * activities when the app is left.
 */
package com.example.module.common.base;

import android.app.Activity;
import android.content.Context;

import com.example.module.common.utils.ActivityManager;
import com.example.module.courses.StudyFragment;
import com.example.module.exam.fragment.ExamFragment;
import com.example.module.home.HomeFragment;
import com.example.module.live.LiveFragment;
import com.example.module.me.MeFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Main screen's tab fragments (0 home, 1 courses, 2 exams, 3 me, 4 live) and leaving the app.
 */
public class ViewManager {
    private static final ViewManager instance = new ViewManager();

    public static ViewManager getInstance() {
        return instance;
    }

    /**
     * Each call creates five new fragment instances, so two calls never share fragments.
     */
    public Map<Integer, BaseFragment> getAllFragment() {
        Map<Integer, BaseFragment> fragments = new HashMap<>();
        fragments.put(0, HomeFragment.newInstance());
        fragments.put(1, StudyFragment.newInstance());
        fragments.put(2, ExamFragment.newInstance(""));
        fragments.put(3, MeFragment.newInstance());
        fragments.put(4, LiveFragment.newInstance());
        return fragments;
    }

    public void exitApp(Context context) {
        ActivityManager.getActivityManager().finishAll();
        // The calling activity is finished as well; a context that is not an Activity is only
        // affected by finishAll.
        if (context instanceof Activity) ((Activity) context).finish();
    }
}
