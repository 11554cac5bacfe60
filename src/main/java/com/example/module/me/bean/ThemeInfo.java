/*
 * Holds a questionnaire question. Its id, title, type and score are fixed in the constructor, and
 * its options are attached afterwards through the setter.
 */
package com.example.module.me.bean;

import java.util.List;

/**
 * A questionnaire question as the server sends it.
 */
public class ThemeInfo {
    private final int themeId;
    private final String themeTitle;
    private final String themeType;
    /**
     * Stored but has no getter, so code outside this class cannot read it.
     */
    private final double themeScore;
    /**
     * Null until setItemInfoList is called.
     */
    private List<ItemInfo> itemInfoList;

    public ThemeInfo(int themeId, String themeTitle, String themeType, double themeScore) {
        this.themeId = themeId;
        this.themeTitle = themeTitle;
        this.themeType = themeType;
        this.themeScore = themeScore;
    }

    public int getThemeId() { return themeId; }
    public String getThemeTitle() { return themeTitle; }
    public String getThemeType() { return themeType; }
    public List<ItemInfo> getItemInfoList() { return itemInfoList; }
    public void setItemInfoList(List<ItemInfo> itemInfoList) { this.itemInfoList = itemInfoList; }
}
