/*
 * Wraps the private preferences file login_data in typed getters and setters. Each setter writes
 * with commit, so the value is on disk when the setter returns.
 */
package com.example.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored login data: name and password, "remember password", a logout mark and, per user,
 * fingerprint login.
 */
public class SaveDataUtil {
    private final SharedPreferences sp;

    public SaveDataUtil(Context context) {
        sp = context.getSharedPreferences("login_data", Context.MODE_PRIVATE);
    }

    public boolean getIsSavePw() { return sp.getBoolean("isSavePw", false); }
    public void setIsSavePw(boolean isSavePw) { sp.edit().putBoolean("isSavePw", isSavePw).commit(); }
    /**
     * Name and password come back as the empty string when they were never stored.
     */
    public String getUserName() { return sp.getString("userName", ""); }
    public String getPassWord() { return sp.getString("passWord", ""); }

    public void setUserAndPw(String userName, String passWord) {
        sp.edit().putString("userName", userName).putString("passWord", passWord).commit();
    }

    public boolean getOutLogin() { return sp.getBoolean("outLogin", false); }
    public void setOutLogin(boolean outLogin) { sp.edit().putBoolean("outLogin", outLogin).commit(); }
    /**
     * The key is "fingerprint_" plus the user name, so each user has a separate flag; user "abc"
     * uses fingerprint_abc. The flag reads false until it is set.
     */
    public boolean getIsFingerprint(String user) { return sp.getBoolean("fingerprint_" + user, false); }
    public void setIsFingerprint(String user, boolean on) { sp.edit().putBoolean("fingerprint_" + user, on).commit(); }
}
