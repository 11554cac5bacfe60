package com.example.module.me.bean;

/**
 * A looked-up account: unit, password and name.
 */
public class SearchUserPwd {
    private String GroupName;
    private String PassWord;
    private String Name;

    public String getGroupName() { return GroupName; }
    public String getPassWord() { return PassWord; }
    public String getName() { return Name; }
}
