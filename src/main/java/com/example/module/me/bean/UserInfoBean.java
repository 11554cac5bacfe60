/*
 * Read-only holder of the user's profile and credit figures from the GetUserInfo data. It has
 * contact fields, group name, UserZW, the needed and earned credits by kind, and a pass flag.
 * Credits are kept as strings, so any arithmetic must parse them first. The change-info screen
 * reads only Email and Tel.
 */
package com.example.module.me.bean;

/**
 * The user's profile and credits (GetUserInfo Data).
 */
public class UserInfoBean {
    private String Username;
    private String Mobile;
    private String Email;
    private String Tel;
    private String GroupName;
    private String UserZW;
    private String NeedCredit;
    private String TotalCredit;
    private String RequiredCredit;
    private String ElectiveCredit;
    private String ExamCredit;
    private String NeedRequiredCredit;
    private boolean PassFlag;

    public String getUsername() { return Username; }
    public String getMobile() { return Mobile; }
    public String getEmail() { return Email; }
    public String getTel() { return Tel; }
    public String getGroupName() { return GroupName; }
    public String getUserZW() { return UserZW; }
    public String getNeedCredit() { return NeedCredit; }
    public String getTotalCredit() { return TotalCredit; }
    public String getRequiredCredit() { return RequiredCredit; }
    public String getElectiveCredit() { return ElectiveCredit; }
    public String getExamCredit() { return ExamCredit; }
    public String getNeedRequiredCredit() { return NeedRequiredCredit; }
    public boolean isPassFlag() { return PassFlag; }
}
