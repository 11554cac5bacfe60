package com.example.module_article.bean;

/**
 * A searched keyword and how often it was searched.
 */
public class HotSearchHistory {
    private String Keyword;
    private int SearchCount;

    public String getKeyword() { return Keyword; }
    public int getSearchCount() { return SearchCount; }
}
