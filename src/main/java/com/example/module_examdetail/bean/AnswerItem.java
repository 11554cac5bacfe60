package com.example.module_examdetail.bean;

/**
 * An option of a question: flag (A, B, ...) and text.
 */
public class AnswerItem {
    private String ThemeItemFlag;
    private String ThemeItemTitle;

    public String getThemeItemFlag() { return ThemeItemFlag; }
    public String getThemeItemTitle() { return ThemeItemTitle; }
}
