package com.example.module.common.bean;

/**
 * EventBus event of the version check: IsGray "0" keeps the home screen in colour.
 */
public class UpdateGrayBean {
    private String IsGray;

    public String getIsGray() { return IsGray; }
    public void setIsGray(String isGray) { IsGray = isGray; }
}
