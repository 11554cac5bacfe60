package com.example.module.common.base;

import android.app.Application;

import com.example.module.common.utils.Utils;

import org.xutils.x;

/**
 * Application base of every module: keeps the instance and hands its context to the
 * context-free helpers (toasts, stored user, local database).
 */
public class BaseApplication extends Application {
    private static BaseApplication ins;

    public static BaseApplication getIns() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
        Utils.init(this);
        x.Ext.init(this);
    }
}
