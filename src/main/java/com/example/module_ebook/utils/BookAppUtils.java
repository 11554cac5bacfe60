package com.example.module_ebook.utils;

import android.app.Application;

/**
 * The application of the e-book screens.
 */
public class BookAppUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
