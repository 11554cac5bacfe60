/*
 * Holds the article module's endpoint addresses and three string tags for kinds of article data.
 * Each endpoint address ends with "?", ahead of any query string.
 */
package com.example.module_article;

public class Constants {

    // 获取文章列表
    public final static String GET_ARTICLE_LIST = "https://www.portal.example/api/mobile/GetArticleInfoList?";
    //获取通知列表
    public final static String GET_NOTICE_LIST = "https://www.portal.example/api/mobile/GetNoticeInfoList?";
    //获取热门搜索关键词
    public final static String GET_HOT_SEARCH_HISTORY = "https://www.portal.example/api/appguid/GetHotSearchHistory?";

    public final static String GET_ARTICLE_CHANNEL_LIST = "https://www.portal.example/api/mobile/GetArticleChannelInfoList?";

    public final static String CADRE_EDUCATION_NEWS = "cadreEducationNews";// 干部教育资讯

    public final static String NEWS_HOT = "newsHot";// 热点推荐

    public final static String ORDINARY = "ordinary"; //一般数据
}
