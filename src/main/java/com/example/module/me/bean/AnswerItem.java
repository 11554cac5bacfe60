package com.example.module.me.bean;

/**
 * An option of a survey question: flag and text.
 */
public class AnswerItem {
    private String ThemeItemFlag;
    private String ThemeItemTitle;

    public String getThemeItemFlag() { return ThemeItemFlag; }
    public void setThemeItemFlag(String flag) { ThemeItemFlag = flag; }
    public String getThemeItemTitle() { return ThemeItemTitle; }
    public void setThemeItemTitle(String title) { ThemeItemTitle = title; }
}
