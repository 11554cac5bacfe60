package com.example.module_ebook.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The e-book screens' stored settings, in the file the application names.
 */
public class SharedPreferencesUtil {
    private static SharedPreferences preferences;

    public static void init(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }
}
