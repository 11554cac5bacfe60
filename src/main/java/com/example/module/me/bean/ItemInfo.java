/*
 * Immutable option of a questionnaire question. Both values are set once in the constructor: the
 * flag that identifies the option and its display text.
 */
package com.example.module.me.bean;

/**
 * An option of a questionnaire question.
 */
public class ItemInfo {
    private final String themeItemFlag;
    private final String themeItemTitle;

    public ItemInfo(String themeItemFlag, String themeItemTitle) {
        this.themeItemFlag = themeItemFlag;
        this.themeItemTitle = themeItemTitle;
    }

    public String getThemeItemFlag() { return themeItemFlag; }
    public String getThemeItemTitle() { return themeItemTitle; }
}
