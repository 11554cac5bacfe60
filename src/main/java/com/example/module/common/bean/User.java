/*
 * Process-wide user singleton stored as Gson JSON in SharedPreferences. getInstance reads the
 * stored JSON lazily and reads it again whenever Utils.getContext() returns a different context.
 * save writes the whole object, password included, with a blocking commit. Setters and reset
 * change memory only, so the stored copy stays as it was until the next save.
 */
package com.example.module.common.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.module.common.utils.Utils;
import com.google.gson.Gson;

/**
 * The logged-in user of this app. {@link #save()} stores it, so that it is there again after a
 * restart; {@link #reset()} clears it in memory only.
 */
public class User {
    private static final String PREFS = "common_user";
    private static final String KEY = "user";
    private static User instance;
    /**
     * The context the instance was read for; when it differs, the instance is reloaded and unsaved
     * changes in memory are dropped.
     */
    private static Context loadedFor;

    private boolean login;
    private String sign;
    private String userAccount;
    private String username;
    private String passWord;
    private int groupId;
    private String email;
    private String userId;
    private String roles;
    private String userPhoto;
    private String mobile;
    private boolean ZG;
    private String totalCredit;
    private String electiveCredit;
    private String requiredCredit;
    private String scoreRank;

    /** The stored user of the running application (a new application reads it anew). */
    public static synchronized User getInstance() {
        Context context = Utils.getContext();
        // Contexts are compared by identity. Example: while the context is null, loadedFor is null
        // too, so the empty User is kept; once a context appears, the stored JSON is read.
        if (instance == null || loadedFor != context) {
            loadedFor = context;
            String json = context == null ? null : prefs(context).getString(KEY, null);
            // Gson fills the instance fields by name and skips the static fields, so only the user
            // data round-trips.
            instance = json == null ? new User() : new Gson().fromJson(json, User.class);
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void save() {
        Context context = Utils.getContext();
        // Without a context, nothing is written and no error is reported.
        if (context != null) prefs(context).edit().putString(KEY, new Gson().toJson(this)).commit();
    }

    /**
     * Only a later save stores the logged-out state; without one, the old user comes back on the
     * next reload.
     */
    public void reset() {
        login = false;
        sign = userAccount = username = passWord = email = userId = roles = userPhoto = mobile = null;
        totalCredit = electiveCredit = requiredCredit = scoreRank = null;
        groupId = 0;
        ZG = false;
    }

    public boolean isLogin() { return login; }
    public void setLogin(boolean login) { this.login = login; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public void setUserAccount(String userAccount) { this.userAccount = userAccount; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassWord() { return passWord; }
    public void setPassWord(String passWord) { this.passWord = passWord; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public void setEmail(String email) { this.email = email; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getRoles() { return roles; }
    public void setRoles(String roles) { this.roles = roles; }
    public void setUserPhoto(String userPhoto) { this.userPhoto = userPhoto; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public boolean isZG() { return ZG; }
    public void setZG(boolean ZG) { this.ZG = ZG; }
    public void setTotalCredit(String totalCredit) { this.totalCredit = totalCredit; }
    public void setElectiveCredit(String electiveCredit) { this.electiveCredit = electiveCredit; }
    public void setRequiredCredit(String requiredCredit) { this.requiredCredit = requiredCredit; }
    public void setScoreRank(String scoreRank) { this.scoreRank = scoreRank; }
}
